/*
 * Runs station, podcast and episode searches against a local database cache and the network, and
 * serves the stored search-term history. Each public search builds a RepoData<SearchKey> from the
 * term, type, optional language and time filters and limit, and that key ties cached rows to one
 * search. The Flow-returning searches hand networkBoundPagedResource five lambdas: read the cache,
 * record the term and call the network, map the response, and save the result. The searchAll
 * methods do the same work through anonymous LegacyNetworkBoundRepository.SimpleListResource
 * subclasses and return their mapped resource. The fetch methods only read what earlier searches
 * saved.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.SearchType
import de.calteto.android.base.consts.SearchType.SEARCH_EPISODES
import de.calteto.android.base.consts.SearchType.SEARCH_PODCASTS
import de.calteto.android.base.consts.SearchType.SEARCH_STATIONS
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.SearchKey
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.datasources.RemoteConfigManager
import de.calteto.android.data.mappers.EpisodeMapper
import de.calteto.android.data.mappers.PlayableMapper
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.EpisodeApiWrapper
import de.calteto.android.data.remote.media.PlayableListApiEntity
import de.calteto.android.data.repositories.domain.SearchDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import retrofit2.Response
import unnamed.TimeFilter
import unnamed.lm9
import java.io.IOException

/**
 * Repository that handles search requests
 */
class SearchRepository(
        databaseDataSource: DatabaseDataSource,
        networkDataSource: RadioNetworkDataSource,
        private val searchTermsSuggestionLimit: Int,
        timeoutRuleBase: TimeoutRuleBase
) :
        NowPlayingRepository(
                databaseDataSource,
                networkDataSource,
                timeoutRuleBase
        ),
        SearchDomain {

    /**
     * Each remote load first records the search term, keeping at most searchTermsSuggestionLimit
     * suggestions, before it calls the podcast search. The save step unwraps each
     * PlayableTagsWrapper to its playable and always passes isInitial = false, whatever the page
     * offset.
     */
    private fun searchPodcasts(repoData: RepoData<SearchKey>): Flow<Any> {
        lm9.a.k("searchPodcasts called with: apiData = [%s]", repoData)

        return networkBoundPagedResource(
                repoData = repoData,
                fetchFromLocal = { fetchPodcastsList(repoData) },
                loadRemoteApiData = { apiData ->
                    lm9.a.k("searchPodcasts loadRemoteApiData with apiData = [%s]",
                            apiData)

                    databaseDataSource.storeSearchTerm(apiData, searchTermsSuggestionLimit)
                    networkDataSource.searchPodcasts(apiData)
                },
                mapper = { data -> mapPodcastApiEntity(repoData, data) },
                saveRemoteResult = { data, apiData ->
                    lm9.a.k(
                            "searchPodcasts saveRemoteResult with: data = {%s}, apiData = {%s}",
                            data, apiData)
                    val playables = data.second.map { it.playable }
                    databaseDataSource.savePlayableList(data.first,
                            playables,
                            apiData,
                            isInitial = false)
                }
        )
    }

    /**
     * Follows the podcast search but stores episodes as mapped, with no unwrapping. The
     * remote-load lambda writes no log line before the network call.
     */
    private fun searchEpisodeList(repoData: RepoData<SearchKey>): Flow<Any> {
        return networkBoundPagedResource(
                repoData = repoData,
                fetchFromLocal = { fetchEpisodesList(repoData) },
                loadRemoteApiData = { apiData ->
                    databaseDataSource.storeSearchTerm(apiData, searchTermsSuggestionLimit)
                    networkDataSource.searchEpisodes(apiData)
                },
                mapper = { data -> mapEpisodeApiWrapper(repoData, data) },
                saveRemoteResult = { data, apiData ->
                    lm9.a.k(
                            "searchEpisodeList saveRemoteResult with: data = {%s}, apiData = {%s}",
                            data, apiData)
                    databaseDataSource.saveEpisodeList(data.first,
                            data.second,
                            apiData)
                }
        )
    }

    /**
     * Works like the podcast search, but the mapped entities are typed STATION. After the stations
     * are saved, the inherited refreshNowPlaying is called with the same playables, so now-playing
     * data is requested only for the stations this page returned.
     */
    private fun searchStations(repoData: RepoData<SearchKey>): Flow<Any> {
        lm9.a.k("searchStations called with: repoData = [%s]", repoData)

        return networkBoundPagedResource(
                repoData = repoData,
                fetchFromLocal = { fetchStationsList(repoData) },
                loadRemoteApiData = { apiData ->
                    lm9.a.k("searchStations loadRemoteApiData with apiData = [%s]",
                            apiData)

                    databaseDataSource.storeSearchTerm(apiData, searchTermsSuggestionLimit)
                    networkDataSource.searchStations(apiData)
                },
                mapper = { data -> mapStationApiEntity(repoData, data) },
                saveRemoteResult = { data, apiData ->
                    lm9.a.k(
                            "searchStations saveRemoteResult with: data = [%s], apiData = [%s]",
                            data, apiData)

                    val playables = data.second.map { it.playable }
                    databaseDataSource.savePlayableList(data.first,
                            playables,
                            apiData,
                            isInitial = false)

                    refreshNowPlaying(playables)
                }
        )
    }

    override fun clearSearchTerms() {
        // The delete runs in jobScope and this method returns at once, so the caller is not told
        // when the history has been cleared.
        jobScope.launch {
            databaseDataSource.deleteAllSearchTerms()
        }
    }

    /**
     * Reads only the database and starts no network request. It finds rows only if term, type and
     * filters match those a previous searchEpisodes call stored, because the SearchKey built here
     * must equal that one. No limit is passed to RepoData.of.
     */
    override fun fetchEpisodeSearchListData(
            searchTerm: String,
            type: SearchType,
            filterLanguages: Set<String>?,
            filterTime: TimeFilter?
    ) = databaseDataSource.fetchEpisodeList(RepoData.of(
            key = SearchKey(type = type,
                    searchTerm = searchTerm,
                    filterLanguages = filterLanguages,
                    filterTime = filterTime)
    ))

    /**
     * Comes from RemoteConfigManager, not from the database or the network.
     */
    override fun fetchFilterLanguageKeys(): List<String> =
            RemoteConfigManager.searchFilterLanguages

    /**
     * Uses the same searchTermsSuggestionLimit as storeSearchTerm and reduces each stored entry to
     * its searchTerm string.
     */
    override fun fetchHistoryOfSearchTerms(): Flow<List<String>> =
            databaseDataSource.fetchHistoryOfSearchTerms(searchTermsSuggestionLimit)
                    .map { list -> list.map { it.searchTerm } }

    /**
     * Database-only counterpart of fetchEpisodeSearchListData for stations and podcasts. The type
     * argument picks which cached search the key matches.
     */
    override fun fetchPlayableSearchListData(
            searchTerm: String,
            type: SearchType,
            filterLanguages: Set<String>?,
            filterTime: TimeFilter?
    ) = databaseDataSource.fetchPlayableList(RepoData.of(
            key = SearchKey(type = type,
                    searchTerm = searchTerm,
                    filterLanguages = filterLanguages,
                    filterTime = filterTime)
    ))

    /**
     * The key here has no language or time filter, so its results are kept apart from filtered
     * searchEpisodes calls.
     */
    override fun searchAllEpisodes(
            searchTerm: String,
            limit: Int?
    ) = run {
        val repoData: RepoData<SearchKey> = RepoData.of(
                key = SearchKey(type = SEARCH_EPISODES,
                        searchTerm = searchTerm),
                limit = limit)

        object :
                LegacyNetworkBoundRepository.SimpleListResource<EpisodeApiWrapper, Any>(
                        repoData) {
            // This method, map and sortTrim each build a new RepoData from searchTerm and limit
            // instead of reusing repoData, so a change to the key must be made in all of them and
            // in repoData.
            override fun loadLocalData(): LiveData<Any> {
                lm9.a.k("searchAllEpisodes loadLocalData with repoData = {%s}",
                        RepoData.of(
                                key = SearchKey(type = SEARCH_EPISODES,
                                        searchTerm = searchTerm),
                                limit = limit))


                return databaseDataSource.fetchAllEpisodesForList(
                        RepoData.of(
                                key = SearchKey(type = SEARCH_EPISODES,
                                        searchTerm = searchTerm),
                                limit = limit))
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<SearchKey>): Response<EpisodeApiWrapper> {
                return networkDataSource.searchEpisodes(apiData)
            }

            override fun map(entity: EpisodeApiWrapper): Pair<EpisodeList, List<Any>> {
                return EpisodeMapper.map(
                        entity,
                        RepoData.of(
                                key = SearchKey(type = SEARCH_EPISODES,
                                        searchTerm = searchTerm),
                                limit = limit))
            }

            // The save is launched in jobScope, so this returns before the episodes are written.
            // searchAllStations saves directly inside saveRemoteResult.
            override fun saveRemoteResult(
                    data: Pair<EpisodeList, List<Any>>,
                    apiData: ApiData<SearchKey>
            ) {
                jobScope.launch {
                    databaseDataSource.saveEpisodeList(data.first, data.second, apiData)
                }
            }

            // Caps the list at the limit of the rebuilt RepoData, so a change in how RepoData.of
            // treats limit also changes the size of this list.
            override fun sortTrim(models: List<Any>): List<Any> {
                return EpisodeMapper.sortTrim(
                        models = models,
                        maxSize = RepoData.of(
                                key = SearchKey(type = SEARCH_EPISODES,
                                        searchTerm = searchTerm),
                                limit = limit).limit)
            }
        }.getMappedResource()
    }

    override fun searchAllStations(
            searchTerm: String,
            limit: Int?
    ) = run {
        // The overrides below share this one repoData, unlike searchAllEpisodes.
        val repoData = RepoData.of(
                key = SearchKey(type = SEARCH_STATIONS,
                        searchTerm = searchTerm),
                limit = limit)

        val result =
                object : LegacyNetworkBoundRepository.SimpleListResource<PlayableListApiEntity, Any>(
                        repoData) {
                    override fun loadLocalData(): LiveData<Any> {
                        return databaseDataSource.fetchAllStationsForList(repoData)
                    }

                    @Throws(IOException::class)
                    override fun loadRemoteApiData(apiData: ApiData<SearchKey>): Response<PlayableListApiEntity> {
                        lm9.a.k(
                                "fetchAllStations loadRemoteApiData called with: apiData = [%s]",
                                apiData)
                        return networkDataSource.searchStations(apiData)
                    }

                    override fun map(entity: PlayableListApiEntity): Pair<PlayableList, List<PlayableTagsWrapper>> {
                        // Unlike mapStationApiEntity, the entity is mapped without stamping
                        // uniqueStringKey, and only the numeric key identifies the list.
                        return PlayableMapper.map(repoData.uniqueNumericKey(),
                                PlayableType.STATION,
                                entity)
                    }

                    override fun saveRemoteResult(
                            data: Pair<PlayableList, List<PlayableTagsWrapper>>,
                            apiData: ApiData<SearchKey>
                    ) {
                        lm9.a.k(
                                "fetchAllStations saveRemoteResult called with: data = [%s], apiData = [%s]",
                                data,
                                apiData)
                        // Only the playable inside each PlayableTagsWrapper is saved. The tag data
                        // in the wrappers is not passed to savePlayableList.
                        val playables = data.second.map { it.playable }
                        // The first page is marked initial. For example, offset 0 gives isInitial
                        // = true and offset 20 gives false. The Flow-based searches always pass
                        // false.
                        databaseDataSource.savePlayableList(data.first,
                                playables,
                                apiData,
                                isInitial = apiData.offset == 0)
                    }

                    override fun sortTrim(models: List<Any>): List<Any> {
                        // Trims to repoData.limit through PlayableMapper, while the episode
                        // resource uses EpisodeMapper.sortTrim.
                        return PlayableMapper.filterTrimSort(models, repoData.limit)
                    }
                }
        result.getMappedResource()
    }


    /**
     * Public entry point that packs the arguments into a SEARCH_EPISODES key. Passing null filters
     * gives a key with no filters.
     */
    override fun searchEpisodes(
            searchTerm: String,
            limit: Int?,
            filterLanguages: Set<String>?,
            filterTime: TimeFilter?
    ): Flow<Any> =
            searchEpisodeList(
                    RepoData.of(key = SearchKey(type = SEARCH_EPISODES,
                            searchTerm = searchTerm,
                            filterLanguages = filterLanguages,
                            filterTime = filterTime),
                            limit = limit))

    /**
     * Takes limit as its last parameter, unlike searchEpisodes, so positional callers must follow
     * this order.
     */
    override fun searchPodcasts(
            searchTerm: String,
            filterLanguages: Set<String>?,
            filterTime: TimeFilter?,
            limit: Int?
    ): Flow<Any> =
            searchPodcasts(
                    RepoData.of(key = SearchKey(type = SEARCH_PODCASTS,
                            searchTerm = searchTerm,
                            filterLanguages = filterLanguages,
                            filterTime = filterTime),
                            limit = limit))

    /**
     * Station searches take no language or time filter, so the key holds only the type and the
     * term.
     */
    override fun searchStations(
            searchTerm: String,
            limit: Int?
    ): Flow<Any> =
            searchStations(
                    RepoData.of(key = SearchKey(type = SEARCH_STATIONS,
                            searchTerm = searchTerm),
                            limit = limit))

    companion object {
        // These helpers are extensions on SearchRepository, so the companion can reach an
        // instance's databaseDataSource without holding one.
        private fun SearchRepository.fetchEpisodesList(repoData: RepoData<SearchKey>): Flow<List<Any>> {
            return databaseDataSource.fetchEpisodesForList(repoData)
        }

        // The mapper receives data.copy() rather than the received object, and the same repoData
        // then links the mapped episodes to this search.
        private fun mapEpisodeApiWrapper(repoData: RepoData<SearchKey>, data: EpisodeApiWrapper) =
                EpisodeMapper.map(data.copy(), repoData)

        private fun SearchRepository.fetchPodcastsList(repoData: RepoData<SearchKey>): Flow<List<Any>> {
            return databaseDataSource.fetchPodcastsForList(repoData)
        }

        // Copies the entity with uniqueStringKey set from repoData and passes the numeric key on
        // its own. In this way the saved podcast list carries both keys of this search.
        private fun mapPodcastApiEntity(repoData: RepoData<SearchKey>, data: PlayableListApiEntity) =
                PlayableMapper.map(repoData.uniqueNumericKey(),
                        PlayableType.PODCAST,
                        data.copy(uniqueStringKey = repoData.uniqueStringKey()))

        private fun SearchRepository.fetchStationsList(repoData: RepoData<SearchKey>): Flow<List<Any>> {
            // Queries by the numeric key and limit only, while the episode and podcast readers
            // receive the whole RepoData.
            return databaseDataSource.fetchStationsForList(repoData.uniqueNumericKey(),
                    limit = repoData.limit
            )
        }

        // Same key stamping as the podcast mapper but typed STATION. Changing either key here
        // stops the saved rows from matching the cache read in fetchStationsList.
        private fun mapStationApiEntity(repoData: RepoData<SearchKey>, data: PlayableListApiEntity) =
                PlayableMapper.map(repoData.uniqueNumericKey(),
                        PlayableType.STATION,
                        data.copy(uniqueStringKey = repoData.uniqueStringKey()))
    }
}
