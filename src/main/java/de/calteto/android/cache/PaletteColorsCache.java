/*
 * Process-wide, eagerly created cache holding one color int per URL string.
 */
package de.calteto.android.cache;

import java.util.HashMap;

public class PaletteColorsCache {

    private static PaletteColorsCache ourInstance = new PaletteColorsCache();
    private HashMap<String, Integer> mCache = new HashMap<>();

    private PaletteColorsCache() {
    }

    public static PaletteColorsCache getInstance() {
        return ourInstance;
    }

    /**
     * The first color stored for a URL wins; later puts for the same URL are ignored.
     */
    public void put(String url, int color) {
        if(!mCache.containsKey(url)) {
            mCache.put(url, color);
        }
    }

    /**
     * A URL that was never put yields -1.
     */
    public int get(String url) {
        return mCache.containsKey(url) ? mCache.get(url) : -1;
    }
}
