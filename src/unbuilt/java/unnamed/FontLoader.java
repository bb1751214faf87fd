package unnamed;

import android.content.res.AssetManager;

/**
 * Loads fonts by name from the application's assets.
 */
public interface FontLoader {
    /**
     * @param assetManager context's asset manager
     * @param name    name of the font to load 
     */
    m32 openFont(AssetManager assetManager, String name);
}
