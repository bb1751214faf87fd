package de.calteto.android.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.Display;
import android.view.WindowManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.List;

public final class DeviceUtils {

    private static final String UNKNOWN = "unknown";

    private static final String TAG = DeviceUtils.class.getName();

    /** Default constructor is not used. */
    private DeviceUtils() {}

    /**
     * Returns true if the context-provided device is a tablet, false if it is
     * not.
     *
     * @param ctx
     *            - the context from a UI component used for checking if a
     *            device is a tablet
     * @return boolean - true if the context-provided device is a tablet, false
     *         if it is not
     */
    public static boolean isTablet(final Context ctx) {
        // Only the size bits of screenLayout are compared. LARGE and XLARGE both count as tablet.
        return (ctx.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Returns true if the given screen size belongs to a tablet, false if it
     * does not.
     *
     * @param screenSize - the actual screen size
     * @return boolean - true if the device is a tablet, false
     *         if it is not
     */
    public static boolean isTablet(float screenSize) {

        // Any model name containing "GT-N700" is never a tablet, whatever the size.
        return (screenSize >= 2.5) && !Build.MODEL.contains("GT-N700");

    }

    /**
     * This method get's the display metrics for the device.
     *
     * @param context
     *            - application context.
     * @return DisplayMetrics - display metrics for the device.
     */
    public static DisplayMetrics getDeviceMetrics(final Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return outMetrics;
    }

    /**
     * This method converts pixels to device independent pixels.
     *
     * @param context
     *            - application context.
     * @param px
     *            - input pixels.
     * @return int - output device independent pixels.
     */
    public static int pxToDp(final Context context, final int px) {
        // Truncates toward zero. For example, 100 px at density 3.0 gives 33.
        return (int) (px / getDeviceMetrics(context).density);
    }

    /**
     * Checks for existence of an intent in system.
     *
     * @param context
     *            - the context in which it's called.
     * @param action
     *            - the action of the intent needed to be checked.
     * @return true - if the intent exists.
     *         false - if the intent does not exist.
     */
    public static boolean isIntentAvailable(final Context context, final String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        final List<ResolveInfo> resolveInfo =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        return !resolveInfo.isEmpty();
    }

    /**
     * Checks if google play  services is enabled and ready to use.
     *
     * @param context
     *            - the context in which the method is called.
     * @return true - if google play services is usable.
     *         false - if google play services is not usable.
     */
    public static boolean isGooglePlayReady(final Context context) {
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Grabs advertising id and a flag whether limit ad tracking is enabled.
     * Blocks for I/O.
     * @param context -
     * @return advertising id and limit ad tracking flag
     */
    public static Pair<String, Boolean> getAdvertisingId(final Context context) {
        try {
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new Pair<>(adInfo.getId(), adInfo.isLimitAdTrackingEnabled());

        } catch (IOException | GooglePlayServicesNotAvailableException ex) {
            // I/O failures and a missing Play Services both surface as an unchecked
            // IllegalStateException. Callers expecting a Pair must catch it.
            throw new IllegalStateException("Unable to use Google Play Services Advertising Id", ex);
        } catch (GooglePlayServicesRepairableException e) {
            // For a repairable Play Services problem, a system notification is shown, and an empty
            // id with limit-ad-tracking set to true is returned.
            int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
            GooglePlayServicesUtil.showErrorNotification(code, context);
            return new Pair<>("", true);
        }
    }

    /**
     * Get the default user agent string.
     *
     * @return The value of the system property "http.agent".
     */
    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }

    public static int dpToPx(Context con, int dp) {
        DisplayMetrics displayMetrics = getDeviceMetrics(con);
        // Scales by the physical horizontal dpi over DENSITY_DEFAULT (160), not by density. For
        // example, 10 dp at xdpi 320 gives 20 px.
        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }
    public static int convertPixtoDip(Context con, int pixel) {
        float scale = con.getResources().getDisplayMetrics().density;
        // Divides, then rounds to the nearest whole dp. For example, 100 px at scale 2.0 gives
        // 50.
        int dp = (int) (pixel / scale + 0.5f);
        return dp;
    }
    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            // A null activity is ignored.
            activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }
    public static void unlockOrientation(Activity activity) {
        if (activity != null) {
            // Only tablets get sensor-driven orientation back. On other devices the locked
            // orientation stays in place.
            if(isTablet(activity)) {
                activity.setRequestedOrientation(
                        ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
        }
    }

    public static boolean isOnPortrait(Context con) {
        int orientation = con.getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            return true;
        }
        return false;
    }

    public static boolean isJellyBean() {
        // True only on API 16, not on the later Jelly Bean levels 17 and 18.
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isLolipopOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isDebug() {
        // Always false.
        return false;
    }

    public static enum DeviceMaker {
        SAMSUNG("samsung"), HTC("HTC"), SONY("Sony Ericsson");
        private final String mMaker;
        private DeviceMaker(String maker) {
            mMaker = maker;
        }
        /**
         * Package-private, so the maker string is only readable inside de.calteto.android.util.
         */
        final String getMaker() {
            return mMaker;
        }
    }
    public static boolean isMOrAbove() {
        // Greater than LOLLIPOP_MR1 is the same as M or above.
        return (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    public static boolean isKitkatOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }

    public static boolean isNougatOrAbove() {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);
    }

    public static boolean isM() {
        return (Build.VERSION.SDK_INT == Build.VERSION_CODES.M);
    }
    public static boolean isSamsung() {
        // Exact, case-sensitive match. A manufacturer string such as "Samsung" does not match.
        return android.os.Build.MANUFACTURER.compareTo("samsung") == 0;
    }
}
