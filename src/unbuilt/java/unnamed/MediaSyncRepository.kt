/*
 * Syncs a user's favorites and recently played items with a remote user API, and exposes station
 * and episode details from the local Room database as observable streams. Remote calls go through
 * the connectionHolder passed to the base repository, with the access token sent as a Bearer
 * header. Recent items are routed by deletion flag and uuid to a local delete or one of three
 * remote requests. Unknown media ids are split by type and refreshed through the playable or
 * episode repository.
 */
package unnamed

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.data.remote.user.FavoriteItemApiEntityHolder
import de.calteto.android.data.remote.user.RecentItem

import java.io.IOException

import retrofit2.Response

class MediaSyncRepository (
    databaseAccessor: DatabaseAccessor,
    connectionHolder: PreferenceEntity,
    val favoritesStore: FavoritesStore,
    val playableRepository: PlayableRepository,
    val episodeRepository: RecentsRepository,
    repositoryContext: RepositoryContext
) : BaseRepository(databaseAccessor, connectionHolder, repositoryContext) {

    /**
     * For each collection interest type, uploads an empty favorites list synchronously through
     * execute. On a successful response it stores the returned ETag under the matching favorite
     * type. A thrown error is logged and turned into null by getOrNull, so it takes the failure
     * branch.
     */
    suspend fun saveFavoritesToRemote(accessToken: String) {
        CollectionInterestType.entries.forEach {
            LogHolder.logger.debug("saveFavoritesToRemote called with %s, %s", it, emptyList<Any>())
            val entity = runCatching {
                connectionHolder.userApi.saveFavorites("Bearer $accessToken", it.apiType(), FavoriteItemApiEntityHolder(emptyList())).execute()
            }.onFailure { e ->
                LogHolder.logger.error(e, "saveFavoritesToRemote error")
            }.getOrNull()
            if (entity != null && entity.raw().isSuccessful) {

                // Get Etag
                val etag = entity.raw().headers["ETag"] ?: ""

                // Store Etag for later
                LogHolder.logger.debug("setFavoriteEtag called with: type = %s, etag = %s", it, etag)
                // A response without an ETag header stores an empty string instead of skipping the
                // store.
                favoritesStore.setFavoriteEtag(it.favoriteType(), etag)
            } else {
                LogHolder.logger.info("saveFavoritesToRemote failed, aborting")
            }
        }
    }

    suspend fun syncAllRecents(accessToken: String) {
        MediaType.entries.forEach { syncRecentItems(accessToken, emptyList()) }
    }

    fun observeStationDetails(id: Int?) : StreamRequest {

        val stationDao = databaseAccessor.database.stationDao()
        // A null id throws NullPointerException here, so callers must pass a station id.
        val stationId = id!!
        // Room's invalidation tracker re-runs StationQuery in a transaction whenever any listed
        // table changes, and the resulting LiveData is mapped to a StreamRequest.
        return StreamMapper.map(
            stationDao.db.invalidationTracker.createLiveData(
                arrayOf("StationDetailData", "StationUserData", "StationFavoriteUserData",
                    "StationRecentUserData", "StationUserAgentBlockedData", "StationTagRelation", "Tag", "StationCoreData"),
                true, StationQuery(stationId, 1, stationDao)
            ), ResultMapper(29)
        )
    }
    fun observeEpisodeDetails() : StreamRequest {

        val episodeDao = databaseAccessor.database.episodeDao()
        // Same pattern as the station stream, watching the episode tables.
        return StreamMapper.map(
            episodeDao.db.invalidationTracker.createLiveData(
                arrayOf("EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData",
                    "EpisodeRecentUserData", "EpisodeCoreData"),
                true, EpisodeQuery(episodeDao, 2)
            ), ResultMapper(26)
        )
    }


    suspend fun saveRecentToRemote(
        item: RecentItem,
        request: (PreferenceEntity) -> Response<*>,
        onSuccess: suspend (Response<*>) -> Unit
    ) {
        try {
            // A non-successful HTTP status does not throw, so the raw response is checked and
            // onSuccess runs only for successful codes. Only IOException is caught and reported;
            // other exceptions propagate to the caller.
            val response = request.invoke(connectionHolder)
            if (!response.raw().isSuccessful) {
                LogHolder.logger.info("saveRecentToRemote failed for item %s", item)
            } else {
                LogHolder.logger.info("saveRecentToRemote succeeded for item %s", item)
                onSuccess.invoke(response)
            }
        } catch (e: IOException) {
            LogHolder.logger.info("saveRecentToRemote failed for item %s", item)
            ErrorReporter.report(e, null)
        }
    }

    suspend fun syncRecentItems(accessToken: String, serverItems: List<RecentItem>) {
        serverItems.forEach {
            when {
                // Branch order matters: deletion is tested before the missing uuid, so an item
                // with no uuid that is marked deleted is only removed locally and never sent. For
                // example, uuid null and deleted lands here, uuid set and deleted goes to the next
                // branch, uuid null and not deleted goes to the third, and anything else goes to
                // the last.
                it.uuid == null && it.isMarkedForDeletion -> {
                    databaseAccessor.removeRecentItem(it)
                }

                it.isMarkedForDeletion -> {
                    saveRecentToRemote(
                        it,
                        RecentRequest(accessToken, it, 0),
                        RecentResultHandler(this, it, null, 0)
                    )
                }

                it.uuid == null -> {
                    saveRecentToRemote(
                        it,
                        RecentRequest(accessToken, it, 1),
                        SyncCallback(this, it, null, 21)
                    )
                }

                else -> {
                    saveRecentToRemote(
                        it,
                        RecentRequest(accessToken, it, 2),
                        RecentResultHandler(this, it, null, 1)
                    )
                }
            }
        }
    }



     /**
      * Station ids become deduplicated playable identifiers and episode ids become deduplicated
      * slugs. Each set is refreshed only if it is non-empty, and other media types are ignored.
      * For example, two entries for station a and one for episode b give one playable refresh with
      * {a} and one episode refresh with {b}. The cast throws ClassCastException unless
      * playableRepository is a PlayableRepositoryImpl.
      */
     fun updateUnknownIds(ids: List<MediaIdentifier>) {
         // Skip if there are no ids
         if (ids.isEmpty()) {
             LogHolder.logger.debug("updateUnknownIdsAfterRecentsSync called with empty ids, skipping")
             return
         }

         // Find out missing Media IDs for Stations
         ids.filter { it.type == MediaType.STATION }
             .map { it.toPlayableIdentifier() }
             .toSet()
             .takeIf { it.isNotEmpty() }
             ?.let {
                 (playableRepository as PlayableRepositoryImpl).refreshPlayables(it)
             }

         // Find out missing Media IDs for Episodes
         ids.filter { it.type == MediaType.EPISODE }
             .map { it.slug }
             .toSet()
             .takeIf { it.isNotEmpty() }
             ?.let {
                 LogHolder.logger.debug("refreshEpisodes with ids = [%s]", it)
                 val params = QueryParams(IdListQuery(it, QueryType.EPISODE), null, null)
                 EpisodeRefresh(episodeRepository, it, params, 1).start()
             }
     }
}
