/*
 * Reads the stored favorites for the identifier's type and makes sure core data for the playable
 * exists. It then passes that list, with user data built from the identifier, to
 * IconButton.insertFavorite, deletes the stored favorites of that type and saves the returned list
 * in their place.
 */
package unnamed

import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.FavoriteUserData

class FavoriteLoaderCoroutine(
    val identifier: PlayableIdentifier,
    val repository: DatabaseAccessor,
    val userId: Int
) {
    suspend fun run() {
        val type = identifier.type

        val favorites = repository.database.favoritesDao().getFavorites(type)

        repository.insertPlayableCoreData(identifier.slug, identifier.type)

        val data = FavoriteUserData.from(identifier, userId)
        val updatedList = IconButton.insertFavorite(favorites, data, userId, ActionDispatcher(11))

        repository.database.favoritesDao().deleteFavorites(type)

        repository.saveFavorites(updatedList, type)
    }
}
