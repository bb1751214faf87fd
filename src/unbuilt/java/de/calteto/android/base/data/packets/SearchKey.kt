package de.calteto.android.base.data.packets

import de.calteto.android.base.consts.SearchType
import kotlin.time.Duration
import unnamed.CollectionUtils

/**
 * Identifies a search request by its type, term and optional language and time filters.
 */
data class SearchKey(
    val searchType: SearchType,
    val searchTerm: String,
    private val filterLanguages: Set<String>? = null,
    val filterTime: Duration? = null
) : RepoKey {

    /**
     * Joined once at construction.
     */
    val filterLanguageString = CollectionUtils.join(filterLanguages)

    override fun asStringKey(): String {
        // Parts are joined without separators. A missing time filter adds "null", and the time
        // counts only in whole seconds.
        return searchType.name + searchTerm + filterLanguageString + filterTime?.inWholeSeconds.toString()
    }

    override fun hasApiInterest() = true

    override fun requestThresholdMillis(): Long = 10_000
}
