/*
 * Maps activity pause and resume callbacks onto two behaviours chosen by kind. Kind 0 pairs a
 * video player's event channel with a WebView and forwards pause and resume to both. Any other
 * kind checks on resume whether notifications are enabled, reports the result, and then leaves
 * permissionRequest.listeners.
 */
package unnamed;

import android.app.Activity;
import android.webkit.WebView;

public final class LifecycleAdapter extends LifecycleBase {
	public final int kind;
	public final Object first;
	public final Object second;

	public LifecycleAdapter(int kind, Object first, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public void onActivityPaused(Activity activity) {
		switch (kind) {
			case 0:
				activity.getClass();

				VideoPlayerItem videoPlayerItem = (VideoPlayerItem) first;
				// Pausing emits PauseEvent before pausing the WebView, whereas resuming does the
				// reverse; a null webView is skipped.
				videoPlayerItem.eventChannel.emit(PauseEvent.INSTANCE);

				WebHolder webHolder = (WebHolder) second;
				WebView webView = webHolder.webView;
				if (webView != null) {
					webView.onPause();
				}
				return;

			default:
				// Pausing does nothing extra for other kinds and defers to LifecycleBase.
				super.onActivityPaused(activity);
				return;
		}
	}

	@Override
	public final void onActivityResumed(Activity activity) {
		int kind = this.kind;
		Object second = this.second;
		Object first = this.first;

		activity.getClass();

		switch (kind) {
			case 0:
				WebHolder webHolder = (WebHolder) second;

				WebView webView = webHolder.webView;
				if (webView != null) {
					webView.onResume();
				}

				VideoPlayerItem videoPlayerItem = (VideoPlayerItem) first;
				videoPlayerItem.eventChannel.emit(ResumedEvent.INSTANCE);
				return;

			default:
				PermissionRequest permissionRequest = (PermissionRequest) first;
				// GRANTED or DENIED is reported with false, and the adapter then removes itself
				// from permissionRequest.listeners.
				boolean notificationsEnabled = ((PermissionContext) permissionRequest.context.owner).notificationManager.areNotificationsEnabled();
				ResultCallback resultCallback = (ResultCallback) second;

				if (notificationsEnabled) {
					resultCallback.accept(new PermissionResult(PermissionState.GRANTED, false));
				} else {
					resultCallback.accept(new PermissionResult(PermissionState.DENIED, false));
				}

				permissionRequest.listeners.remove(this);
				return;
		}
	}
}
