/*
 * Looks up one playable by id, using the station query for STATION and the podcast query for every
 * other type, and returns the DAO result, which may be null.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Playable

/**
 * Try to fetch a specific item
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun DatabaseDataSource.fetchPlayableImmediate(
    type: PlayableType,
    playableId: String
): Playable? = if (type == PlayableType.STATION) {
    database.playableDao.fetchStationImmediate(playableId)
} else {
    database.playableDao.fetchPodcastImmediate(playableId)
}
