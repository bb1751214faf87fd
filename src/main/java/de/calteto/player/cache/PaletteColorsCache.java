/*
 * Keeps one color int per station id in a process-wide map, reached through the instance that is
 * created when the class loads.
 */
package de.calteto.player.cache;

import java.util.HashMap;

public class PaletteColorsCache {
    public static PaletteColorsCache ourInstance = new PaletteColorsCache();

    public HashMap<Long, Integer> mCache;

    public static PaletteColorsCache getInstance() {
        return ourInstance;
    }

    public PaletteColorsCache() {
        mCache = new HashMap<>();
    }

    public void put(final long stationId, int color) {
        // The first color stored for a station wins, so later puts for the same id, even with
        // another color, change nothing.
        if (!mCache.containsKey(stationId)) {
            mCache.put(stationId, color);
        }
    }

    /**
     * Get Palette Color
     *
     * @param stationId Station Id
     * @return color or -1
     */
    public int get(final long stationId) {
        if (mCache.containsKey(stationId)) {
            // The Integer is unboxed, which is safe because containsKey ruled out a missing key.
            return mCache.get(stationId);
        }
        return -1;
    }

}
