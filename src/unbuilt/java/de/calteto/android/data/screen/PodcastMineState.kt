/*
 * Lists in order the modules of the "my podcasts" screen; unlike the other layouts, it holds no ad
 * module and no ad index.
 */
package de.calteto.android.data.screen

import L7.a_2

import de.calteto.android.domain.models.DataModel

/**
 * Module layout of the "my podcasts" screen.
 */
object PodcastMineState : DataModel {

    val modules: List<a_2> = listOf(
        Module.PODCAST_BUTTONS,

        Module.CONTINUE_EPISODE,

        Module.PODCASTS_FAVORITES,

        Module.ACTION_MODULE,

        Module.PODCASTS_EPISODES_OF_FAVORITES,

        Module.PODCAST_RECENTS,
    )
}
