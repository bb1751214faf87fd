/*
 * Saves fetched recent items for one media type in the local database and marks the type as
 * initially synced. It then passes the stored mappings to the repository to update unknown ids.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.user.RecentItem
import unnamed.AppLogger

internal class DoSyncSaveResult(
        private val type: MediaType,
        private val isFirstSync: Boolean,
        private val repository: UserContentRepository
) {

    /**
     * The synced flag is written before the insert, so it stays set even if the database call
     * throws. A first sync clears the table and skips the missing-at-remote check, while later
     * syncs keep existing rows and ask for that check.
     */
    suspend operator fun invoke(data: List<RecentItem>, unusedApiData: ApiData<RepoData.EmptyKey>) {
        AppLogger.debug("startRecentsSync saveRemoteResult: type = %s, isFirstSync = %s, apiData = %s", type, isFirstSync, data)

        // mark this recents type as initially synced
        repository.dataStoreDataSource.setRecentsInitiallySynced(type, true)

        // store the remote items in the local database
        val mappedRecents = repository.databaseDataSource.addRecentlyListenedFromRemote(
                    data,
                    type,
                    checkMissingAtRemote = !isFirstSync,
                    clearTableBeforeAdd = isFirstSync)

        repository.updateUnknownIdsAfterRecentsSync(mappedRecents)
    }

}
