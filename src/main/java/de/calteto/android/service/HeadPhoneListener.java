/*
 * Applies the same pattern to wired headsets. It listens for headset-plug broadcasts and records
 * in isPlugged whether the last known state was plugged. It stops playback through a media
 * controller only on a change from plugged to unplugged. activate and deactivate register and
 * unregister the receiver and are meant to be called in pairs.
 */
package de.calteto.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;

import de.calteto.player.service.playback.MusicServiceBase;

import timber.log.Timber;

public class HeadPhoneListener {
    public static final String TAG = HeadPhoneListener.class.getSimpleName();

    /**
     * Key of the int extra in headset-plug broadcasts; the two constants below are the values
     * handled, 1 for plugged and 0 for unplugged.
     */
    public static final String STATE_EXTRA_KEY = "state";
    public static final int PLUGGED = 1;
    public static final int UNPLUGGED = 0;

    public boolean isPlugged = false;

    public final Context mContext;

    public HeadPhoneListener(Context context) {
        mContext = context;
    }

    public BroadcastReceiver mRemoveControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null) return;

            if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {

                // Yields -1 when the extra is missing, which neither case handles, so the flag
                // stays as it was.
                int state = intent.getIntExtra(STATE_EXTRA_KEY, -1);
                switch (state) {
                    case UNPLUGGED:
                        // Stops playback only if a plugged state was recorded first. Headset-plug
                        // is a sticky broadcast, so the current state is delivered as soon as
                        // activate registers the receiver.
                        if(isPlugged) {
                            Timber.tag(TAG).d("Headset changed to unplugged -> stopping player");
                            // Errors from building the controller or calling stop are logged at
                            // verbose level and ignored, so a failed stop still clears the flag
                            // below.
                            try {
                                MediaControllerCompat controller =
                                        new MediaControllerCompat(mContext, MusicServiceBase.getMediaSessionToken());
                                controller.getTransportControls().stop();
                            } catch (RuntimeException ex) {
                                Timber.tag(TAG).v(ex, "Ignored exception");
                            }
                        }
                        isPlugged = false;
                        break;
                    case PLUGGED:
                        Timber.tag(TAG).d("Headset plugged");
                        isPlugged = true;
                        break;
                }
            }
        }
    };

    public void activate() {
        mContext.registerReceiver(mRemoveControlReceiver,
                new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void deactivate() {
        mContext.unregisterReceiver(mRemoveControlReceiver);
    }
}
