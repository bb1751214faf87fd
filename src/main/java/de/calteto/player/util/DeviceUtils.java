/*
 * Reports device facts as static helpers: whether the screen counts as a tablet, display metrics
 * and dp/px conversion, orientation locking, API-level and manufacturer checks, and Google Play
 * Services status and advertising id. The conversion helpers read metrics on each call, either
 * through getDeviceMetrics or through the context's resources. unlockOrientation reuses the
 * configuration-based isTablet check.
 */
package de.calteto.player.util;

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

import timber.log.Timber;

public final class DeviceUtils {

    public static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * Each constant holds the exact string compared against Build.MANUFACTURER; isSamsung compares
     * against SAMSUNG's.
     */
    public static enum DeviceMaker {

        SAMSUNG("samsung"),
        HTC("HTC"),
        SONY("Sony Ericsson");

        public final String mMaker;

        private DeviceMaker(String maker) {
            mMaker = maker;
        }

        public String getMaker() {
            return mMaker;
        }
    }

    /**
     * Public, yet any call throws, so the class is used only through its static members.
     */
    public DeviceUtils(){
        throw new AssertionError("Static util class, do not instantiate");
    }

    /**
     * Masks out the screen-size bits of screenLayout, so large and xlarge layouts pass while
     * normal and small do not.
     */
    public static boolean isTablet(Context ctx) {
        return (ctx.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * True when inchesQ is at least 2.5, unless Build.MODEL contains "GT-N700", which forces false
     * whatever the value.
     */
    public static boolean isTablet(final float inchesQ) {
        return (inchesQ >= 2.5 && !android.os.Build.MODEL.contains("GT-N700"));
    }

    /**
     * Returns null, after logging, when the window service is unavailable; otherwise fills a fresh
     * DisplayMetrics from the default display.
     */
    public static DisplayMetrics getDeviceMetrics(Context context) {
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        if (wm != null) {
            final Display display = wm.getDefaultDisplay();
            DisplayMetrics metrics = new DisplayMetrics();
            display.getMetrics(metrics);

            return metrics;
        } else {
            Timber.tag(TAG).e("Severe state problem, system service %s", Context.WINDOW_SERVICE);
            return null;
        }
    }

    /**
     * Divides by density and truncates: 150 px at density 2.0 gives 75, and 101 px gives 50, where
     * convertPixtoDip would round 50.5 up to 51.
     */
    public static int pxToDp(Context context, int px) {
        final float density = getDeviceMetrics(context).density;
        return (int) (px / density);
    }

    /**
     * True when at least one activity resolves the bare action intent under MATCH_DEFAULT_ONLY,
     * that is, one that can be started implicitly.
     */
    public static boolean isIntentAvailable(Context context, String action) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent intent = new Intent(action);
        final List<ResolveInfo> resolveInfo = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return !resolveInfo.isEmpty();
    }

    /**
     * Any status other than SUCCESS, including repairable ones, yields false.
     */
    public static boolean isGooglePlayReady(Context context) {
        int code = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        return code == ConnectionResult.SUCCESS;
    }

    /**
     * getAdvertisingIdInfo blocks on Play Services. An I/O failure or missing services becomes an
     * IllegalStateException, while a repairable state shows the Play Services error notification
     * and returns an empty id string with limit-ad-tracking set to true.
     */
    public static Pair<String, Boolean> getAdvertisingId(Context context) {
        AdvertisingIdClient.Info adInf;
        try {
            adInf = AdvertisingIdClient.getAdvertisingIdInfo(context);
            return new Pair<>(adInf.getId(), adInf.isLimitAdTrackingEnabled());
        } catch (IOException | GooglePlayServicesNotAvailableException e) {
            throw new IllegalStateException("Unable to use Google Play Services Advertising Id", e);
        } catch (GooglePlayServicesRepairableException e) {
            GooglePlayServicesUtil.showErrorNotification(
                    GooglePlayServicesUtil.isGooglePlayServicesAvailable(context), context);
            return new Pair<>("", true);
        }
    }

    public static String getDefaultUserAgent() {
        return System.getProperty("http.agent");
    }

    /**
     * Scales by horizontal dpi over the 160-dpi baseline rather than by density, then rounds: 10
     * dp on a 320-xdpi screen gives 20 px.
     */
    public static int dpToPx(Context con, int dp) {
        float xdpi = getDeviceMetrics(con).xdpi;
        return Math.round(dp * (xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Divides, then rounds to the nearest whole dp: 100 px at density 2.0 gives 50.
     */
    public static int convertPixtoDip(Context con, int pixel) {

        final float scale = con.getResources().getDisplayMetrics().density;
        return (int) (pixel / scale + 0.5f);
    }

    /**
     * Null activities are ignored; SCREEN_ORIENTATION_LOCKED keeps whatever orientation is
     * current.
     */
    public static void lockOrientation(Activity activity) {
        if (activity != null) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        }
    }

    /**
     * Only tablets are handed back to the sensor; on other devices the previously requested
     * orientation stays in force.
     */
    public static void unlockOrientation(Activity activity) {
        if (activity != null && isTablet(activity)) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    public static boolean isOnPortrait(Context con) {
        final int orientation = con.getResources().getConfiguration().orientation;
        return orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public static boolean isDebug() {
        return false;
    }

    public static boolean isExactlyJellyBean() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
    }

    public static boolean isKitkatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLollipopOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isExactlyMarshmallow() {
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M;
    }

    public static boolean isMarshmallowOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isOreoOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * A compareTo result of 0 means exact, case-sensitive equality with "samsung".
     */
    public static boolean isSamsung() {
        return Build.MANUFACTURER.compareTo(DeviceMaker.SAMSUNG.getMaker()) == 0;
    }
}
