/*
 * Tracks window focus across registered sessions and pushes the state into their web views.
 * hasFocus checks only activeSessions and returns true at the first session whose view still
 * exists and has window focus. dispatchState walks allSessions and, for each session with a live
 * web view, invokes setState with foregrounded or backgrounded and the session id.
 */
package unnamed;

import android.view.View;

import java.util.Collections;

public final class WebViewFocusObserver extends FocusObserver {
    public static final WebViewFocusObserver INSTANCE = new WebViewFocusObserver(1);

    @Override
    public final boolean hasFocus() {
        for (Session session : Collections.unmodifiableCollection(SessionRegistry.INSTANCE.activeSessions)) {
            View view = (View) session.viewRef.get();
            if (view != null && view.hasWindowFocus()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void dispatchState(boolean isWindowFocused) {
        for (Session session : Collections.unmodifiableCollection(SessionRegistry.INSTANCE.allSessions)) {
            SessionBridge bridge = session.bridge;
            if (bridge.webViewRef.get() != null) {
                us8.INSTANCE.invoke(bridge.getWebView(), "setState", isWindowFocused ? "foregrounded" : "backgrounded", bridge.sessionId);
            }
        }
    }

    public WebViewFocusObserver(int type) {
        super(type);
    }
}
