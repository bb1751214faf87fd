/*
 * Stores refreshed recent episodes in the local database and then updates unknown ids from the
 * returned mappings.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.consts.MediaType
import de.calteto.android.data.remote.user.RecentItem
import kotlinx.coroutines.CoroutineScope

internal class RefreshRecentEpisodesSaveResult(
        private val repository: UserContentRepository,
        private val data: List<RecentItem>
) {

    /**
     * Inserts without clearing the table and without the missing-at-remote check, so existing
     * episode rows stay in place.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // now try to persist data into local database
        val mappedRecents = repository.databaseDataSource.addRecentlyListenedFromRemote(
                data,
                MediaType.EPISODE,
                checkMissingAtRemote = false,
                clearTableBeforeAdd = false
        )

        repository.updateUnknownIdsAfterRecentsSync(mappedRecents)
    }
}
