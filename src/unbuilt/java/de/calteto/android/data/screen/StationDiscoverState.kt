package de.calteto.android.data.screen

import L7.a_2

import de.calteto.android.domain.models.DataModel

/**
 * Module layout of the station discover screen.
 */
object StationDiscoverState : DataModel {

    // For this screen use the 1 index as the desired ad position.
    const val DESIRED_AD_INDEX = 1

    /**
     * The ad modules are BANNER_SPONSORED at index 0, AD_DISPLAY at 4 and BANNER_PRIME at 5. Of
     * these, only BANNER_SPONSORED is tracked.
     */
    val modules: List<a_2> = listOf(
        Module.BANNER_SPONSORED,
        Module.STATIONS_MY_RECENTS,
        Module.STATIONS_LOCAL,

        Module.TEASER_CAROUSEL_AD_FREE_STATIONS,
        // Ads
        Module.AD_DISPLAY,
        // PRIME
        Module.BANNER_PRIME,

        Module.STATIONS_SELECTION_ONBOARDING,
        Module.STATIONS_TOP,

        // highlight module
        Module.FIREBASE_HIGHLIGHTS,

        // Tags
        Module.TAGS_STATION_TOPICS,
        Module.TAGS_STATION_GENRES,
        Module.TAGS_STATION_CITIES,
        Module.TAGS_STATION_COUNTRIES,
        Module.TAGS_STATION_LANGUAGES,
    )
}
