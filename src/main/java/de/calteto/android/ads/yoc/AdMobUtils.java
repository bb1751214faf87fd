/*
 * Maps ad placements to ad unit ids kept as string resources, and says whether sticky banners are
 * used in this app variant. getBannerTag chooses between a tablet resource and a phone resource
 * from DeviceUtils.isTablet, so the same placement can give two ids. Callers such as
 * MediaRectangleFragment pass the result straight to AdView.setAdUnitId. No state is shared
 * between calls.
 */
package de.calteto.android.ads.yoc;

import android.content.Context;

import de.calteto.android.R;
import de.calteto.android.ads.tags.BannerTag;
import de.calteto.android.ads.tags.NativeAdsTag;
import de.calteto.android.util.AppUtils;
import de.calteto.player.util.DeviceUtils;

/**
 * <p>This class provides the methods to get the YOC tags used to load banners</p>
 */

public class AdMobUtils {

    public static final String TAG = "AdMobUtils";

    /**
     * Returns the ad unit id for a banner placement, for example the tablet discover string for
     * DISCOVER on a tablet. Placements without a case fall to default and return an empty string.
     * A null tag throws NullPointerException at the switch.
     */
    public static String getBannerTag(BannerTag tag, Context context) {

        // Read once before the switch so every branch below uses the same device class.
        boolean isTablet = DeviceUtils.isTablet(context);
        String resultTag = "";

        switch (tag) {

            case MY_RADIO_LIST: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_my_radio_lists) : context.getString(R.string.banner_tag_mobile_my_radio_lists);
                break;
            }
            case DISCOVER: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_discover) : context.getString(R.string.banner_tag_mobile_discover);
                break;
            }

            case DISCOVER_CATEGORY_LIST: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_discover_category_lists) : context.getString(R.string.banner_tag_mobile_discover_category_lists);
                break;
            }

            case DISCOVER_LIST: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_discover_lists) : context.getString(R.string.banner_tag_mobile_discover_lists);
                break;
            }

            case STATION_POD_DETAILS: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_station_pod_details) : context.getString(R.string.banner_tag_mobile_station_pod_details);
                break;
            }

            case SEARCH: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_search) : context.getString(R.string.banner_tag_mobile_search);
                break;
            }

            case MAGAZINE: {

                resultTag = isTablet ? context.getString(R.string.banner_tag_tablet_magazine) : context.getString(R.string.banner_tag_mobile_magazine);
                break;
            }

            case MEDIUM_RECTANGLE_HOME: {

                resultTag = isTablet ? context.getString(R.string.media_rectangle_tag_tablet_home) : context.getString(R.string.media_rectangle_tag_home);
                break;
            }

            // One ad unit for phones and tablets, the one BannerTag names for this placement.
            case MEDIUM_RECTANGLE_STATION_DETAIL: {

                resultTag = context.getString(R.string.medium_rectangle_details_screen);
                break;
            }

            default: {

                resultTag = "";
                break;
            }
        }

        return resultTag;
    }

    /**
     * Only HOME has a sponsored stations id; every other NativeAdsTag keeps the initial empty
     * string.
     */
    public static String getSponsoredStationsTag(NativeAdsTag tag, Context context) {

        String resultTag = "";

        switch (tag) {

            case HOME: {

                resultTag = context.getString(R.string.sponsored_stations_tag_home);
                break;
            }

            default: {

                break;
            }
        }

        return resultTag;
    }

    /**
     * True only for the WORLDWIDE and AT app variants; any other variant gets false.
     */
    public static boolean shouldShowStickyBanners() {

        return AppUtils.getAppVariant() == AppUtils.AppVariant.WORLDWIDE || AppUtils.getAppVariant() == AppUtils.AppVariant.AT;
    }
}
