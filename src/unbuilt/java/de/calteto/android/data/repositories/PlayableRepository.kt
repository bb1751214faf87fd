/*
 * Answers station and podcast queries for the app and records user choices such as favorites,
 * follows and auto-download flags. Most read methods build an anonymous SimpleResource or
 * SimpleListResource (returning LiveValue<Resource<...>>) or call networkBoundPagedResource
 * (returning DataStream<PageData<...>>). Each of these supplies the same set of hooks: a database
 * read, a network call, a PlayableMapper conversion, a database save and sometimes a sortTrim
 * step. The database is the store both sides share: remote results are written through
 * databaseDataSource and local reads come from it, keyed by the RepoData built for the request.
 * Write methods run their database work inside jobScope.launch, so they return before it finishes.
 */
package de.calteto.android.data.repositories

import android.location.Location

import de.calteto.android.base.consts.FilterBy
import de.calteto.android.base.consts.ListSystemName
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.PodcastListSystemName
import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.consts.StaticPodcastListSystemName
import de.calteto.android.base.consts.StaticStationListSystemName
import de.calteto.android.base.data.packets.DetailKey
import de.calteto.android.base.data.packets.FavoriteKey
import de.calteto.android.base.data.packets.HeaderKey
import de.calteto.android.base.data.packets.ListKey
import de.calteto.android.base.data.packets.RecommendationKey
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.TagKey
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.Recommendation
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.Tag
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.mappers.PlayableMapper
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.RecommendationApiEntity
import de.calteto.android.data.remote.media.PlayableApiEntity
import de.calteto.android.data.remote.media.PlayableListApiEntity
import de.calteto.android.data.repositories.domain.PlayableDomain
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.repositories.domain.mapWithSuccessCheck
import de.calteto.android.data.rulesets.TimeoutRuleBase

import java.io.IOException

import retrofit2.Response

import unnamed.AppLogger
import unnamed.ConditionalObserver
import unnamed.DataStream
import unnamed.Failures
import unnamed.IdJoiner
import unnamed.LiveValue
import unnamed.MutableLiveValue
import unnamed.PageData
import unnamed.PageEventFactory
import unnamed.PlayableListWithPlayables
import unnamed.SingleValueStream
import unnamed.StaticPageEvent
import unnamed.distinctValues
import unnamed.launch
import unnamed.mapValue
import unnamed.toLiveValue

/**
 * The three dependencies go to NowPlayingRepository, and the methods below reach
 * databaseDataSource, networkDataSource and jobScope through inherited members. Plain constructor
 * parameters are not visible inside member functions, so they cannot be reached directly.
 */
class PlayableRepository(
    timeoutRuleBase: TimeoutRuleBase,
    networkDataSource: RadioNetworkDataSource,
    databaseDataSource: DatabaseDataSource,
) : NowPlayingRepository(databaseDataSource, networkDataSource, timeoutRuleBase), PlayableDomain {

    /**
     * Builds an unpaged list keyed STATIONS_SIMILAR, with the playable id as the request data. The
     * filters are applied later, in fetchAllStations' sortTrim step, together with the limit;
     * sortBy stays null.
     */
    override fun fetchAllSimilarStations(
        playableId: String,
        limit: Int?,
        filters: List<FilterBy>?
    ): LiveValue<Resource<List<Station>>> {
        return fetchAllStations(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_SIMILAR),
                limit = limit,
                data = playableId
            ),
            filters = filters
        )
    }

    override fun fetchAllPodcastsBySystemName(
        systemName: ListSystemName,
        limit: Int?
    ): LiveValue<Resource<List<Podcast>>> {
        // The limit travels inside RepoData and is applied when fetchAllPodcasts trims the models.
        return fetchAllPodcasts(RepoData.of(key = ListKey(systemName), limit = limit))
    }

    override fun fetchAllPodcastsByAuthor(
        author: String?,
        limit: Int?
    ): LiveValue<Resource<List<Podcast>>> {
        AppLogger.d("fetchAllPodcastsByAuthor with author = %s, limit = {%s}", author, limit)
        // A null or "" author never reaches the network or database; the caller gets a LiveValue
        // already holding Resource.NotFound.
        return if (author.isNullOrEmpty()) MutableLiveValue<Resource<List<Podcast>>>(Resource.NotFound)
        else {
            val repoData = RepoData.of(
                key = ListKey(StaticPodcastListSystemName.PODCASTS_BY_AUTHOR),
                limit = limit,
                data = author
            )
            fetchAllPodcasts(repoData)
        }
    }

    /**
     * Unpaged counterpart of fetchStationListByName, with no sorting or filters.
     */
    override fun fetchAllStationsBySystemName(systemName: ListSystemName, limit: Int?): LiveValue<Resource<List<Station>>> {
        return fetchAllStations(RepoData.of(key = ListKey(systemName), limit = limit))
    }

    /**
     * Paged local stations. The location, which may be null, is carried as request data under the
     * STATIONS_LOCAL key. The same key is used by fetchAllLocalStations, so both read the list
     * stored under that key.
     */
    override fun fetchLocalStations(
        location: Location?,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {

        return fetchStationList(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_LOCAL),
                limit = limit,
                data = location
            ),
            hasNowPlayingInterest = hasNowPlayingInterest
        )
    }

    /**
     * Unpaged local stations. fetchFamiliesOfLocalStations uses this as its first step.
     */
    override fun fetchAllLocalStations(location: Location?, limit: Int?): LiveValue<Resource<List<Station>>> {
        return fetchAllStations(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_LOCAL),
                limit = limit,
                data = location
            )
        )
    }

    /**
     * Works in two chained steps: it waits for the local station list, then loads full details for
     * those ids and reports their families. The callback runs only from inside the inner observer.
     * If either step never yields a non-empty success, the callback is never called.
     */
    override fun fetchFamiliesOfLocalStations(
        location: Location?,
        limit: Int?,
        callback: (Set<String>) -> Unit
    ) {
        // (1) fetch local stations
        val localStations = fetchAllLocalStations(location, limit)
        // (2) once they are loaded, fetch their full data and hand the collected families to the callback
        localStations.observeForever(
            ConditionalObserver(
                { it is Resource.Success && it.data.isNotEmpty() },
                localStations
            ) { resource ->
                check(resource is Resource.Success)
                // The predicate given to ConditionalObserver admits only non-empty successes. The
                // check above restates this and throws IllegalStateException if any other value
                // reaches the block.
                AppLogger.d("fetchAllLocalStations update localStations with {%s}", resource.data)

                // Only ids are carried over, and toSet drops duplicates before the detail request.
                // For example, ids [a, b, a] become {a, b}.
                val ids = resource.data.map { s -> s.core.id }
                // The full-detail request is started only after the local list has arrived,
                // because it needs those ids.
                val fullStations = fetchStationsFull(ids.toSet())
                fullStations.observeForever(
                    ConditionalObserver(
                        { it is Resource.Success && it.data.isNotEmpty() },
                        fullStations
                    ) { full ->
                        check(full is Resource.Success)
                        // Families from all stations are flattened and de-duplicated. For example,
                        // [[x, y], [y], null detail] gives {x, y}. Stations without detail add
                        // nothing.
                        val families = full.data
                            .filter { it.detail != null }
                            .flatMap { it.detail?.families ?: emptyList() }
                            .toSet()

                        AppLogger.d("fetchPodcastsOfLocalStations update fullStations with {%s}", families)

                        // Receives the set once per admitted emission of the detail resource.
                        callback(families)
                    }
                )
            }
        )
    }

    /**
     * The limit is not put into RepoData. The whole favorite list is read, and only sortTrim cuts
     * it, after ordering by user position.
     */
    override fun fetchAllFavoriteStations(limit: Int?): LiveValue<Resource<List<Station>>> {
        AppLogger.d("fetchAllFavoriteStations called with: limit = {%s}", limit)

        // One key per playable type, so station and podcast favorites are stored and read apart.
        val repoData = RepoData.of(key = FavoriteKey(PlayableType.STATION))

        val resource = object : SimpleListResource<List<PlayableApiEntity>, Station, List<PlayableTagsWrapper>, FavoriteKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Station>>> {
                return databaseDataSource.fetchAllFavoriteStations().toLiveValue()
            }

            // Remote entities are mapped with false as the second argument. fetchStationsFull
            // passes true to the same mapper.
            override fun map(entities: List<PlayableApiEntity>): List<PlayableTagsWrapper> {
                return entities.map { PlayableMapper.mapStation(it, false) }
            }

            // Returns false, so the initial remote refresh is turned off for favorite stations.
            // The podcast variant below does not override this hook.
            override fun shouldRefreshInitially(repoData: RepoData<*>): Boolean {
                return false
            }

            // For example, with limit 3 and five favorites, the first three by
            // USER_ORDERED_POSITION remain.
            override fun sortTrim(models: List<Station>): List<Station> {
                return PlayableMapper.sortTrim(models, limit, SortBy.USER_ORDERED_POSITION)
            }
        }

        return resource.mappedResource
    }

    /**
     * Same shape as fetchAllFavoriteStations, using podcast reads and mapping. It keeps whatever
     * initial-refresh behaviour the base class defines.
     */
    override fun fetchAllFavoritePodcasts(limit: Int?): LiveValue<Resource<List<Podcast>>> {
        AppLogger.d("fetchAllFavoritePodcasts called with: limit = {%s}", limit)

        val repoData = RepoData.of(key = FavoriteKey(PlayableType.PODCAST))

        val resource = object : SimpleListResource<List<PlayableApiEntity>, Podcast, List<PlayableTagsWrapper>, FavoriteKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Podcast>>> {
                return databaseDataSource.fetchAllFavoritePodcasts().toLiveValue()
            }

            override fun map(entities: List<PlayableApiEntity>): List<PlayableTagsWrapper> {
                return entities.map { PlayableMapper.mapPodcast(it, false) }
            }

            override fun sortTrim(models: List<Podcast>): List<Podcast> {
                return PlayableMapper.sortTrim(models, limit, SortBy.USER_ORDERED_POSITION)
            }
        }

        return resource.mappedResource
    }

    /**
     * Paged station list by system name. sortBy is handed to the database read, not applied after
     * loading.
     */
    override fun fetchStationListByName(
        systemName: ListSystemName,
        sortBy: SortBy?,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {
        return fetchStationList(
            RepoData.of(key = ListKey(systemName), limit = limit),
            sortBy,
            hasNowPlayingInterest
        )
    }

    /**
     * Paged podcast list by system name. sortBy is passed to the database query in
     * fetchPodcastList.
     */
    override fun fetchPodcastListByName(
        systemName: PodcastListSystemName,
        sortBy: SortBy?,
        limit: Int?
    ): DataStream<PageData<Podcast>> {
        return fetchPodcastList(
            RepoData.of(key = ListKey(systemName), limit = limit),
            sortBy = sortBy,
        )
    }

    /**
     * Reads the stored list header for the system name directly from the database, with no network
     * step.
     */
    override fun fetchPlayableListData(
        systemName: ListSystemName
    ): DataStream<List<PlayableList>> {
        return databaseDataSource.fetchPlayableList(RepoData.of(HeaderKey(systemName)))
    }

    /**
     * Stations of the same family are requested by the station's slug, not by the full identifier.
     */
    override fun fetchStationsInFamily(
        stationId: PlayableIdentifier,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {
        return fetchStationList(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_IN_FAMILY),
                limit = limit,
                data = stationId.slug
            ),
            hasNowPlayingInterest = hasNowPlayingInterest
        )
    }

    override fun fetchPodcastsByAuthor(
        author: String?,
        limit: Int?
    ): DataStream<PageData<Podcast>> {
        AppLogger.d("fetchPodcastsByAuthor with author = %s, limit = {%s}", author, limit)

        // A null or empty author skips all loading and returns a stream that holds one page with
        // no items.
        return if (author.isNullOrEmpty()) {
            // A stream with a single empty page
            val pageEvents = SingleValueStream(7, StaticPageEvent())
            val pageEventFactory = PageEventFactory(20)
            val emptyPage = PageData(pageEvents, PageData.noOpUiReceiver, PageData.noOpHintReceiver, pageEventFactory)
            SingleValueStream(7, emptyPage)
        }
        else fetchPodcastList(
            RepoData.of(
                key = ListKey(StaticPodcastListSystemName.PODCASTS_BY_AUTHOR),
                limit = limit,
                data = author
            ),
        )
    }

    /**
     * Database-only paging: favorites are never fetched from the network here, and the limit goes
     * straight to the database query.
     */
    override fun fetchStationFavorites(limit: Int?): DataStream<PageData<Station>> {
        return pagedResource { databaseDataSource.fetchFavoriteStations(limit) }
    }

    /**
     * Podcast counterpart of fetchStationFavorites, also database-only.
     */
    override fun fetchPodcastFavorites(limit: Int?): DataStream<PageData<Podcast>> {
        return pagedResource { databaseDataSource.fetchFavoritePodcasts(limit) }
    }

    /**
     * Paged stations for a tag. It is the only tag path that can also refresh now-playing data.
     */
    override fun getStationsByTag(
        tag: Tag,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {
        // When the tag has no slug, one is derived from tagId and type via Tag.systemNameToSlug.
        // The same fallback is repeated in getPodcastsByTag and preloadPlayablesByTags, so all
        // three build the same key for the same tag.
        val tagKey = TagKey(
            type = tag.type,
            tagId = tag.tagId,
            tagKey = tag.slug ?: Tag.systemNameToSlug(tag.tagId, tag.type)
        )
        val repoData = RepoData.of(tagKey, limit)

        return networkBoundPagedResource(
            repoData,
            { _ ->
                AppLogger.d("getStationsByTag loadLocalData with repoData = {%s}", repoData)
                // The list is read by repoData.uniqueNumericKey(), the same value the map step
                // below passes to PlayableMapper.map.
                databaseDataSource.fetchStationsForList(repoData.uniqueNumericKey(), limit = repoData.limit)
            },
            loadRemoteData = { apiData ->
                AppLogger.d("getStationsByTag loadRemoteApiData with apiData = {%s}", apiData)
                networkDataSource.getPlayablesByTag(apiData)
            },
            saveRemoteResult = { data, apiData ->
                AppLogger.d("getStationsByTag saveRemoteResult with apiData = {%s}, list = %s, elements.size = {%s}", apiData, data.playableList, data.wrappers.size)

                val playables = data.wrappers.map { it.playable }
                databaseDataSource.savePlayableList(
                    list = data.playableList,
                    elements = playables,
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )

                if (hasNowPlayingInterest) {
                    // Runs only after savePlayableList has returned, and only for the playables of
                    // the page just loaded.
                    refreshNowPlaying(playables)
                }
            },
            map = { entity ->
                PlayableMapper.map(
                    repoData.uniqueNumericKey(),
                    PlayableType.STATION,
                    entity.copy(systemName = repoData.key.tagKey)
                )
            }
        )
    }

    /**
     * Paged podcasts for a tag. The mapping and saving match getStationsByTag, but there is no
     * now-playing step.
     */
    override fun getPodcastsByTag(
        tag: Tag,
        limit: Int?
    ): DataStream<PageData<Podcast>> {
        val tagKey = TagKey(
            type = tag.type,
            tagId = tag.tagId,
            tagKey = tag.slug ?: Tag.systemNameToSlug(tag.tagId, tag.type)
        )
        val repoData = RepoData.of(tagKey, limit)

        // isRefresh is true only for offset 0, so a load of the first page is saved as a refresh
        // while later pages are saved with isRefresh false. For example, offsets 0, 20, 40 give
        // true, false, false.
        return networkBoundPagedResource(
            repoData,
            { _ -> databaseDataSource.fetchPodcastsForList(repoData) },
            loadRemoteData = { apiData -> networkDataSource.getPlayablesByTag(apiData) },
            saveRemoteResult = { data, apiData ->
                val playables = data.wrappers.map { it.playable }
                databaseDataSource.savePlayableList(
                    list = data.playableList,
                    elements = playables,
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )
            },
            map = { entity ->
                PlayableMapper.map(repoData.uniqueNumericKey(), PlayableType.PODCAST, entity)
            }
        )
    }

    /**
     * Warms the database for each tag without returning anything; an empty set does nothing.
     */
    override fun preloadPlayablesByTags(tags: Set<Tag>) {
        for (tag in tags) {
            val tagKey = TagKey(
                type = tag.type,
                tagId = tag.tagId,
                tagKey = tag.slug ?: Tag.systemNameToSlug(tag.tagId, tag.type)
            )
            // No limit is given here, unlike the paged tag methods.
            val repoData = RepoData.of(tagKey)

            // RemoteResource only gets the remote call, mapping and save hooks; there is no local
            // read, and no result is handed to a caller.
            val preloadCallback = object : RemoteResource<PlayableListApiEntity, Any, PlayableListWithPlayables, TagKey>(repoData) {
                @Throws(IOException::class)
                override fun loadRemoteApiData(apiData: ApiData<TagKey>): Response<PlayableListApiEntity> {
                    return networkDataSource.getPlayablesByTag(apiData)
                }

                override fun map(entity: PlayableListApiEntity): PlayableListWithPlayables {
                    // The playable type comes from tag.type.playableType, so one set can mix
                    // station and podcast tags.
                    return PlayableMapper.map(repoData.uniqueNumericKey(), tag.type.playableType, entity)
                }

                override fun saveRemoteResult(data: PlayableListWithPlayables, apiData: ApiData<TagKey>) {
                    val playables = data.wrappers.map { it.playable }
                    databaseDataSource.savePlayableList(
                        list = data.playableList,
                        elements = playables,
                        apiData = apiData,
                        isRefresh = apiData.offset == 0
                    )
                }
            }
            // Starts the load for this tag; the loop starts one refresh per tag without waiting
            // for the previous one.
            preloadCallback.refresh()
        }
    }

    /**
     * Single recommendation object per playable type, stored and read through databaseDataSource.
     */
    override fun fetchRecommendations(type: PlayableType): LiveValue<Resource<Recommendation>> {
        val repoData = RepoData.of(RecommendationKey(type))

        val resource = object: SimpleResource<RecommendationApiEntity, Recommendation, Recommendation, RecommendationKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<Recommendation>> {
                return databaseDataSource.fetchRecommendations(type)
            }

            // The type is written into the entity before toModel, so the model carries the type
            // that was requested.
            override fun map(entity: RecommendationApiEntity): Recommendation {
                return entity
                    .copy(type = type)
                    .toModel()
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<RecommendationKey>): Response<RecommendationApiEntity> {
                // The request uses only the type from the enclosing call; apiData is not read.
                return networkDataSource.getRecommendations(type)
            }

            override fun saveRemoteResult(data: Recommendation, apiData: ApiData<RecommendationKey>) {
                databaseDataSource.saveRecommendations(data)
            }
        }

        return resource.mappedResource
    }

    /**
     * Unpaged top stations, with no sorting or filters.
     */
    override fun fetchAllTopStations(limit: Int?): LiveValue<Resource<List<Station>>> {
        return fetchAllStations(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_TOP),
                limit = limit
            )
        )
    }

    /**
     * Paged version of fetchAllSimilarStations, keyed STATIONS_SIMILAR with the station id as
     * data.
     */
    override fun fetchSimilarStations(
        stationId: String,
        limit: Int?,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {
        return fetchStationList(
            RepoData.of(
                key = ListKey(StaticStationListSystemName.STATIONS_SIMILAR),
                limit = limit,
                data = stationId
            ),
            hasNowPlayingInterest = hasNowPlayingInterest
        )
    }

    override fun fetchStationFull(identifier: PlayableIdentifier): LiveValue<Resource<Station?>> {
        // Reuses the list-based detail resource with a set of one slug.
        val dbStations = getStationsFullResource(setOf(identifier.slug)).mappedResource
        // Picks the matching station out of the list. If the list holds no item with this
        // identifier, the result holds null data.
        return listToSingle(dbStations, identifier).distinctValues()
    }

    /**
     * Podcast counterpart of fetchStationFull, built on getPodcastsFullResource.
     */
    override fun fetchPodcastFull(identifier: PlayableIdentifier): LiveValue<Resource<Podcast?>> {
        val dbPodcasts = getPodcastsFullResource(setOf(identifier.slug)).mappedResource
        return listToSingle(dbPodcasts, identifier).distinctValues()
    }

    /**
     * Synchronous database read, without a Resource wrapper or a network step.
     */
    override fun fetchPlayableImmediate(
        playableId: String,
        type: PlayableType
    ): Playable? {
        return databaseDataSource.fetchPlayableImmediate(playableId, type)
    }

    /**
     * Shortcut for fetchLastFavoriteImmediate with the station type.
     */
    override fun fetchLastFavoriteStation(): Playable? {
        return fetchLastFavoriteImmediate(PlayableType.STATION)
    }

    /**
     * Uses SimpleResource with a whole list as its single model, so no sortTrim hook is involved.
     */
    override fun fetchPodcastsFull(podcastIds: Set<String>): LiveValue<Resource<List<Podcast>>> {
        AppLogger.d("fetchPodcastsFull called with: podcastIds = %s", podcastIds)

        val repoData = RepoData.of(DetailKey(podcastIds, DetailKey.DetailType.PLAYABLE))
        val resource = object : SimpleResource<List<PlayableApiEntity?>, List<Podcast>, List<PlayableTagsWrapper>, DetailKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Podcast>>> {
                return databaseDataSource.fetchPodcasts(podcastIds)
            }

            // Null entries in the response are dropped. The rest are mapped with true as the
            // second argument, the same choice getPodcastsFullResource makes.
            override fun map(entity: List<PlayableApiEntity?>): List<PlayableTagsWrapper> {
                return entity.mapNotNull { item: PlayableApiEntity? ->
                    if (item == null) null
                    else PlayableMapper.mapPodcast(item, true)
                }
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<DetailKey>): Response<List<PlayableApiEntity?>> {
                AppLogger.d("fetchPodcastsFull loadRemoteApiData with apiData = %s", apiData)
                // All ids are sent in one request, joined by IdJoiner; apiData is only logged.
                return networkDataSource.getDetailsForPlayables(IdJoiner.join(podcastIds), PlayableType.PODCAST)
            }

            override fun saveRemoteResult(data: List<PlayableTagsWrapper>, apiData: ApiData<DetailKey>) {
                databaseDataSource.savePlayableTagsWrapperList(PlayableType.PODCAST, data)
            }
        }

        return resource.mappedResource
    }

    /**
     * Full station details for a set of ids, used by fetchFamiliesOfLocalStations and
     * fetchDefaultStationsFull.
     */
    private fun fetchStationsFull(stationIds: Collection<String>): LiveValue<Resource<List<Station>>> {
        AppLogger.d("fetchStationsFull called with: stationIds = %s", stationIds)

        val repoData = RepoData.of(DetailKey(stationIds, DetailKey.DetailType.PLAYABLE))

        val resource = object : SimpleListResource<List<PlayableApiEntity?>, Station, List<PlayableTagsWrapper>, DetailKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Station>>> {
                return databaseDataSource.fetchStations(stationIds)
            }

            // Null entries are dropped before mapping; unlike getStationsFullResource, entries are
            // not passed through validate().
            override fun map(entity: List<PlayableApiEntity?>): List<PlayableTagsWrapper> {
                return entity.mapNotNull { item: PlayableApiEntity? ->
                    if (item == null) null
                    else PlayableMapper.mapStation(item, true)
                }
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<DetailKey>): Response<List<PlayableApiEntity?>> {
                // One request carries all ids, joined by IdJoiner.
                return networkDataSource.getDetailsForPlayables(IdJoiner.join(stationIds), PlayableType.STATION)
            }

            override fun saveRemoteResult(data: List<PlayableTagsWrapper>, apiData: ApiData<DetailKey>) {
                AppLogger.d("fetchStationsFull saveRemoteResult with: data = %s, apiData = {%s}", data, apiData)
                databaseDataSource.savePlayableTagsWrapperList(PlayableType.STATION, data)
            }

            // Returns the models unchanged, so no limit or sort is applied and the database order
            // stands.
            override fun sortTrim(models: List<Station>): List<Station> {
                return models
            }
        }

        return resource.mappedResource
    }

    /**
     * Shuffles a fixed list of ten slugs and takes the first limit of them. For example, limit 3
     * gives three random slugs, 0 gives none and 15 gives all ten. take throws
     * IllegalArgumentException for a negative limit.
     */
    override fun fetchDefaultStationsFull(limit: Int): LiveValue<Resource<List<Station>>> {
        return fetchStationsFull(
            listOf("bbcworldservice", "antennebayern", "1live", "deutschlandfunk", "franceinfo", "costadelmar", "europe1", "cadena100", "radiobob", "90s90shiphop")
                .toMutableList()
                .apply { shuffle() }
                .take(limit)
        )
    }

    /**
     * Shared paged podcast loader for the list-by-name and by-author paths. sortBy defaults to
     * null.
     */
    private fun fetchPodcastList(
        repoData: RepoData<ListKey>,
        sortBy: SortBy? = null
    ): DataStream<PageData<Podcast>> {
        return networkBoundPagedResource(
            repoData,
            { _ ->
                AppLogger.d("fetchPodcastList loadLocalData with repoData = %s", repoData)
                // Reads by the whole repoData, while the station loader reads by its numeric key
                // and limit.
                databaseDataSource.fetchPodcastsForList(repoData, sortBy)
            },
            loadRemoteData = {
                AppLogger.d("fetchPodcastList loadRemoteData with apiData = %s", it)
                networkDataSource.getPlayableList(it)
            },
            saveRemoteResult = { list, apiData ->
                AppLogger.d("fetchPodcastList saveRemoteResult with apiData = {%s}, list = %s, elements.size = {%s}", apiData, list.playableList, list.wrappers.size)

                val playables = list.wrappers.map { it.playable }
                databaseDataSource.savePlayableList(
                    list = list.playableList,
                    elements = playables,
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )
            },
            map = { entity ->
                PlayableMapper.map(repoData.uniqueNumericKey(), PlayableType.PODCAST, entity)
            }
        )
    }

    /**
     * Shared paged station loader for local, family, similar and by-name lists. The caller chooses
     * whether saved pages also refresh now-playing data.
     */
    private fun fetchStationList(
        repoData: RepoData<ListKey>,
        sortBy: SortBy? = null,
        hasNowPlayingInterest: Boolean
    ): DataStream<PageData<Station>> {
        return networkBoundPagedResource(
            repoData,
            { _ ->
                AppLogger.d("fetchStationList loadLocalData with repoData = %s", repoData)
                // Sorting and limiting are left to the database query, using the same numeric key
                // that the map step below hands to PlayableMapper.
                databaseDataSource.fetchStationsForList(repoData.uniqueNumericKey(), sortBy, repoData.limit)
            },
            loadRemoteData = {
                AppLogger.d("fetchStationList loadRemoteData with apiData = %s", it)
                networkDataSource.getPlayableList(it)
            },
            saveRemoteResult = { list, apiData ->
                AppLogger.d("fetchStationList saveRemoteResult with apiData = {%s}, list = {%s}, elements.size = {%s}", apiData, list.playableList, list.wrappers.size)

                val playables = list.wrappers.map { it.playable }
                databaseDataSource.savePlayableList(
                    list = list.playableList,
                    elements = playables,
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )

                if (hasNowPlayingInterest) {
                    // Follows the save, so now-playing refreshes cover the stations of the page
                    // that was just stored.
                    refreshNowPlaying(playables)
                }
            },
            map = { entity ->
                PlayableMapper.map(repoData.uniqueNumericKey(), PlayableType.STATION, entity)
            }
        )
    }

    /**
     * Returns at once; the favorite flag and position are written inside the launched block.
     */
    override fun saveFavoriteAt(
        identifier: PlayableIdentifier,
        isFavorite: Boolean,
        position: Int
    ) {
        AppLogger.d(
            "saveFavoriteAt with: identifier = [%s], isFavorite = [%s], position = {%s}",
            identifier, isFavorite, position
        )

        jobScope.launch {
            databaseDataSource.saveFavorite(
                identifier = identifier,
                favorite = isFavorite,
                position = position
            )
            // Unfavoriting a podcast also turns its auto-download off, after the favorite is
            // saved. Favoriting does not change auto-download.
            if (identifier.type == PlayableType.PODCAST && !isFavorite) {
                databaseDataSource.savePodcastAutoDownload(identifier.slug, false)
            }
        }
    }

    /**
     * Bulk favorite update for many playables of one type, run inside jobScope.launch.
     */
    override fun <T : Playable> saveFavorites(values: List<T>, isFavorite: Boolean, type: PlayableType) {
        jobScope.launch {
            databaseDataSource.savePlayableFavorites(values, isFavorite, type)
        }
    }

    override fun saveFollowedPodcast(identifier: PlayableIdentifier, isFollowed: Boolean) {
        AppLogger.d(
            "saveFollowedPodcast with: identifier = [%s], isFollowing = [%s]",
            identifier, isFollowed
        )

        // Only podcast identifiers are saved; any other type goes to Failures.fail and nothing is
        // launched.
        if (identifier.type == PlayableType.PODCAST) {
            jobScope.launch {
                databaseDataSource.saveFollowedPodcast(identifier, isFollowed)
            }
        } else Failures.fail("saveFollowedPodcast can only be called with Podcasts")
    }

    override fun saveFollowedPodcasts(subscribeValues: List<Podcast>, isFollowed: Boolean) {
        AppLogger.d("saveFollowedPodcasts called with: subscribeValues = [%s]", subscribeValues)

        jobScope.launch {
            // Every podcast gets the same flag. Podcasts that are equal collapse into one map
            // entry.
            databaseDataSource.saveFollowedPodcasts(subscribeValues.associateWith { isFollowed })
        }
    }

    override fun refreshPlayableFull(playableIdentifier: PlayableIdentifier) {
        refreshPlayablesFull(setOf(playableIdentifier))
    }

    /**
     * Splits the ids by type and refreshes stations and podcasts through separate detail
     * resources. For example, {station a, podcast b, station c} refreshes stations {a, c} and
     * podcast {b}. takeIf skips a type with no ids, so no empty request is made.
     */
    override fun refreshPlayablesFull(ids: Set<PlayableIdentifier>) {
        ids.filter { it.type == PlayableType.STATION }
            .takeIf { it.isNotEmpty() }
            ?.let {
                // Slugs only; the type has already been fixed by the filter above.
                val stationIds = it.map { item -> item.slug }
                getStationsFullResource(stationIds.toSet()).refresh()
            }

        ids.filter { it.type == PlayableType.PODCAST }
            .takeIf { it.isNotEmpty() }
            ?.let {
                val podcastIds = it.map { item -> item.slug }
                getPodcastsFullResource(podcastIds.toSet()).refresh()
            }
    }

    /**
     * Turns the stored count into a yes/no answer. For example, a count of 0 gives Success(false)
     * and 3 gives Success(true).
     */
    override fun hasFavorites(type: PlayableType): LiveValue<Resource<Boolean>> {
        return databaseDataSource.getFavoriteCount(type).mapValue { count: Int ->
            AppLogger.d("getFavoriteCount for {%s} -> {%s}", type, count)
            Resource.Success(count > 0)
        }
    }

    /**
     * Runs both writes in order inside one launched block.
     */
    override fun setAutoDownloadValue(identifier: PlayableIdentifier, shouldDownload: Boolean) {
        jobScope.launch {
            // Podcasts to be downloaded automatically are stored as favorites as well
            if (shouldDownload) {
                // Enabling stores the podcast as a favorite at position 0 before the flag is set.
                // Disabling only clears the flag and leaves the favorite as it is.
                databaseDataSource.saveFavorite(
                    identifier = identifier,
                    favorite = true,
                    position = 0
                )
            }
            databaseDataSource.savePodcastAutoDownload(identifier.slug, shouldDownload)
        }
    }

    /**
     * Shortcut for fetchLastFavoriteImmediate with the podcast type.
     */
    override fun fetchLastFavoritePodcast(): Playable? {
        return fetchLastFavoriteImmediate(PlayableType.PODCAST)
    }

    /**
     * Synchronous database read used by both last-favorite shortcuts.
     */
    override fun fetchLastFavoriteImmediate(type: PlayableType): Playable? {
        return databaseDataSource.fetchLastFavoriteImmediate(type)
    }

    /**
     * Full details of the given [Station]s, read from the database and loaded from the detail API.
     */
    private fun getStationsFullResource(ids: Set<String>) = object : SimpleListResource<List<PlayableApiEntity?>, Station, List<PlayableTagsWrapper>, DetailKey>(
        RepoData.of(key = DetailKey(ids, DetailKey.DetailType.PLAYABLE))
    ) {
        override fun loadLocalData(): LiveValue<Resource<List<Station>>> {
            return databaseDataSource.fetchStations(ids)
        }

        override fun map(entity: List<PlayableApiEntity?>): List<PlayableTagsWrapper> {
            // Nulls are removed, and only entities whose validate() returns true are mapped.
            return PlayableMapper.mapStations(entity.filterNotNull().filter { it.validate() }, true)
        }

        @Throws(IOException::class)
        override fun loadRemoteApiData(apiData: ApiData<DetailKey>): Response<List<PlayableApiEntity?>> {
            // All ids are fetched in one call; apiData is not used to build the request.
            return networkDataSource.getDetailsForPlayables(IdJoiner.join(ids), PlayableType.STATION)
        }

        override fun saveRemoteResult(
            data: List<PlayableTagsWrapper>,
            apiData: ApiData<DetailKey>
        ) {
            databaseDataSource.savePlayableTagsWrapperList(PlayableType.STATION, data)
        }

        // Returns the models unchanged, so callers that need a single station pick it by
        // identifier.
        override fun sortTrim(models: List<Station>): List<Station> {
            return models
        }
    }

    /**
     * Podcast counterpart of getStationsFullResource, used by fetchPodcastFull and
     * refreshPlayablesFull.
     */
    private fun getPodcastsFullResource(ids: Set<String>) = object : SimpleListResource<List<PlayableApiEntity?>, Podcast, List<PlayableTagsWrapper>, DetailKey>(
        RepoData.of(key = DetailKey(ids, DetailKey.DetailType.PLAYABLE))
    ) {
        override fun loadLocalData(): LiveValue<Resource<List<Podcast>>> {
            return databaseDataSource.fetchPodcasts(ids)
        }

        override fun map(entity: List<PlayableApiEntity?>): List<PlayableTagsWrapper> {
            // Invalid and null entities are dropped before mapping, as in the station resource.
            return PlayableMapper.mapPodcasts(entity.filterNotNull().filter { it.validate() }, true)
        }

        @Throws(IOException::class)
        override fun loadRemoteApiData(apiData: ApiData<DetailKey>): Response<List<PlayableApiEntity?>> {
            return networkDataSource.getDetailsForPlayables(IdJoiner.join(ids), PlayableType.PODCAST)
        }

        override fun saveRemoteResult(
            data: List<PlayableTagsWrapper>,
            apiData: ApiData<DetailKey>
        ) {
            databaseDataSource.savePlayableTagsWrapperList(PlayableType.PODCAST, data)
        }

        override fun sortTrim(models: List<Podcast>): List<Podcast> {
            return models
        }
    }

    /**
     * Unpaged station list for a ListKey. Unlike the paged loaders, the limit, sort and filters
     * are all applied in memory by sortTrim.
     */
    private fun fetchAllStations(
        repoData: RepoData<ListKey>,
        sortBy: SortBy? = null,
        filters: List<FilterBy>? = null
    ): LiveValue<Resource<List<Station>>> {
        AppLogger.d(
            "fetchAllStations called with: repoData = {%s}, sortBy = {%s}, filters = {%s}",
            repoData, sortBy, filters
        )

        val resource = object : SimpleListResource<PlayableListApiEntity, Station, PlayableListWithPlayables, ListKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Station>>> {
                // Reads the whole stored list for this RepoData; trimming happens later in
                // sortTrim.
                return databaseDataSource.fetchAllStationsForList(repoData)
            }

            override fun map(entity: PlayableListApiEntity): PlayableListWithPlayables {
                return PlayableMapper.map(repoData.uniqueNumericKey(), PlayableType.STATION, entity)
            }

            override fun saveRemoteResult(data: PlayableListWithPlayables, apiData: ApiData<ListKey>) {
                AppLogger.d("fetchAllStations saveRemoteResult called with: data = [%s], apiData = [%s]", data, apiData)
                // Offset 0 marks the save as a refresh, as in the paged loaders.
                databaseDataSource.savePlayableList(
                    list = data.playableList,
                    elements = data.wrappers.map { it.playable },
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<ListKey>): Response<PlayableListApiEntity> {
                AppLogger.d("fetchAllStations loadRemoteApiData called with: apiData = [%s]", apiData)
                return networkDataSource.getPlayableList(apiData)
            }

            override fun sortTrim(models: List<Station>): List<Station> {
                AppLogger.d("fetchAllStations sortTrim called with: model = [%s]", models)
                // For example, with limit 5, sortBy null and no filters, only the limit applies
                // and at most five stations are returned.
                return PlayableMapper.filterTrimSort(models, repoData.limit, sortBy, filters)
            }
        }

        return resource.mappedResource
    }

    /**
     * Podcast counterpart of fetchAllStations, with the same in-memory filter, trim and sort step.
     */
    private fun fetchAllPodcasts(
        repoData: RepoData<ListKey>,
        sortBy: SortBy? = null,
        filters: List<FilterBy>? = null
    ): LiveValue<Resource<List<Podcast>>> {
        AppLogger.d(
            "fetchAllPodcasts called with: repoData = {%s}, sortBy = {%s}, filters = {%s}",
            repoData, sortBy, filters
        )

        val resource = object : SimpleListResource<PlayableListApiEntity, Podcast, PlayableListWithPlayables, ListKey>(repoData) {
            override fun loadLocalData(): LiveValue<Resource<List<Podcast>>> {
                return databaseDataSource.fetchAllPodcastsForList(repoData)
            }

            override fun map(entity: PlayableListApiEntity): PlayableListWithPlayables {
                return PlayableMapper.map(repoData.uniqueNumericKey(), PlayableType.PODCAST, entity)
            }

            override fun saveRemoteResult(data: PlayableListWithPlayables, apiData: ApiData<ListKey>) {
                databaseDataSource.savePlayableList(
                    list = data.playableList,
                    elements = data.wrappers.map { it.playable },
                    apiData = apiData,
                    isRefresh = apiData.offset == 0
                )
            }

            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<ListKey>): Response<PlayableListApiEntity> {
                return networkDataSource.getPlayableList(apiData)
            }

            // Limit, sort and filters come from the enclosing call; repoData.limit is null when
            // the caller passed none.
            override fun sortTrim(models: List<Podcast>): List<Podcast> {
                return PlayableMapper.filterTrimSort(models, repoData.limit, sortBy, filters)
            }
        }

        return resource.mappedResource
    }

    /**
     * Bridges the list-shaped detail resources to single-item results by picking by identifier.
     */
    private fun <T: Playable> listToSingle(
        source: LiveValue<Resource<List<T>>>,
        identifier: PlayableIdentifier
    ): LiveValue<Resource<T?>> {
        // The lambda returns the first item whose identifier equals the requested one, or null if
        // none does. The source list is usually one element long, because the callers request one
        // slug.
        return source.mapValue { resource ->
            resource.mapWithSuccessCheck { success ->
                success.data.find { item -> item.identifier == identifier }
            }
        }
    }
}
