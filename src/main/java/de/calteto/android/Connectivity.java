/*
 * Classifies the device's network connection into one of five states (none, slow, EDGE, UMTS,
 * Wi-Fi) and notifies one optional callback whenever that state changes. The constructor registers
 * a receiver for the system connectivity broadcast, and each broadcast recomputes the state.
 * isConnected computes the state itself on its first call if no broadcast has done so yet, tracked
 * through the initialized flag. shutDown unregisters the receiver and clears that flag.
 */
package de.calteto.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.util.Log;

public class Connectivity {

  public static interface ConnectivityCallback {
    void changed();
  }

  private static final String TAG = "Connectivity";

  /**
   * These values index STATES, so index 0 ("NONE") is never produced by computeConnectedState.
   */
  private static final int STATE_NOT_CONNECTED = 1;
  private static final int STATE_CONNECTED_SLOW = 2;
  private static final int STATE_CONNECTED_EDGE = 3;
  private static final int STATE_CONNECTED_UMTS = 4;
  private static final int STATE_CONNECTED_WIFI = 5;

  // connected: slow, edge, umts, wifi

  private static final String[] STATES = new String[] { "NONE", "not connected", "slow connection", "EDGE", "UMTS",
      "WIFI"

  };

  /**
   * Assumed disconnected until the first computation.
   */
  private int connectionState = STATE_NOT_CONNECTED;
  private ConnectivityManager connectivityManager;
  private BroadcastListener broadcastListener;
  private Context context;
  private ConnectivityCallback callback;
  /**
   * Set by the first computation from either isConnected or a broadcast; reset by shutDown.
   */
  private boolean initialized = false;

  public Connectivity(Context context) {
    this.context = context;
    broadcastListener = new BroadcastListener();
    connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    context.registerReceiver(broadcastListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
  }

  public void setCallback(ConnectivityCallback callback) {
    this.callback = callback;
  }

  public void unregisterCallback() {
    this.callback = null;
  }

  public void shutDown() {
    context.unregisterReceiver(broadcastListener);
    initialized = false;
  }

  public boolean isConnected() {
    if (!initialized) {
      computeConnectedState();
      initialized = true;
    }
    return (connectionState != STATE_NOT_CONNECTED);
  }

  public String getState() {
    return STATES[connectionState];
  }

  private void computeConnectedState() {
    int oldState = connectionState;
    NetworkInfo wifiNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
    NetworkInfo mobNetInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    NetworkInfo netInfo;

    // Wi-Fi is checked first, so a device connected on both Wi-Fi and mobile counts as Wi-Fi.
    if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
      connectionState = STATE_CONNECTED_WIFI;
    } else if (mobNetInfo != null && mobNetInfo.isConnected()) {
      // The speed class comes from the active network's subtype, not from the mobile NetworkInfo
      // above; if there is no active network the state is not connected.
      netInfo = connectivityManager.getActiveNetworkInfo();
      if (netInfo != null) {
        int netSubType = netInfo.getSubtype();
        // Relies on the ordering of TelephonyManager network type constants: UMTS and every
        // higher-numbered type (for example HSDPA) count as UMTS, EDGE is its own class, and GPRS
        // or unknown fall to slow.
        if (netSubType >= TelephonyManager.NETWORK_TYPE_UMTS) {
          connectionState = STATE_CONNECTED_UMTS;
        } else if (netSubType == TelephonyManager.NETWORK_TYPE_EDGE) {
          connectionState = STATE_CONNECTED_EDGE;
        } else if (netSubType < TelephonyManager.NETWORK_TYPE_EDGE) {
          connectionState = STATE_CONNECTED_SLOW;
        }
      } else {
        connectionState = STATE_NOT_CONNECTED;
      }
    } else {
      connectionState = STATE_NOT_CONNECTED;
    }

    // The callback fires only on a real transition, so repeated broadcasts with the same result
    // stay silent.
    if (oldState != connectionState && callback != null) {
      callback.changed();
    }

    Log.d(TAG, "changed: " + STATES[oldState] + " -> " + STATES[connectionState]);
  }

  private class BroadcastListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      // Only the connectivity action is handled; marking initialized stops isConnected from
      // computing again.
      if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
        computeConnectedState();
        initialized = true;
      }
    }
  }

}
