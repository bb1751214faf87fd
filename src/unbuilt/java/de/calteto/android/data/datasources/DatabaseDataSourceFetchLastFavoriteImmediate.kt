package de.calteto.android.data.datasources

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Playable

/**
 * Try to fetch the last item in favorites of the given type
 */
@Suppress("BlockingMethodInNonBlockingContext")
suspend fun DatabaseDataSource.fetchLastFavoriteImmediate(type: PlayableType): Playable? =
    if (type == PlayableType.STATION) {
        // Every type other than STATION goes to the podcast query.
        database.playableDao.fetchLastFavoriteStationImmediate()
    } else {
        database.playableDao.fetchLastFavoritePodcastImmediate()
    }
