/*
 * Wraps every emitted list of recent items, including an empty one, in a
 * RecentStationsSyncCallback and hands it to the token provider for upload.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.remote.user.RecentItem
import de.calteto.android.data.repositories.domain.TokenCallback
import kotlinx.coroutines.flow.FlowCollector

internal class RecentStationsCollector(
        private val tokenProvider: suspend (TokenCallback) -> Unit,
        private val repository: UserContentRepository
) : FlowCollector<List<RecentItem>> {

    override suspend fun emit(value: List<RecentItem>) {
        tokenProvider.invoke(RecentStationsSyncCallback(value, repository))
    }
}
