/*
 * Logs the captured recent items and then uploads them through the repository with the supplied
 * token, which may be null.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.remote.user.RecentItem
import de.calteto.android.data.repositories.domain.TokenCallback
import unnamed.AppLogger

internal class RecentStationsSyncCallback(
        private val items: List<RecentItem>,
        private val repository: UserContentRepository
) : TokenCallback {

    override suspend fun onSuccess(token: String?) {
        AppLogger.verbose("fetchAllRecentItems with changed: %s", items)
        repository.saveRecentsToRemote(token, items)
    }

}
