/*
 * Describes one carousel entry with text fields and a playable id; headline and category are
 * mutable, the rest read-only, all nullable.
 */
package de.calteto.android.domain.data.entities.firebase

import X7.c_2

data class TeaserCarouselItem(
    @field:c_2("headline") var headline: String? = null,
    @field:c_2("text") val text: String? = null,
    @field:c_2("playableId") val playableId: String? = null,
    @field:c_2("linkLabel") val linkLabel: String? = null,
    @field:c_2("category") var category: String? = null
)
