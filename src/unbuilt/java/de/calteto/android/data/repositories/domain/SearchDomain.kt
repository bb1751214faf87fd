/*
 * Declares the search operations of the data layer: free-text lookups for stations, podcasts and
 * episodes, a stored history of search terms, and the language keys that can be used as filters.
 * Most results arrive as Flow of Resource-wrapped lists, but the "All" variants return LiveData
 * instead. Callers therefore collect or observe the results rather than block.
 */
package de.calteto.android.data.repositories.domain

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.SearchType
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Station
import kotlinx.coroutines.flow.Flow
import unnamed.FilterTime

interface SearchDomain {
    fun fetchHistoryOfSearchTerms(): Flow<Resource<List<String>>>
    fun searchStations(searchTerm: String, limit: Int? = null): Flow<Resource<List<Station>?>>
    fun searchAllStations(searchTerm: String, limit: Int? = null): LiveData<Resource<List<Station>?>>
    /**
     * Here limit comes last, while searchEpisodes takes it second. Callers passing arguments by
     * position must mind this order, and named arguments avoid the mix-up.
     */
    fun searchPodcasts(searchTerm: String,
                       filterLanguages: Set<String>? = null,
                       filterTime: FilterTime? = null,
                       limit: Int? = null): Flow<Resource<List<Podcast>?>>
    fun searchEpisodes(searchTerm: String,
                       limit: Int? = null,
                       filterLanguages: Set<String>? = null,
                       filterTime: FilterTime? = null): Flow<Resource<List<Episode>?>>
    fun searchAllEpisodes(searchTerm: String,
                          limit: Int? = null): LiveData<Resource<List<Episode>?>>
    fun clearSearchTerms()
    fun fetchPlayableSearchListData(searchTerm: String,
                                    type: SearchType,
                                    filterLanguages: Set<String>? = null,
                                    filterTime: FilterTime? = null): Flow<Resource<List<Playable>?>>
    fun fetchEpisodeSearchListData(searchTerm: String,
                                   type: SearchType,
                                   filterLanguages: Set<String>? = null,
                                   filterTime: FilterTime? = null): Flow<Resource<List<Episode>?>>
    /**
     * Unlike the other members, this answers synchronously with a plain list of keys rather than a
     * wrapped stream.
     */
    fun fetchFilterLanguageKeys(): List<String>
}
