/*
 * Classifies an RGB color as dark when its weighted luminance falls below 122.
 */
package de.calteto.android.util;

public class ColorUtils {

    public static boolean isDarkColor(int r, int g, int b) {
        double v =  (r * 0.2126 + g * 0.7152 + b * 0.0722);
        if(v < 122) {
            // dark color
            return true;
        }
        return false;
    }
}
