/*
 * Opens FullScreenPlayerActivity when the device is put into a car dock, while an activity is
 * held. activate stores the activity and registers mDockReceiver on it for ACTION_DOCK_EVENT;
 * deactivate unregisters the receiver through that same activity and drops it, so the two calls
 * must be paired.
 */
package de.calteto.android;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import de.calteto.android.activity.FullScreenPlayerActivity;

import javax.inject.Inject;

import timber.log.Timber;

/**
 * Listens for dock events only between activate and deactivate. The receiver logs the dock state
 * and shows the full-screen player when the device is put into a car dock.
 */
public class FullScreenLauncher {

    public static final String TAG = FullScreenLauncher.class.getSimpleName();

    public Activity mActivity;

    @Inject
    public FullScreenLauncher() {
    }

    public void activate(Activity activity) {
        Timber.tag(TAG).v("Activating FullScreenLauncher: " + this);
        mActivity = activity;

        mActivity.registerReceiver(mDockReceiver, new IntentFilter(Intent.ACTION_DOCK_EVENT));
    }

    public void deactivate() {
        Timber.tag(TAG).v("Deactivating FullScreenLauncher: " + this);

        if (null != mActivity)
            mActivity.unregisterReceiver(mDockReceiver);

        // Dropping the reference means a second deactivate without a new activate only logs.
        mActivity = null;
    }

    private void showFullScreenPlayer() {
        // mActivity is set before the receiver is registered and cleared only after it is
        // unregistered, so it is non-null when a dock event reaches here.
        final Intent startIntent = new Intent(mActivity, FullScreenPlayerActivity.class);
        mActivity.startActivity(startIntent);
    }

    public BroadcastReceiver mDockReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which is EXTRA_DOCK_STATE_UNDOCKED, so such an event
            // shows nothing.
            int state = intent.getIntExtra(Intent.EXTRA_DOCK_STATE, 0);

            Timber.tag(TAG).d("Received docking event: " + state);
            if (state == Intent.EXTRA_DOCK_STATE_CAR)
                showFullScreenPlayer();
        }
    };
}
