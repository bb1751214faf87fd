/*
 * Tracks the active network type in static volatile fields shared process-wide, refreshed only
 * when updateNetworkType is called with a context. The query methods read the last recorded type,
 * while mOldNetworkInfo keeps the type from before the most recent change so
 * hasSwitchedNetworkConnectivityType can spot moves between Wi-Fi, mobile and no connection.
 */
package de.calteto.android.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

public class NetworkConnectivityManager {

    private static final String TAG = NetworkConnectivityManager.class.getSimpleName();
    /**
     * Negative, so it never matches the platform's TYPE_WIFI or TYPE_MOBILE values.
     */
    private static final int NO_INTERNET = -10;
    /**
     * Starts at 0, which equals ConnectivityManager.TYPE_MOBILE, so before the first update
     * isConnected is true and getNetworkType reports MOBILE.
     */
    private static volatile int mCurrentNetworkInfo;
    private static volatile int mOldNetworkInfo;

    public static void updateNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);


        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int activeNet = networkInfo.getType();
            // An unchanged type returns early, leaving mOldNetworkInfo as it was.
            if (activeNet != mCurrentNetworkInfo) {
                // Either way mOldNetworkInfo ends up holding the previous current type. Example:
                // Wi-Fi then mobile leaves old = TYPE_WIFI and current = TYPE_MOBILE.
                if (mOldNetworkInfo != mCurrentNetworkInfo) {
                    mOldNetworkInfo = mCurrentNetworkInfo;
                }
                mCurrentNetworkInfo = activeNet;
            } else {
                return;
            }

        } else {
            // Losing the network leaves mOldNetworkInfo untouched; reconnecting afterwards moves
            // NO_INTERNET into it. Example: Wi-Fi, then none, then mobile gives old = NO_INTERNET
            // and current = TYPE_MOBILE.
            mCurrentNetworkInfo = NO_INTERNET;
        }
        new StringBuilder().append("updateNetworkType current network type: ").append(mCurrentNetworkInfo);
    }

    public static boolean isWifi() {
        return mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI;
    }


    public static String getNetworkType() {
        String networkType = "NO INTERNET";
        // Any type other than Wi-Fi or mobile, including NO_INTERNET, maps to NO INTERNET.
        switch (mCurrentNetworkInfo) {
            case ConnectivityManager.TYPE_WIFI:
                networkType = "WIFI";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                networkType = "MOBILE";
                break;
            default:
                break;
        }
        return networkType;
    }

    public static boolean isConnected() {
        new StringBuilder().append("isConnected current network type: ").append(mCurrentNetworkInfo);
        return mCurrentNetworkInfo != NO_INTERNET;
    }

    public static boolean hasSwitchedNetworkConnectivityType() {
        // True only for Wi-Fi to mobile, mobile to Wi-Fi, or no connection to either; a move to no
        // connection returns false.
        return (mOldNetworkInfo == ConnectivityManager.TYPE_WIFI && mCurrentNetworkInfo == ConnectivityManager.TYPE_MOBILE)
                || (mOldNetworkInfo == ConnectivityManager.TYPE_MOBILE && mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI)
                || (mOldNetworkInfo == NO_INTERNET && mCurrentNetworkInfo == ConnectivityManager.TYPE_MOBILE)
                || (mOldNetworkInfo == NO_INTERNET && mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Looks up link speed and RSSI only when the active network is Wi-Fi and connected or
     * connecting.
     */
    private void checkWifi(Context con) {
        ConnectivityManager connManager = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
            int netType = networkInfo.getType();
            int netSubtype = networkInfo.getSubtype();
            if (netType == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();
                int rssi = wifiManager.getConnectionInfo().getRssi();
                new StringBuilder().append("Wifi connection speed: ").append(linkSpeed).append(" rssi: ").append(rssi);
            }

        }

    }

}
