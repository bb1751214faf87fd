package de.calteto.android.data.datasources

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaType

/**
 * Try to fetch (url) data for a given playable identified with its [MediaIdentifier]
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun DatabaseDataSource.fetchStreamDataImmediate(identifier: MediaIdentifier): String? {
    // Every MediaType must have a branch; only the slug is passed on to the lookup.
    return when (identifier.type) {
        MediaType.STATION -> fetchStationStreamData(identifier.slug)
        MediaType.EPISODE -> fetchEpisodeStreamData(identifier.slug)
    }
}
