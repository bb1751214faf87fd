/*
 * Replaces all favorites, or episode bookmarks, of one sync type with the given items and returns
 * the ids of those found in the database.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.data.remote.user.FavoriteItem

internal suspend fun DatabaseDataSource.setFavoritesSuspend(
    type: FavoriteSyncType,
    favorites: Collection<FavoriteItem>,
): Set<String> {
    // Existing entries are cleared first, so an empty input leaves none stored and returns an
    // empty set.
    when (type) {
        is FavoriteSyncType.Playable -> {
            database.playableDao.clearFavorites(type.playableType)
        }

        FavoriteSyncType.Episode -> {
            database.episodeDao.clearBookmarks()
        }
    }

    if (favorites.isEmpty()) {
        return setOf()
    }

    val existingItems = verifyItemsExist(favorites.map { it.id }, type)

    // Results pair with favorites by position, and -1 marks a missing item; for example, ids a and
    // b with results 5 and -1 give {a}.
    val newFavoriteIds = favorites.zip(existingItems)
        .filter { (_, doesExist) -> doesExist != -1L }
        .map(Pair<FavoriteItem, Long>::first)
        .map { it.id }
        .toSet()

    setOrderedFavoriteItems(favorites, type)

    if (type is FavoriteSyncType.Playable) {
        updateModifiedTimeForListsContainingPlayables(
            favorites.map { it.id }.toSet(),
            type = type.playableType
        )
    }

    return newFavoriteIds
}
