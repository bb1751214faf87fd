package de.calteto.android.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Tracks whether the device is on Wifi, WWAN or has no connection, and tells registered callbacks
 * when that changes. The state lives in a static field, so every instance and the static isWifi()
 * share the last value computed by any instance.
 */
public final class ConnectivityMonitor
{
    public static final String TAG = "Connectivity";

    /**
     * Starts as None, so isWifi() and getState() report no connection until some instance has
     * computed the state.
     */
    public static ConnectivityType mConnectionState = ConnectivityType.None;

    public final Context                mContext;
    public final BroadcastListener      mBroadcastListener;
    public final ConnectivityManager    mConnectivityManager;
    public       List<ConnectivityCallback> mCallbacks;

    public boolean mInitialized = false;

    public ConnectivityMonitor(final Context context)
    {
        mContext = context;
        mBroadcastListener = new BroadcastListener();

        mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        mCallbacks = new ArrayList<>();
    }

    /**
     * The state is computed right away, but mInitialized stays false, so the first isConnected()
     * call queries again unless a broadcast has arrived in between.
     */
    public void activate()
    {
        mContext.registerReceiver(mBroadcastListener, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        computeConnectedState();
    }

    /**
     * A callback that is already registered is not added again, so it is notified at most once per
     * change.
     */
    public void setCallback(ConnectivityCallback callback)
    {
        if (!mCallbacks.contains(callback))
        {
            mCallbacks.add(callback);
        }
    }

    public void unregisterCallback(ConnectivityCallback callback)
    {
        mCallbacks.remove(callback);
    }

    /**
     * Must only follow activate(). Android throws IllegalArgumentException when unregistering a
     * receiver that is not registered.
     */
    public void deactivate()
    {
        mContext.unregisterReceiver(mBroadcastListener);

        // Without the receiver the cached state can go stale, so the next
        // isConnected() call has to query the current state again
        mInitialized = false;
    }

    /**
     * Returns whether any network connection is available
     * @return true if connected via Wifi or WWAN, false otherwise
     */
    public boolean isConnected()
    {
        // The state is queried lazily if no broadcast has been received yet
        if (!mInitialized)
        {
            computeConnectedState();
            mInitialized = true;
        }
        return mConnectionState != ConnectivityType.None;
    }

    /**
     * Returns the state of the network connectivity
     * @return Current state of the network
     *         connectivity (see {@code ConnectivityType})
     */
    public ConnectivityType getState()
    {
        return mConnectionState;
    }

    /**
     * Wifi wins when both networks report connected. Callbacks run synchronously on the calling
     * thread, and only when the type actually changes. A callback must not register or unregister
     * itself inside onChanged, because the list is iterated directly.
     */
    private void computeConnectedState()
    {
        ConnectivityType oldState = mConnectionState;

        NetworkInfo wifiInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo wwanInfo = mConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (wifiInfo != null && wifiInfo.isConnected())
        {
            mConnectionState = ConnectivityType.Wifi;
        }
        else if (wwanInfo != null && wwanInfo.isConnected())
        {
            mConnectionState = ConnectivityType.Wwan;
        }
        else
        {
            mConnectionState = ConnectivityType.None;
        }

        if (oldState != mConnectionState) {
            for (ConnectivityCallback callback : mCallbacks) {
                callback.onChanged(mConnectionState);
            }
        }
    }

    /**
     * Returns the network connectivity of the device
     * @param con Context activity
     * @return true if connection can be established, false otherwise
     */
    public static boolean isNetworkConnectivity(final Context con)
    {
        // Does not use or update the cached state. It checks the active network of any type, so it
        // can return true while the cached state is None.
        final ConnectivityManager cm = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
    /**
     * The current state of the network connection identifies
     * as Wifi?
     * @return true in case of a wifi connection, false otherwise
     *         (WWAN, None)
     */
    public static boolean isWifi()
    {
        // Reads the cached static state without querying the system, so it can be out of date
        // while no monitor is active.
        boolean isWifi = mConnectionState.compareTo(ConnectivityType.Wifi) == 0;
        Timber.tag(TAG).d("isWifi: %s", isWifi);
        return isWifi;
    }

    /**
     * The receiver only gets callbacks about connectivity changes while it is
     * registered, i.e. after activation.
     */
    private class BroadcastListener extends BroadcastReceiver
    {
        @Override
        public void onReceive(final Context context, final Intent intent)
        {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION))
            {
                computeConnectedState();

                // The state has just been computed, so isConnected() doesn't need to query it again
                mInitialized = true;
            }
        }
    }

    public interface ConnectivityCallback {
        void onChanged(ConnectivityType connectivityType);
    }
}
