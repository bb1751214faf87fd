/*
 * Wraps an upstream flow of recent items so collectors never receive empty lists. It uses a new
 * RecentStationsFilterCollector for each collection.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.remote.user.RecentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RecentStationsFilterFlow(
        private val upstream: Flow<List<RecentItem>>
) : Flow<List<RecentItem>> {

    override suspend fun collect(collector: FlowCollector<List<RecentItem>>) {
        upstream.collect(RecentStationsFilterCollector(collector))
    }
}
