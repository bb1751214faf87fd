package de.calteto.player.util;

import android.os.Build;

import timber.log.Timber;

public class AndroidUtils {
    private static final String TAG = "AndroidUtils";

    /**
     * Check if the device runs a version older than Lollipop.
     * 
     * @return - True if is Pre Lollipop.
     */
    public static boolean hasOlderThanLolipop() {
        // Lollipop is API 21, so level 21 and above return false.
        boolean value = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
        Timber.tag(TAG).d("hasOlderThanLolipop returned " + value);
        return value;
    }

    /**
     * Check if device is jellybean
     * @return true if the device runs API level 16
     */
    public static boolean isJellyBean() {
        // Only API 16 matches. Levels 17 and 18 return false.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN;
    }
}
