/*
 * Runs under a token provider: it maps the captured favorites to API entities and saves them
 * remotely for one sync type.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.data.remote.user.FavoriteItem
import de.calteto.android.data.repositories.domain.TokenCallback

internal class FavoritesSyncCallback(
        private val repository: UserContentRepository,
        private val items: List<FavoriteItem>,
        private val type: FavoriteSyncType
) : TokenCallback {

    override suspend fun onSuccess(token: String?) {
        val toUpload = items.map { it.toApiEntity() }

        // The token may be null and is passed on as it is.
        repository.saveFavoritesToRemote(token, toUpload, type)
    }
}
