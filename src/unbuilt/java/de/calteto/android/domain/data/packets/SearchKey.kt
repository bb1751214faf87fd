/*
 * Keys searches by type, term, optional language set and optional time filter, concatenated
 * without separators, with a ten-second request threshold.
 */
package de.calteto.android.domain.data.packets

import Ze.a_2

import de.calteto.android.domain.consts.SearchType

import java.util.concurrent.TimeUnit

import utils.CollectionUtils

/**
 * Model entity that describes the meaningful repository repositoryKey for data retrieval.
 */
data class SearchKey(
    val searchType: SearchType,
    val searchTerm: String,
    private val filterLanguages: Set<String>? = null,
    val filterTime: a_2? = null
) : RepoKey {

    /**
     * Computed once at construction; a null join result appears as the literal text null in
     * asStringKey, as does a null filterTime.
     */
    val filterLanguageString: String? = CollectionUtils.join(filterLanguages)

    override fun asStringKey(): String =
        "${searchType.name}${searchTerm}${filterLanguageString}${filterTime?.w()}"

    override fun hasApiInterest(): Boolean = true

    override fun requestThresholdMillis(): Long = TimeUnit.SECONDS.toMillis(10)
}
