/*
 * Drops empty recent-item lists and passes any other list, unchanged, to the wrapped collector
 * within the same emit call.
 */
package de.calteto.android.data.repositories

import de.calteto.android.data.remote.user.RecentItem
import kotlinx.coroutines.flow.FlowCollector

class RecentStationsFilterCollector(
        private val downstream: FlowCollector<List<RecentItem>>
) : FlowCollector<List<RecentItem>> {

    override suspend fun emit(value: List<RecentItem>) {
        // only forward non-empty lists
        if (value.isNotEmpty())
            downstream.emit(value)
    }
}
