/*
 * Carries the teaser carousel's settings: paging interval, headline and subline, two button
 * labels, carousel items and playable entities. Every property has a default, so the class can be
 * built with no arguments, giving 0 for the interval and null for the rest.
 */
package de.calteto.android.data.entities.firebase

import de.calteto.android.data.entities.PlayableEntity
import de.calteto.android.domain.models.TeaserCarouselItem
import f9.c_2

data class TeaserCarouselConfigEntity(
    @c_2("pagingIntervalSeconds")
    val pagingIntervalSeconds: Int = 0,

    @c_2("headline")
    val headline: String? = null,

    @c_2("subline")
    val subline: String? = null,

    @c_2("buttonLabel")
    val buttonLabel: String? = null,

    @c_2("buttonLabelPrime")
    val buttonLabelPrime: String? = null,

    @c_2("items")
    val carouselItems: List<TeaserCarouselItem>? = null,

    @c_2("playables")
    val playables: List<PlayableEntity>? = null
)
