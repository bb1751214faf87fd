package de.calteto.android.ads.tags;

import de.calteto.android.R;

/**
 * General Tags to be passed to the Banner Adds to identify the screen they
 * are displayed in.
 */
public enum BannerTag {
    /**
     * Tag for My Radio Lists
     */
    MY_RADIO_LIST(R.string.banner_tag_my_radio_lists),
    /**
     * Tag for Discover
     */
    DISCOVER(R.string.banner_tag_discover),
    /**
     * Tag for Discover Category Lists
     */
    DISCOVER_CATEGORY_LIST(R.string.banner_tag_discover_category_lists),
    /**
     * Tag for Discover Lists
     */
    DISCOVER_LIST(R.string.banner_tag_discover_lists),
    /**
     * Tag for Station and Pod Details
     */
    STATION_POD_DETAILS(R.string.banner_tag_station_pod_details),
    /**
     * Tag for Search
     */
    SEARCH(R.string.banner_tag_search),
    /**
     * Tag for Magazine
     */
    MAGAZINE(R.string.banner_tag_magazine),
    /**
     * Tag for Homescreen
     */
    MEDIUM_RECTANGLE_HOME(R.string.medium_rectangle_home),
    /**
     * Tag for Station details screen
     */
    MEDIUM_RECTANGLE_STATION_DETAIL(R.string.medium_rectangle_details_screen);

    /**
     * String resource id. It is turned into the tag text with Context.getString in
     * AdMobUtils.getBannerTag.
     */
    public final int mResourceId;

    BannerTag(int resourceId) {
        mResourceId = resourceId;
    }

    public int getResourceId() {
        return mResourceId;
    }
}
