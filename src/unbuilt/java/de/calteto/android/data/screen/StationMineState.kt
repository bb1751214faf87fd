package de.calteto.android.data.screen

import L7.a_2

import de.calteto.android.domain.models.DataModel

/**
 * Module layout of the "my stations" screen.
 */
object StationMineState : DataModel {

    // Desired ad position on this screen.
    // One needs to keep this in sync while changing the layout and the ad position within the layout.
    const val DESIRED_AD_INDEX = 2

    /**
     * AD_DISPLAY is the only ad module here, at index 3 of five entries.
     */
    val modules: List<a_2> = listOf(
        Module.STATIONS_MY_RECENTS,
        Module.STATIONS_MY_FAVORITES,

        Module.ACTION_MODULE,

        Module.AD_DISPLAY,

        Module.PODCASTS_OF_FAVORITE_STATIONS,
    )
}
