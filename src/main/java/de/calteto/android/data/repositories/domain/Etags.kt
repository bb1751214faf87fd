/*
 * Holds the nullable station and podcast etags together as one value.
 */
package de.calteto.android.data.repositories.domain

data class Etags(
    val stationEtag: String?,
    val podcastEtag: String?
)
