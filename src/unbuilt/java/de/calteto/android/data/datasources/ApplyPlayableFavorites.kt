/*
 * Adds or removes playables as favorites of one type. On add it rebuilds the stored favorite
 * order. Either way, it then touches the modified time of lists that hold those playables.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.FavoriteUserData
import de.calteto.android.base.models.Playable
import unnamed.insertAtRank

internal suspend fun DatabaseDataSource.applyPlayableFavorites(
    isFavorite: Boolean,
    items: List<Playable>,
    type: PlayableType,
) {
    if (!isFavorite) {
        database.playableDao.deleteFavorites(items.map { it.id }, type)
    } else {
        val savedFavorites = database.playableDao.fetchAllFavoriteDataImmediate(type)

        verifyPlayableItemsExist(items.map { it.id }, type)

        // Each item's favorite data, or fresh data built from its identifier, is inserted at its
        // rank into the saved list, one item at a time.
        val favorites = items.map { it.favorite ?: FavoriteUserData.from(it.identifier) }
            .fold(savedFavorites) { previous, newItem ->
                previous.insertAtRank(newItem, newItem.favoriteRank) { it.favoriteId }
            }

        database.playableDao.clearFavorites(type)
        setOrderedFavoriteData(favorites, type)
    }

    updateModifiedTimeForListsContainingPlayables(items.map { it.id }.toSet(), type)
}
