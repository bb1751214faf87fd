/*
 * Fetches recent items for one media type from the network and returns the response unchanged. A
 * first sync uses the full listing call, and any later sync uses the incremental call.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.user.RecentItemApiEntityHolder
import retrofit2.Response
import unnamed.AppLogger

internal class DoSyncFetchRecents(
        private val type: MediaType,
        private val isFirstSync: Boolean,
        private val repository: UserContentRepository,
        private val accessToken: String
) {

    suspend operator fun invoke(data: ApiData<RepoData.EmptyKey>): Response<RecentItemApiEntityHolder> {
        AppLogger.debug("startRecentsSync loadRemoteData: type = %s, apiData = %s, isFirstSync = %s", type, data, isFirstSync)

        // On a first sync the passed apiData is not used, because only the incremental request
        // takes it.
        val result: Response<RecentItemApiEntityHolder> = if (isFirstSync) {
            repository.networkDataSource.getAllRecents(accessToken, type)
        } else {
            repository.networkDataSource.getRecents(accessToken, type, data)
        }

        return result
    }
}
