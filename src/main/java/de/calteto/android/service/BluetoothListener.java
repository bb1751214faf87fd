/*
 * Watches Bluetooth connection-state broadcasts and stops media playback when a device that was
 * seen connecting later disconnects. The receiver keeps one flag: a connected state sets it and a
 * disconnected state clears it. Playback is stopped only when the flag is still set at the moment
 * of disconnect, so a disconnect with no earlier connect event does nothing. activate registers
 * the receiver and deactivate unregisters it, so the two are meant to be called in pairs.
 */
package de.calteto.android.service;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.RemoteException;
import android.support.v4.media.session.MediaControllerCompat;

import de.calteto.player.service.playback.MusicServiceBase;

import timber.log.Timber;

public class BluetoothListener {
    public static final String TAG = BluetoothListener.class.getSimpleName();

    /**
     * Written only by the receiver and starts false, so the first disconnect broadcast after
     * activate leaves playback alone unless a connect came before it.
     */
    public boolean isBluetoothConnected = false;

    public final Context mContext;

    public BluetoothListener(Context context) {
        mContext = context;
    }

    public BroadcastReceiver mRemoveControlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction() == null) return;

            if (intent.getAction().equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {

                // Falls back to -1 when the extra is absent; -1 matches neither case below, so
                // such a broadcast changes nothing.
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);

                switch (state) {
                    case BluetoothAdapter.STATE_DISCONNECTED:
                        if(isBluetoothConnected) {
                            Timber.tag(TAG).d("Bluetooth is turning off -> stopping player");
                            // A new controller is built from the session token for each stop; any
                            // runtime exception from building it or stopping is logged at verbose
                            // level and swallowed, so the receiver keeps handling later
                            // broadcasts.
                            try {
                                MediaControllerCompat controller =
                                        new MediaControllerCompat(mContext, MusicServiceBase.getMediaSessionToken());
                                controller.getTransportControls().stop();
                            } catch (RuntimeException ex) {
                                Timber.tag(TAG).v(ex, "Ignored exception");
                            }
                        }

                        // Cleared even when it was already false, so repeated disconnect
                        // broadcasts stop playback at most once.
                        isBluetoothConnected = false;
                        break;
                    case BluetoothAdapter.STATE_CONNECTED:
                        Timber.tag(TAG).d("Bluetooth device is paired");
                        isBluetoothConnected = true;
                        break;
                }
            }
        }
    };

    public void activate() {
        mContext.registerReceiver(mRemoveControlReceiver,
                new IntentFilter(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED));
    }

    /**
     * Unregistering a receiver that is not registered makes Android throw
     * IllegalArgumentException, so this must follow a matching activate.
     */
    public void deactivate() {
        mContext.unregisterReceiver(mRemoveControlReceiver);
    }
}
