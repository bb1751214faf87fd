/*
 * Caches the active network type in two static fields, the current type and the one before it, and
 * answers connectivity questions from that cache. updateNetworkType is the only shown writer, so
 * the queries reflect the device as of its last call. Before the first call both fields are 0,
 * which equals ConnectivityManager.TYPE_MOBILE.
 */
package de.calteto.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import timber.log.Timber;

public class NetworkConnectivityManager {
    public static final String TAG = NetworkConnectivityManager.class.getSimpleName();

    public static final int NO_INTERNET = -10;

    /**
     * Holds a ConnectivityManager TYPE_* value or NO_INTERNET.
     */
    public static volatile int mCurrentNetworkInfo;

    public static volatile int mOldNetworkInfo;

    public static void updateNetworkType(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {

            int pbNetType = netInfo.getType();

            // An unchanged type returns early, leaving the previous type untouched and logging
            // nothing.
            if (pbNetType == mCurrentNetworkInfo) {
                return;
            }

            // In effect the old field takes the type being replaced: switching from wifi to mobile
            // leaves old = TYPE_WIFI and current = TYPE_MOBILE.
            if (mOldNetworkInfo != mCurrentNetworkInfo) {
                mOldNetworkInfo = mCurrentNetworkInfo;
            }

            mCurrentNetworkInfo = pbNetType;
        } else { //we have no internet
            // Losing the network overwrites only the current field; the next connection then
            // records NO_INTERNET as the old type.
            mCurrentNetworkInfo = NO_INTERNET;
        }

        Timber.tag(TAG).d("updateNetworkType current network type: %s", mCurrentNetworkInfo);

    }

    public static boolean isWifi() {
        return (mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * Types other than wifi and mobile, such as ethernet, also map to "NO INTERNET", though
     * isConnected returns true for them.
     */
    public static String getNetworkType() {
        switch (mCurrentNetworkInfo) {

            case ConnectivityManager.TYPE_WIFI:
                return "WIFI";
            case ConnectivityManager.TYPE_MOBILE:
                return "MOBILE";
            default:
                return "NO INTERNET";
        }
    }

    public static boolean isConnected() {

        Timber.tag(TAG).d("isConnected current network type: %s", mCurrentNetworkInfo);

        return mCurrentNetworkInfo != NO_INTERNET;
    }

    /**
     * True for wifi to mobile, mobile to wifi, and NO_INTERNET to either; dropping to NO_INTERNET
     * or staying on one type gives false.
     */
    public static boolean hasSwitchedNetworkConnectivityType() {
        boolean result = (mOldNetworkInfo == ConnectivityManager.TYPE_WIFI && mCurrentNetworkInfo == ConnectivityManager.TYPE_MOBILE)
                || (mOldNetworkInfo == ConnectivityManager.TYPE_MOBILE && mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI)
                || mOldNetworkInfo == NO_INTERNET && mCurrentNetworkInfo == ConnectivityManager.TYPE_MOBILE
                || mOldNetworkInfo == NO_INTERNET && mCurrentNetworkInfo == ConnectivityManager.TYPE_WIFI;

        Timber.tag(TAG).d("hasSwitchedNetworkConnectivityType :%s", result);

        return result;
    }

    private void checkWifi(Context con) {
        ConnectivityManager connManager = (ConnectivityManager) con.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();

        if (info == null || !info.isConnectedOrConnecting()) {
            Timber.tag("WIFI CONNECTION").i("No connection");
        } else {

            int netType = info.getType();
            info.getSubtype();

            if (netType == ConnectivityManager.TYPE_WIFI) {

                WifiManager wifiManager = (WifiManager) con.getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                int link = wifiManager.getConnectionInfo().getLinkSpeed();

                int rssi = wifiManager.getConnectionInfo().getRssi();

                Timber.tag("WIFI CONNECTION").i("Wifi connection speed: %s, rssi: %s", link, rssi);
            }
        }
    }
}
