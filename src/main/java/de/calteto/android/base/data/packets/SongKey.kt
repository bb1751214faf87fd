/*
 * Keys song requests by station; the station id alone forms the string key, before RepoData
 * appends any dependency.
 */
package de.calteto.android.base.data.packets

import de.calteto.android.domain.data.packets.RepoKey

/**
 * @param stationId id of a station
 */
data class SongKey(private val stationId: String) : RepoKey {

    override fun asStringKey(): String = stationId

    override fun hasApiInterest() = true

    /**
     * Equals 180000 ms.
     */
    override fun requestThresholdMillis(): Long = 3 * 60_000L
}
