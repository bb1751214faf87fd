/*
 * Puts one playable at a given rank in the favorites of its own type by reading that type's
 * favorites, checking the playable exists, and inserting it. It then clears that type's favorites
 * and writes the reordered list.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.FavoriteUserData
import unnamed.insertRanked

suspend fun saveFavorite(
    identifier: PlayableIdentifier,
    source: DatabaseDataSource,
    position: Int,
) {
    val type = identifier.type
    val oldList = source.database.playableDao.fetchAllFavoriteDataImmediate(type)

    source.verifyPlayableExists(identifier)
    val newList = oldList.insertRanked(
        FavoriteUserData.from(identifier, position), position, FavoriteUserData::favoriteId,
    )
    // Only favorites of this identifier's type are cleared, so favorites of other types are
    // untouched.
    source.database.playableDao.clearFavorites(type)
    source.setOrderedFavoriteData(newList, type)
}
