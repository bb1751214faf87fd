/*
 * Keeps one process-wide map from resource id to Drawable behind a lazily created singleton. The
 * first drawable added for an id stays unless the map is changed directly, and a miss returns
 * null.
 */
package de.calteto.player.util;

import android.graphics.drawable.Drawable;

import java.util.HashMap;

public class DrawablesCache {

    public HashMap<Integer, Drawable> mCache = new HashMap<>();
    public static DrawablesCache mInstance;

    public static DrawablesCache getInstance() {
        if (mInstance == null) {
            mInstance = new DrawablesCache();
        }

        return mInstance;
    }

    public void addDrawable(int resourceId, Drawable drawable) {
        if (!mCache.containsKey(resourceId)) {
            mCache.put(resourceId, drawable);
        }
    }

    public Drawable getDrawable(int resourceId) {
        if (mCache.containsKey(resourceId)) {
            return mCache.get(resourceId);
        }

        return null;
    }
}
