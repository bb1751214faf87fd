/*
 * Static helpers that turn ad tag enums into their string resources and decide from the app
 * variant whether ads are shown.
 */
package de.calteto.android.ads.utils;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.tags.NativeAdsTag;
import de.calteto.android.util.AppUtils;

public final class AdMobUtils {

    public static final String TAG = AdMobUtils.class.getSimpleName();

    public AdMobUtils() {
        throw new AssertionError("Static util class, do not instantiate");
    }

    public static String getBannerTag(BannerTag tag, Context appContext) {
        return appContext.getString(tag.getResourceId());
    }

    /**
     * Any tag other than HOME, including null, yields an empty string.
     */
    public static String getSponsoredStationsTag(NativeAdsTag tag, Context appContext) {
        String result = "";

        if (tag == NativeAdsTag.HOME) {
            result = appContext.getString(R.string.sponsored_stations_tag_home);
        }

        return result;
    }

    /**
     * True only for the WORLDWIDE and AT app variants; every other variant shows no ads.
     */
    public static boolean shouldShowAds() {
        return AppUtils.getAppVariant() == AppUtils.AppVariant.WORLDWIDE ||
                AppUtils.getAppVariant() == AppUtils.AppVariant.AT;
    }
}
