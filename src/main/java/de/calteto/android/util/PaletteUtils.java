package de.calteto.android.util;

import androidx.palette.graphics.Palette;

public class PaletteUtils {

    /**
     * Prefers the vibrant swatch, then the first swatch. Returns null when the palette has no
     * swatches, so callers must handle null.
     */
    public static Palette.Swatch getBestSwatch(Palette palette) {
        // Default get vibrant swatch
        Palette.Swatch bestSwatch = palette.getVibrantSwatch();

        if (bestSwatch != null) {
            return bestSwatch;
        }

        if (palette.getSwatches().size() > 0) { // as a last resort take first swatch
            return palette.getSwatches().get(0);
        }
        return null;
    }
}
