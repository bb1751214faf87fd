/*
 * Keeps the user's recently played stations and episodes and their favorites in step between the
 * local database and the remote account service. Reads either come straight from the database,
 * wrapped in paging or LiveData resources, or go through the network-bound helpers inherited from
 * LegacyNetworkBoundRepository. Those helpers load remote pages, store them with
 * addRecentlyListenedFromRemote and pass the returned ids to the playable and episode repositories
 * for a refresh. Favorites sync is driven by an etag held in DataStoreDataSource, while local
 * changes flow outward through observers that push favorites lists and unsynced recent items
 * whenever the token provider yields a token. The add and remove calls launch on jobScope and
 * return before the database write finishes.
 */
package de.calteto.android.data.repositories

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.paging.PagingData

import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.data.packets.EpisodeListKey
import de.calteto.android.base.data.packets.RecentsKey
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.Station
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.mappers.EpisodeMapper
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.EpisodeApiEntity
import de.calteto.android.data.remote.user.FavoriteItem
import de.calteto.android.data.remote.user.FavoriteItemApiEntity
import de.calteto.android.data.remote.user.FavoriteItemApiEntityHolder
import de.calteto.android.data.remote.user.RecentItem
import de.calteto.android.data.remote.user.RecentItemApiEntityHolder
import de.calteto.android.data.repositories.datastore.DataStoreDataSource
import de.calteto.android.data.repositories.domain.EpisodeDomain
import de.calteto.android.data.repositories.domain.PlayableDomain
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.repositories.domain.UserContentDomain
import de.calteto.android.data.rulesets.TimeoutRuleBase
import de.calteto.android.data.utils.getEtag
import de.calteto.android.data.utils.isNotModified
import de.calteto.android.data.utils.isSuccessful

import java.io.IOException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import retrofit2.HttpException
import retrofit2.Response

import timber.log.Timber

import unnamed.ExceptionReporter

/**
 * A repository that enables dealing with local and remote user data.
 *
 * It contains functionality to retrieve recents and favorites and also to mutate both
 * in local db.
 */
class UserContentRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    private val dataStoreDataSource: DataStoreDataSource,
    private val playableRepository: PlayableDomain,
    private val episodeRepository: EpisodeDomain,
    timeoutRuleBase: TimeoutRuleBase
) : LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase),
    UserContentDomain {

    /**
     * Database-only paging: the limit goes to the query unchanged and nothing is fetched remotely.
     */
    override fun getRecentEpisodes(limit: Int?): Flow<PagingData<Episode>> {
        return pagedResource { databaseDataSource.getRecentEpisodes(limit) }
    }

    override fun getRecentStations(limit: Int?): Flow<PagingData<Station>> {
        return pagedResource { databaseDataSource.getRecentStations(limit) }
    }

    /**
     * The third argument to addRecentlyListenedFromRemote is true only for the page at offset 0,
     * so offset 0 passes true and offset 50 passes false; doSync fills the same slot with its
     * first-sync flag and passes true as the fourth argument, where this passes false.
     */
    override fun getRecentEpisodes(accessToken: String, limit: Int?): Flow<PagingData<Episode>> =
        networkBoundPagedResource(
            RepoData.of(RecentsKey(MediaType.EPISODE), limit),
            { repoData ->
                Timber.k("getRecentEpisodes loadLocalData with repoData  = {%s}", repoData)
                // The repoData argument only feeds the log line; the rows always come from the
                // same limited database query.
                databaseDataSource.getRecentEpisodes(limit)
            },
            loadRemoteData = { apiData ->
                Timber.k("getRecentEpisodes loadRemoteData with apiData = {%s}", apiData)
                networkDataSource.getEpisodeRecents(accessToken, apiData)
            },
            saveRemoteResult = { model, apiData ->
                Timber.k("getRecentEpisodes saveRemoteResult model = {%s}", model)
                val ids = databaseDataSource.addRecentlyListenedFromRemote(
                    model, MediaType.EPISODE, apiData.offset == 0, false
                )
                updateUnknownIdsAfterRecentsSync(ids)
            },
            map = { entity: RecentItemApiEntityHolder ->
                Timber.k("getRecentEpisodes map with entity = {%s}", entity)
                entity.validatedElements.map { it.toModel() }
            }
        )

    /**
     * Same flow as the episode overload, except that every saved id is turned into a playable
     * identifier and refreshed directly, without the type split done by
     * updateUnknownIdsAfterRecentsSync.
     */
    override fun getRecentStations(accessToken: String, limit: Int?): Flow<PagingData<Station>> =
        networkBoundPagedResource(
            RepoData.of(RecentsKey(MediaType.STATION), limit),
            { repoData ->
                Timber.k("getRecentStations loadLocalData: repoData = %s", repoData)
                databaseDataSource.getRecentStations(limit)
            },
            loadRemoteData = { apiData ->
                Timber.k("getRecentStations loadRemoteData: apiData = %s", apiData)
                networkDataSource.getStationRecents(accessToken, apiData)
            },
            saveRemoteResult = { model, apiData ->
                Timber.k("getRecentStations saveRemoteResult: model = %s", model)
                val ids = databaseDataSource.addRecentlyListenedFromRemote(
                    model, MediaType.STATION, apiData.offset == 0, false
                )
                playableRepository.refreshPlayablesFull(ids.map { it.toPlayableIdentifier() }.toSet())
            },
            map = { entity: RecentItemApiEntityHolder ->
                Timber.k("getRecentStations map: entity = %s", entity)
                entity.validatedElements.map { it.toModel() }
            }
        )

    /**
     * The EpisodeListKey with an empty list only gives the SimpleResource its key; the data comes
     * from the database as raw EpisodeApiEntity rows, which EpisodeMapper converts in map.
     */
    override fun getAllRecentEpisodes(limit: Int?): LiveData<Resource<List<Episode>>> {
        val resouceData = RepoData.of(EpisodeListKey(emptyList()), limit)
        return object :
            LegacyNetworkBoundRepository.SimpleResource<List<EpisodeApiEntity>, List<Episode>>(
                resouceData
            ) {
            override fun loadLocalData(): LiveData<List<EpisodeApiEntity>> =
                databaseDataSource.getAllRecentEpisodes(limit)

            override fun map(entity: List<EpisodeApiEntity>): List<Episode> =
                EpisodeMapper.map(entity)
        }.getMappedResource()
    }

    /**
     * An empty list maps to NotFound rather than Success(emptyList()), so observers get one clear
     * "no recents" state.
     */
    override fun getAllRecentStations(limit: Int?): LiveData<Resource<List<Station>>> {
        return databaseDataSource.getAllRecentStations(limit)
            .map { stations ->
                if (stations.isEmpty()) Resource.NotFound else Resource.Success(stations)
            }
    }

    /**
     * A null row means no recent station exists and becomes NotFound.
     */
    override fun getMostRecentStation(): LiveData<Resource<Station>> {
        return databaseDataSource.getMostRecentStation()
            .map { station ->
                if (station == null) Resource.NotFound else Resource.Success(station)
            }
    }

    override fun getMostRecentEpisode(): LiveData<Resource<Episode>> {
        return databaseDataSource.getMostRecentEpisode()
            .map { episode ->
                if (episode == null) Resource.NotFound else Resource.Success(episode)
            }
    }

    /**
     * Only stations with a non-null recent are written, so three stations where one lacks recent
     * produce two rows; an empty result still reaches the database call.
     */
    override fun addRecentStations(items: List<Station>) {
        jobScope.launch {
            databaseDataSource.addRecentStations(items.mapNotNull { station -> station.recent?.toRaw() })
        }
    }

    override fun addRecentEpisodes(items: List<Episode>) {
        jobScope.launch {
            databaseDataSource.addRecentEpisodes(items.mapNotNull { episode -> episode.recent?.toRaw() })
        }
    }

    /**
     * The full models are handed to the database, which decides how they are matched for removal.
     */
    override fun removeRecentStations(items: List<Station>) {
        jobScope.launch {
            databaseDataSource.removeRecentStations(items)
        }
    }

    override fun removeRecentEpisodes(items: List<Episode>) {
        jobScope.launch {
            databaseDataSource.removeRecentEpisodes(items)
        }
    }

    /**
     * Refreshes only the given episode items; the RecentsKey just satisfies RemoteResource,
     * because loadRemoteApiData ignores apiData and requests by itemIds.
     */
    override fun refreshRecentEpisodesByItemIds(accessToken: String, itemIds: Set<String>) {
        Timber.k("refreshRecentEpisodesByItemIds called with itemIds = %s", itemIds)
        val data = RepoData.of(RecentsKey(MediaType.EPISODE))
        object : LegacyNetworkBoundRepository.RemoteResource<RecentItemApiEntityHolder, List<RecentItem>, RecentsKey>(
            data
        ) {
            @Throws(IOException::class)
            override fun loadRemoteApiData(apiData: ApiData<RecentsKey>): Response<RecentItemApiEntityHolder> =
                networkDataSource.getEpisodeRecentsByItemIds(accessToken, itemIds)

            override fun map(entity: RecentItemApiEntityHolder): List<RecentItem> {
                Timber.k("refreshRecentEpisodesByItemIds map with entity = %s", entity)
                return entity.validatedElements.map { it.toModel() }
            }

            override fun saveRemoteResult(data: List<RecentItem>, apiData: ApiData<RecentsKey>) {
                Timber.k("refreshRecentEpisodesByItemIds saveRemoteResult model = %s", data)
                // saveRemoteResult is a non-suspending override, so runBlocking holds the calling
                // thread until the database write and the follow-up refresh finish; the third
                // argument is false because this is never a first page.
                runBlocking {
                    val ids = databaseDataSource.addRecentlyListenedFromRemote(
                        data, MediaType.EPISODE, false, false
                    )
                    updateUnknownIdsAfterRecentsSync(ids)
                }
            }
        }.refresh()
    }

    /**
     * Any exception from getFavorites ends the sync quietly. Without a stored etag the initial
     * merge path runs; with one, a not-modified response returns before the database or etag is
     * touched.
     */
    override suspend fun startFavoritesSync(
        accessToken: String,
        type: FavoriteSyncType
    ) {
        val etag = dataStoreDataSource.getFavoriteEtag(type)
        Timber.k("startFavoritesSync called with: etag = %s, type = %s", etag, type)

        val response = try {
            networkDataSource.getFavorites(accessToken, type, etag)
        } catch (error: Throwable) {
            Timber.e(error, "startFavoritesSync error")
            return
        }

        if (etag == null) {
            processFavoriteSyncInitial(accessToken, response, type)
        } else {
            if (response.isNotModified()) {
                Timber.k("processFavoriteSync(%s) data not modified", type)
                return
            }
            processFavoriteSync(response, type, etag)
        }
    }

    /**
     * Suspends for as long as the collection runs. Each emission, including the first, sends the
     * whole local list for this type, and an emission is skipped without retry when the provider
     * returns null.
     */
    override suspend fun observeLocalFavorites(type: FavoriteSyncType, tokenProvider: suspend (Boolean) -> String?) {
        databaseDataSource.fetchAllFavoriteItems(type)
            .asFlow()
            .collect { favorites ->
                // Push every local change of the favorites to the remote side
                val token = tokenProvider(false) ?: return@collect
                saveFavoritesToRemote(token, favorites.map { it.toApiEntity() }, type)
            }
    }

    /**
     * Empty emissions are filtered out, so a request is made only when at least one station recent
     * is waiting; each batch goes through the per-item logic in saveRecentsToRemote.
     */
    override suspend fun observeLocalRecentStations(tokenProvider: suspend (Boolean) -> String?) {
        Timber.a("observeLocalRecentSyncStationItems called")
        val notSyncedItems = databaseDataSource.fetchNotSyncedRecentItems(MediaType.STATION)
        notSyncedItems
            .filter { it.isNotEmpty() }
            .collect { items ->
                val token = tokenProvider(false) ?: return@collect
                saveRecentsToRemote(token, items)
            }
    }

    /**
     * Takes a single snapshot of the unsynced episode recents rather than observing; a flow that
     * ends without emitting, or an empty list, sends nothing.
     */
    override suspend fun sendNotSyncedRecentEpisodeChanges(token: String) {
        val notSyncedItems = databaseDataSource.fetchNotSyncedRecentItems(MediaType.EPISODE).firstOrNull()
        Timber.a("sendNotSyncedRecentEpisodeChanges with notSyncedItems = %s", notSyncedItems)
        if (notSyncedItems.isNullOrEmpty()) {
            Timber.a("sendNotSyncedRecentEpisodeChanges has no items to sync")
            return
        }
        saveRecentsToRemote(token, notSyncedItems)
    }

    /**
     * The initial flag stays true until doSync records a successful first save. Only HttpException
     * is caught and reported here; any other exception reaches the caller.
     */
    override suspend fun startRecentsSync(accessToken: String, type: MediaType) {
        Timber.a("startRecentsSync called with: type = %s", type)

        val isInitialSync = dataStoreDataSource.getRecentsInitiallySynced(type).not()
        try {
            doSync(type, isInitialSync, accessToken)
        } catch (e: HttpException) {
            Timber.e(e, "Recents sync failed")
            ExceptionReporter.report(e, null)
        }
    }

    /**
     * Starts fetch with an ApiData made from an empty RepoData, 50 and 0. Once a save with
     * isFirstSync true has stored the flag, the next startRecentsSync takes the non-initial path.
     */
    @Throws(HttpException::class)
    private suspend fun doSync(type: MediaType, isFirstSync: Boolean, accessToken: String) {
        fetch(
            apiData = ApiData.make(RepoData.empty(), 50, 0),
            fetchSyncData = { apiData ->
                if (type == MediaType.EPISODE) {
                    networkDataSource.getEpisodeRecents(accessToken, apiData)
                } else {
                    networkDataSource.getStationRecents(accessToken, apiData)
                }
            },
            saveSyncData = { model, _ ->
                val ids = databaseDataSource.addRecentlyListenedFromRemote(model, type, isFirstSync, true)
                updateUnknownIdsAfterRecentsSync(ids)
                if (isFirstSync) {
                    dataStoreDataSource.setRecentsInitiallySynced(type, true)
                }
            },
            reduceToSyncData = { entity: RecentItemApiEntityHolder ->
                Timber.k("startRecentsSync map: entity = %s", entity)
                entity.validatedElements.map { it.toModel() }
            }
        )
    }

    /**
     * Splits the ids by type and deduplicates them through sets. For example, [station a, station
     * a, episode x] gives one playable refresh of {a} and one episode refresh by slug of {x}; ids
     * of any other type are dropped.
     */
    fun updateUnknownIdsAfterRecentsSync(ids: List<MediaIdentifier>) {
        if (ids.isEmpty()) {
            Timber.k("updateUnknownIdsAfterRecentsSync called with empty ids, skipping")
            return
        }
        val stationIds = ids.filter { it.type == MediaType.STATION }
            .map { it.toPlayableIdentifier() }
            .toSet()
        if (stationIds.isNotEmpty()) {
            playableRepository.refreshPlayablesFull(stationIds)
        }
        val episodeIds = ids.filter { it.type == MediaType.EPISODE }
            .map { it.slug }
            .toSet()
        if (episodeIds.isNotEmpty()) {
            episodeRepository.refreshEpisodes(episodeIds)
        }
    }

    /**
     * Overwrites each favorite type remotely with an empty list; saveFavoritesToRemote then stores
     * each returned etag, so the next favorites sync compares against the cleared state.
     */
    override suspend fun clearRemoteFavorites(accessToken: String) {
        FavoriteSyncType.entries.forEach {
            saveFavoritesToRemote(accessToken, emptyList(), it)
        }
    }

    override suspend fun clearRemoteRecents(accessToken: String) {
        // Each remote recent of each type gets its own delete request. Local rows stay.
        MediaType.entries.forEach {
            // A null response or body yields no requests for that type. Failures are handled per
            // item inside saveRecentToRemote, so one failed delete does not stop the rest, and the
            // success callback is empty.
            networkDataSource.getAllRecents(accessToken, it)?.body()?.validatedElements.orEmpty()
                .map { entity -> entity.toModel() }
                .forEach { item ->
                    saveRecentToRemote(item, { source -> source.deleteRecent(accessToken, item) }) {}
                }
        }
    }

    /**
     * Turns the unknown ids that the database reports after a favorites write into refresh
     * requests for the matching repository.
     */
    private fun refreshItems(unknownItems: Set<String>, favoriteSyncType: FavoriteSyncType) {
        when (favoriteSyncType) {
            is FavoriteSyncType.Playable -> {
                // Each raw id is paired with the playable type carried by this sync type, so ids
                // "a" and "b" become two PlayableIdentifier values of that type.
                playableRepository.refreshPlayablesFull(
                    unknownItems.map { PlayableIdentifier(it, favoriteSyncType.playableType) }
                        .toSet()
                )
            }
            // Episode favorites are refreshed by the raw id strings as they are.
            FavoriteSyncType.Episode -> {
                episodeRepository.refreshEpisodes(unknownItems)
            }
        }
    }

    /**
     * Handles the non-initial path: setFavorites replaces the local set for this type. A failed
     * response leaves both the database and the etag untouched, and localEtag appears only in the
     * log line.
     */
    private suspend fun processFavoriteSync(
        response: Response<FavoriteItemApiEntityHolder>,
        type: FavoriteSyncType,
        localEtag: String?
    ) {
        if (!response.isSuccessful) return

        val data = validatedFavorites(response, type)
        val etag = response.getEtag()

        Timber.k("processFavoriteSync(%s) data = %s, etag = %s <-> %s", type, data, localEtag, etag)

        // Save the data to the local side
        val unknownItems = databaseDataSource.setFavorites(data, type)
        refreshItems(unknownItems, type)

        // Save the (potentially new) etag
        dataStoreDataSource.setFavoriteEtag(type, etag ?: "")
    }

    /**
     * Handles the initial path: remote items are merged into, not replacing, the local set. The
     * merged local state is then read back and pushed as a whole, and saveFavoritesToRemote stores
     * the etag from that push. startFavoritesSync ignores the returned Boolean.
     */
    private suspend fun processFavoriteSyncInitial(
        accessToken: String,
        response: Response<FavoriteItemApiEntityHolder>,
        type: FavoriteSyncType
    ): Boolean {
        if (!response.isSuccessful) {
            Timber.g("startFavoriteInitialSync get %s failed, aborting", type)
            return false
        }

        // Merge all remote items into the local database
        val data = validatedFavorites(response, type)

        Timber.k(
            "startFavoriteInitialSync with %d remote %s into local DB",
            data.size, type.apiQueryValue
        )

        val unknownItems = databaseDataSource.mergeFavorites(data, type)

        refreshItems(unknownItems, type)

        // Save the current local state to the remote side
        val favoritesItems = databaseDataSource.getAllFavoriteItemsImmediate(type)
        val favoritesItemsParam = favoritesItems.map { it.toApiEntity() }
        saveFavoritesToRemote(accessToken, favoritesItemsParam, type)

        return true
    }

    /**
     * A missing response, body or favorites list gives an empty list. Invalid items are dropped
     * and each remaining item's type is overwritten with type.name before mapping, so five items
     * with one failing validate() yield four favorites.
     */
    private fun validatedFavorites(
        response: Response<FavoriteItemApiEntityHolder>?,
        type: FavoriteSyncType
    ): List<FavoriteItem> = response
        ?.body()
        ?.favorites
        ?.asSequence()
        ?.filter { it.validate() }
        ?.map { item -> item.copy(type = type.name).toModel() }
        ?.toList()
        ?: emptyList()

    /**
     * Any exception from the request is turned into a null response and handled like a failed one,
     * so the stored etag is replaced only after a successful push.
     */
    internal suspend fun saveFavoritesToRemote(
        accessToken: String,
        items: List<FavoriteItemApiEntity>,
        type: FavoriteSyncType
    ) {
        Timber.k("saveFavoritesToRemote called with %s, %s", type, items)

        val response = try {
            networkDataSource.saveFavorites(accessToken, type, items)
        } catch (error: Throwable) {
            Timber.e(error, "saveFavoritesToRemote error")
            null
        }

        if (!response.isSuccessful()) {
            Timber.g("saveFavoritesToRemote failed, aborting")
            return
        }

        // Store the etag returned by the remote side
        val etag = response.getEtag()
        // A response without an etag stores an empty string in its place.
        dataStoreDataSource.setFavoriteEtag(type, etag ?: "")
    }

    /**
     * Runs the request against networkDataSource. onResponseSuccess runs only after a successful
     * response. An IOException from the request or the callback is reported and swallowed, while
     * other exceptions propagate to the caller.
     */
    private suspend fun <T> saveRecentToRemote(
        item: RecentItem,
        requestExecutor: (RadioNetworkDataSource) -> Response<T>,
        onResponseSuccess: suspend (Response<T>) -> Unit
    ) {
        try {
            val response = requestExecutor(networkDataSource)

            if (!response.isSuccessful) {
                Timber.g("saveRecentToRemote failed for item %s", item)
                return
            }

            Timber.g("saveRecentToRemote succeeded for item %s", item)

            onResponseSuccess(response)
        } catch (e: IOException) {
            Timber.g("saveRecentToRemote failed for item %s", item)
            ExceptionReporter.report(e, null)
        }
    }

    /**
     * Chooses one action per item: deleted and never synced means local removal only; deleted with
     * a uuid means a remote delete, then a local delete; no uuid means create; otherwise update.
     * Local state changes only inside the success callbacks, so a failed item stays as it was.
     */
    internal suspend fun saveRecentsToRemote(accessToken: String, items: List<RecentItem>) {
        for (item in items) {
            // With no uuid the remote side has no copy to delete, so no request is sent.
            if (item.uuid == null && item.isMarkedForDeletion) {
                // Never synced and already deleted: only remove it locally
                databaseDataSource.deleteRecentItem(item)
                continue
            }
            if (item.isMarkedForDeletion) {
                saveRecentToRemote(item, { source ->
                    source.deleteRecent(accessToken, item)
                }) {
                    databaseDataSource.deleteRecentItem(item)
                }
            } else if (item.uuid == null) {
                saveRecentToRemote(item, { source ->
                    source.createRecent(accessToken, item)
                }) {
                    // The item is marked synced before its uuid is stored, and the uuid is stored
                    // only when the response body maps to a model that carries one.
                    databaseDataSource.saveIsSynced(item)
                    // Store the uuid returned by the remote side on the local item
                    val model = it.body()?.toModel()
                    if (model?.uuid != null) {
                        databaseDataSource.saveUUid(model)
                    }
                }
            } else {
                // Items with a uuid that are not marked for deletion are sent as updates and
                // marked synced once the update succeeds.
                saveRecentToRemote(item, { source ->
                    source.updateRecent(accessToken, item)
                }) {
                    databaseDataSource.saveIsSynced(item)
                }
            }
        }
    }
}
