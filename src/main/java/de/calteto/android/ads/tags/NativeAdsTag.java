package de.calteto.android.ads.tags;

/**
 * Screens that request sponsored station ads. Only HOME maps to a tag string.
 */
public enum NativeAdsTag {
    /**
     * Tag for Home Screen
     */
    HOME;
}
