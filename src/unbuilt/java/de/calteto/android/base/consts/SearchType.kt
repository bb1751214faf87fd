/*
 * Lists the search scopes as list system names shown as LIST, each with API interest and
 * identified by its enum name, such as "SEARCH_STATIONS". Every scope takes its default item count
 * from the same integer resource.
 */
package de.calteto.android.base.consts

import android.content.Context
import de.calteto.android.base.R
import kotlinx.parcelize.Parcelize
import unnamed.PlayableType

@Parcelize
enum class SearchType : ListSystemName {
    SEARCH_ALL, SEARCH_STATIONS, SEARCH_PODCASTS, SEARCH_EPISODES;

    override fun hasApiInterest(): Boolean {
        return true
    }

    override val defaultDisplayType: DisplayType
        get() = DisplayType.LIST

    override fun associatedType(): PlayableType {
        // Only the stations and podcasts scopes map to a PlayableType; SEARCH_EPISODES and
        // SEARCH_ALL throw IllegalStateException, so callers must not ask them.
        return when (this) {
            SEARCH_STATIONS -> PlayableType.STATION
            SEARCH_PODCASTS -> PlayableType.PODCAST
            SEARCH_EPISODES, SEARCH_ALL -> throw IllegalStateException("$this does not imply a PlayableType")
        }
    }

    override fun getDefaultCount(context: Context): Int {
        return context.resources.getInteger(R.integer.search_default_item_count)
    }

    override fun getDefaultTitle(context: Context, appName: String?): String {
        // This has the same limit as associatedType: only stations and podcasts have a header
        // string, and appName is ignored.
        return when (this) {
            SEARCH_STATIONS -> context.getString(R.string.search_header_stations)
            SEARCH_PODCASTS -> context.getString(R.string.search_header_podcasts)
            SEARCH_EPISODES, SEARCH_ALL -> throw IllegalStateException("$this does not imply a PlayableType")
        }
    }

    override fun getIdentifier(): String {
        return name
    }
}
