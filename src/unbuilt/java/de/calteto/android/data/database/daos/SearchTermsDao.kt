/*
 * Declares the search-term history operations: insert one term, delete a given list or all terms,
 * and read the history up to a limit, either wrapped in hh3 or at once.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.SearchTerm
import unnamed.hh3

internal interface SearchTermsDao {

    suspend fun insertSearchTerm(searchTerm: SearchTerm?)

    suspend fun deleteSearchTerms(searchTerms: List<SearchTerm?>?)

    suspend fun deleteAllSearchTerms()

    fun fetchHistoryOfSearchTerms(limit: Int): hh3<List<SearchTerm?>?>?

    suspend fun fetchHistoryOfSearchTermsImmediate(limit: Int): List<SearchTerm?>?
}
