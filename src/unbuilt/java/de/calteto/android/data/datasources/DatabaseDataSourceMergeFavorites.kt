/*
 * Merges remote favorites into local ones by id, writes the result through setFavorites and
 * returns remote ids whose verifyItemsExist result is not -1.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.data.remote.user.FavoriteItem

internal suspend fun DatabaseDataSource.mergeFavorites(
    type: FavoriteSyncType,
    newValues: Collection<FavoriteItem>
): Set<String> {
    val local = getAllFavoriteItemsImmediate(type)
    val unknownItemIds =
        newValues.map { it.id }
            .let { verifyItemsExist(it, type) }
            .zip(newValues)
            .filter {
                it.first != -1L
            }.map {
                it.second.id
            }.toSet()

    val merged = buildMap {
        local.forEach {
            put(it.id, it)
        }
        // A remote item replaces a same-id entry only when addedAtInstant.a(...) is positive, so
        // ties keep the local one.
        newValues.forEach { newItem ->
            merge(newItem.id, newItem) { old: FavoriteItem, new: FavoriteItem ->
                if (new.addedAtInstant.a(old.addedAtInstant) > 0) new else old
            }
        }
    }

    setFavorites(merged.values, type)

    return unknownItemIds
}
