package de.calteto.player.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

/**
 * Loads the app's fonts from the assets once and hands them out. A font missing from the assets
 * falls back to the system font of the same weight.
 */
public final class FontManager {

    public static final String TAG = FontManager.class.getSimpleName();

    public static final String NORMAL = "fonts/DIN-Regular.ttf";
    public static final String BOLD = "fonts/DIN-Bold.ttf";
    public static final String LIGHT = "fonts/DIN-Light.ttf";

    private static FontManager sInstance;

    private final AssetManager mAssets;
    private final Map<String, Typeface> mFonts = new HashMap<>();

    private FontManager(AssetManager assets) {
        mAssets = assets;
    }

    /**
     * Called once from Application.onCreate, before any view asks for a font.
     */
    public static void init(AssetManager assets) {
        sInstance = new FontManager(assets);
    }

    public static FontManager getInstance() {
        return sInstance;
    }

    public synchronized Typeface getFont(String font) {
        Typeface typeface = mFonts.get(font);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(mAssets, font);
            } catch (RuntimeException e) {
                Timber.tag(TAG).w("Font %s not in the assets, using the system font", font);
                typeface = BOLD.equals(font) ? Typeface.DEFAULT_BOLD
                        : Typeface.create(LIGHT.equals(font) ? "sans-serif-light" : "sans-serif", Typeface.NORMAL);
            }
            mFonts.put(font, typeface);
        }
        return typeface;
    }
}
