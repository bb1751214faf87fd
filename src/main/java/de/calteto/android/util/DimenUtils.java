/*
 * Theme and display helpers: one reads the action bar height from the current theme, the other
 * logs which density bucket the screen falls in.
 */
package de.calteto.android.util;

import android.content.Context;
import android.content.res.TypedArray;

import timber.log.Timber;

public class DimenUtils {
    private static final String TAG = "DimenUtils";

    public static int getToolbarHeight(Context context) {
        final int[] attrs = new int[] { android.R.attr.actionBarSize };
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs);
        // Falls back to 0 when the theme lacks the attribute; the float is truncated, so 56.7 px
        // becomes 56.
        final int toolbarHeight = (int) ta.getDimension(0, 0);
        // The TypedArray must be recycled after reading.
        ta.recycle();
        return toolbarHeight;
    }

    // Logs the density bucket of the device.
    // LDPI: 0.75; MDPI: 1.0; HDPI: 1.5; XHDPI: 2.0; XXHDPI: 3.0; XXXHDPI: 4.0;
    public static void printDensity(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // Each branch covers values up to its bound, so a density of 2.625 passes the 2.0 test and
        // is logged as xxhdpi.
        if(density <= 0.75) {
            Timber.tag(TAG).d("Device density ldpi");
        } else if(density <= 1.0) {
            Timber.tag(TAG).d("Device density mdpi");
        } else if(density <= 1.5) {
            Timber.tag(TAG).d("Device density hdpi");
        } else if(density <= 2.0) {
            Timber.tag(TAG).d("Device density xhdpi");
        } else if(density <= 3.0) {
            Timber.tag(TAG).d("Device density xxhdpi");
        } else {
            Timber.tag(TAG).d("Device density xxxhdpi");
        }
    }
}
