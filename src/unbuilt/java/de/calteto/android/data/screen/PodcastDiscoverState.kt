package de.calteto.android.data.screen

import L7.a_2

import de.calteto.android.domain.models.DataModel

/**
 * Module layout of the podcast discover screen.
 */
object PodcastDiscoverState : DataModel {

    // For this screen use the 1 index as the desired ad position.
    const val DESIRED_AD_INDEX = 1

    /**
     * Two entries are ad modules: BANNER_SPONSORED at index 0 and AD_DISPLAY at index 5.
     */
    val modules: List<a_2> = listOf(
        Module.BANNER_SPONSORED,
        Module.PODCASTS_NEWCOMERS,

        Module.PODCASTS_SELECTION_ONBOARDING,

        Module.TEASER_CAROUSEL_PODCASTS,
        Module.PODCASTS_TOP,

        // Ads
        Module.AD_DISPLAY,

        Module.PODCASTS_TRENDING,

        Module.TAGS_PODCAST_CATEGORIES
    )
}
