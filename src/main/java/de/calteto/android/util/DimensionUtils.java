package de.calteto.android.util;

import android.content.Context;
import android.content.res.TypedArray;

import timber.log.Timber;

/**
 * Useful utilities to use everywhere.
 */
public final class DimensionUtils {
    public static final String TAG = DimensionUtils.class.getSimpleName();
    
    /**
     * This reads actionBarSize from the current theme, in pixels; it gives 0 if the theme lacks
     * it. For example, 56dp at density 2.0 gives 112. The TypedArray must be recycled after use.
     */
    public static int getToolbarHeight(Context con) {
        // calculate Action Bar height
        int actionBarHeight = 0; 
        TypedArray styledAttributes = con.getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        actionBarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return actionBarHeight;
    }

    /**
     * Logs the names of the different screen density classifications like LDPI or HDPI.
     * 
     * @param con
     *            The context to use
     */
    public static void logDensity(Context con) {

        // Bucket upper bounds are inclusive: 0.75 ldpi, 1 mdpi, 1.5 hdpi, 2 xhdpi, 3 xxhdpi. For
        // example, 2.625 logs xxhdpi.
        final float density = con.getResources().getDisplayMetrics().density;

        if (density <= 0.75) {
            Timber.tag(TAG).d("Device density ldpi");
        } else if (density <= 1.0f) {
            Timber.tag(TAG).d("Device density mdpi");
        } else if (density <= 1.5) {
            Timber.tag(TAG).d("Device density hdpi");
        } else if (density <= 2.0) {
            Timber.tag(TAG).d("Device density xhdpi");
        } else if (density <= 3.0) {
            Timber.tag(TAG).d("Device density xxhdpi");
        } else {
            Timber.tag(TAG).d("Device density xxxhdpi");
        }

    }

    public DimensionUtils() {
        // only static utility methods
        throw new AssertionError("Static util class, do not instantiate");
    }
}
