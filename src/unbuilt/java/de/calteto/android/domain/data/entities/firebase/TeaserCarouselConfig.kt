/*
 * Holds carousel settings: paging interval, headline, subline, button label and item list, each
 * defaulting to zero or null.
 */
package de.calteto.android.domain.data.entities.firebase

import X7.c_2

data class TeaserCarouselConfig(
    @field:c_2("pagingIntervalSeconds") val pagingIntervalSeconds: Int = 0,
    @field:c_2("headline") val headline: String? = null,
    @field:c_2("subline") val subline: String? = null,
    @field:c_2("buttonLabel") val buttonLabel: String? = null,
    @field:c_2("items") val items: List<TeaserCarouselItem>? = null
)
