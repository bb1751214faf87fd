/*
 * Turns each emitted favorites list into an upload, but only when the data store holds an etag for
 * this sync type. The token provider then runs a FavoritesSyncCallback that saves the list
 * remotely.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.data.remote.user.FavoriteItem
import de.calteto.android.data.repositories.domain.TokenCallback
import kotlinx.coroutines.flow.FlowCollector

internal class FavoritesFlowCollector(
        private val repository: UserContentRepository,
        private val type: FavoriteSyncType,
        private val tokenProvider: suspend (TokenCallback) -> Unit
) : FlowCollector<List<FavoriteItem>> {

    override suspend fun emit(value: List<FavoriteItem>) {
        // upload only when an etag is stored for this type
        repository.dataStoreDataSource.getFavoriteEtag(type)?.let {
            // The etag value itself is not used, and a null etag drops the emission without any
            // upload.
            tokenProvider.invoke(FavoritesSyncCallback(repository, value, type))
        }
    }
}
