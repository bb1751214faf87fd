package de.calteto.android.data.datasources

import android.database.sqlite.SQLiteBlobTooBigException
import de.calteto.android.base.consts.FavoriteSyncType
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.SearchKey
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.FavoriteUserData
import de.calteto.android.base.models.NowPlaying
import de.calteto.android.base.models.Permission
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.PlayerState
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.Recommendation
import de.calteto.android.base.models.SearchTerm
import de.calteto.android.base.models.Song
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.Subscription
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.User
import de.calteto.android.base.models.getPlayableTagRelationList
import de.calteto.android.data.database.AppDatabase
import de.calteto.android.data.database.sqliteBoolean
import de.calteto.android.data.database.sqliteLimit
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import de.calteto.android.data.remote.user.FavoriteItem
import de.calteto.android.data.remote.user.RecentItem
import unnamed.KotlinInstant
import unnamed.AppLogger
import unnamed.SystemClock
import unnamed.TimeSpan
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import androidx.lifecycle.LiveData
import androidx.paging.DataSource

class DatabaseDataSource(
        private val database: AppDatabase
) {

    //region Station write

    fun storeNowPlayingInformation(nowPlayingEntities: List<NowPlayingApiEntity>) {
        runAsync { database.playableDao.updateStationNowPlaying(nowPlayingEntities) }
    }

    fun savePlayableList(playableList: PlayableList, playables: List<Playable>, apiData: ApiData<*>, clearExistingRelations: Boolean) {
        runAsync {
            database.playableDao.mergePlayableList(playableList, playables, clearExistingRelations, apiData.offset)
        }
    }

    suspend fun saveFavorite(identifier: PlayableIdentifier, isFavorite: Boolean, position: Int) {
        AppLogger.debug("saveFavorite called with: playableId = [%s], setFavorite = [%s], position = {%s}", identifier, isFavorite, position)
        if (isFavorite) {
            saveFavorite(identifier, position)
        } else {
            saveUnfavorite(identifier)
        }
        // Runs for both adding and removing, so lists containing the playable get a new modified
        // time either way.
        updateModifiedTimeForListsContainingPlayables(setOf(identifier.slug), identifier.type)
    }

    suspend fun mergeFavorites(newValues: Collection<FavoriteItem>, type: FavoriteSyncType): Set<String> {
        // An empty input returns at once without opening the database. setFavorites has no such
        // check, so an empty collection is still passed on.
        if (newValues.isEmpty()) {
            return emptySet()
        }
        return withDatabase(database) { mergeFavoritesBlock(this@DatabaseDataSource, type, newValues) }
    }

    suspend fun setFavorites(favorites: Collection<FavoriteItem>, type: FavoriteSyncType): Set<String> {
        return withDatabase(database) { setFavoritesBlock(type, this@DatabaseDataSource, favorites) }
    }

    suspend fun <T : Playable> savePlayableFavorites(items: List<T>, isFavorite: Boolean, type: PlayableType) {
        AppLogger.debug("saveFavorites with: favorites = %s, type = %s, isFavorite = %s", items.map { it.favorite }, type, isFavorite)
        withDatabase(database) { savePlayableFavoritesBlock(isFavorite, this@DatabaseDataSource, items, type) }
    }

    suspend fun saveFollowedPodcast(identifier: PlayableIdentifier, isFollowing: Boolean) {
        database.playableDao.updatePodcastFollowed(identifier.slug, isFollowing)
    }

    suspend fun savePodcastAutoDownload(itemId: String, shouldAutoDownload: Boolean) {
        database.playableDao.updatePodcastAutoDownload(itemId, sqliteBoolean(shouldAutoDownload))
    }

    suspend fun saveFollowedPodcasts(followValues: Map<Podcast, Boolean>) {
        database.playableDao.updatePodcastsFollowed(followValues)
    }

    fun saveTags(updates: List<Tag>, clearExisting: Boolean, types: List<TagType>) {
        runAsync { database.tagDao.insert(updates, clearExisting, types) }
    }

    fun saveRecommendations(item: Recommendation) {
        runAsync { database.recommendationDao.insertOrReplace(item) }
    }

    fun fetchRecommendations(type: PlayableType): LiveData<*> {
        return database.recommendationDao.fetch(type)
    }

    suspend fun saveStartedTime(identifier: MediaIdentifier, timestamp: KotlinInstant) {
        withDatabase(database) { doSaveStartedTime(identifier, timestamp) }
    }

    suspend fun saveDetailScreenSeen(id: String, mediaType: MediaType) {
        when (mediaType) {
            // Every media type other than STATION is handled as an episode.
            MediaType.STATION -> database.playableDao.updateDetailSeenStation(id)
            else -> doSaveDetailSeenEpisode(id)
        }
    }

    suspend fun saveIsSynced(recentItem: RecentItem) {
        when (recentItem.type) {
            MediaType.STATION -> database.playableDao.doUpdateRecentsIsSynced(recentItem.id, true)
            else -> database.episodeDao.doUpdateRecentsIsSynced(recentItem.id, true)
        }
    }

    suspend fun saveUUid(recentItem: RecentItem) {
        when (recentItem.type) {
            // uuid!! throws NullPointerException if the item has no uuid, so this may only be
            // called after one was assigned.
            MediaType.STATION -> database.playableDao.doUpdateRecentsUuid(recentItem.id, recentItem.uuid!!)
            else -> database.episodeDao.doUpdateRecentsUuid(recentItem.id, recentItem.uuid!!)
        }
    }

    suspend fun deleteRecentItem(recentItem: RecentItem) {
        when (recentItem.type) {
            MediaType.STATION -> database.playableDao.deleteRecentStation(recentItem.id)
            else -> database.episodeDao.deleteRecent(recentItem.id)
        }
    }

    fun updateNowPlaying(nowPlaying: NowPlaying) {
        // Only station now-playing text is stored; other media types are ignored.
        if (nowPlaying.identifier.type == MediaType.STATION) runAsync { database.playableDao.updateStationNowPlaying(nowPlaying.identifier.slug, nowPlaying.text) }
    }

    suspend fun mergeEpisodes(episodes: List<Episode>) {
        database.episodeDao.mergeEpisodes(episodes)
    }

    /**
     * Verify the episode(s) or playables with these IDs have already been added to the database.
     *
     * Only add dummy instances in case an item is completely missing.
     *
     * @param identifiers the favorite items to verify
     */
    suspend fun verifyItemsExist(identifiers: List<String>, type: FavoriteSyncType): List<Long> {
        // Returns one row result per id, in order; the episode branch uses the same placeholder
        // insert as verifyEpisodesExist.
        return when (type) {
            is FavoriteSyncType.Playable -> verifyPlayableItemsExist(identifiers, type.playableType)
            FavoriteSyncType.Episode -> verifyEpisodesExist(identifiers)
        }
    }

    private suspend fun doSaveStartedTime(identifier: MediaIdentifier, timestamp: KotlinInstant) {
        when {
            identifier.type == MediaType.STATION -> database.playableDao.updateStartedTimeStation(identifier.slug, timestamp)
            else -> doSaveStartedTimeEpisode(identifier.slug, timestamp)
        }
    }

    suspend fun clearUser() {
        database.userDao.deleteAll()
    }

    suspend fun saveUser(user: User) {
        database.userDao.insertOrReplace(user)
    }

    fun fetchUser(): Flow<*> {
        return database.userDao.fetchUser()
    }

    fun getAllRecentStations(limit: Int? = null): LiveData<List<Station?>> {
        return database.playableDao.getAllRecentStations(sqliteLimit(limit))
    }

    fun getAllRecentEpisodes(limit: Int? = null): LiveData<List<Episode?>> {
        return database.episodeDao.getAllRecentEpisodes(sqliteLimit(limit))
    }

    fun getRecentStations(limit: Int? = null): DataSource.Factory<*, *> {
        return database.playableDao.getRecentStations(sqliteLimit(limit))
    }

    fun getRecentEpisodes(limit: Int? = null): DataSource.Factory<*, *> {
        return database.episodeDao.getRecentEpisodes(sqliteLimit(limit))
    }

    fun getMostRecentStation(): LiveData<Station> {
        return database.playableDao.getMostRecentStation()
    }

    fun getMostRecentEpisode(): LiveData<Episode> {
        return database.episodeDao.fetchLastPlayedEpisode()
    }

    //endregion

    //region PlayerState

    suspend fun savePlayerState(entity: PlayerState) {
        database.stateDao.insertOrReplace(entity)
    }

    suspend fun mergePlayerQueue(queue: String) {
        database.stateDao.mergePlayerQueue(queue)
    }

    suspend fun mergePlayerQueueTitleBlocking(title: String) {
        database.stateDao.mergePlayerQueueTitle(title)
    }

    fun fetchPlayerState(): PlayerState? {
        return try {
            // runBlocking blocks the calling thread until the query returns.
            runBlocking {
                @Suppress("BlockingMethodInNonBlockingContext")
                database.stateDao.fetchPlayerStateImmediate()
            }
        } catch (ex: IllegalStateException) {
            // An IllegalStateException is treated as the database not being ready yet. The caller
            // gets null, the same as for no stored state.
            AppLogger.error(ex, "fetchPlayerState before DB init")
            null
        } catch (ex: SQLiteBlobTooBigException) {
            AppLogger.error(ex, "fetchPlayerState with invalid data inside it")
            null
        }
    }

    //endregion

    //region Search

    suspend fun storeSearchTerm(repoData: RepoData<SearchKey>, limit: Int) {
        withDatabase(database) {
            // The new term is inserted before the history is read, so it is element 0 of the
            // fetched list and is the term the older ones are compared against.
            database.searchTermsDao.insertSearchTerm(SearchTerm(repoData.key.searchTerm))

            // Only the newest limit terms are examined, so matching terms beyond that window are
            // not pruned here.
            val unneededTerms = getDeletableSearchTerms(database.searchTermsDao.fetchHistoryOfSearchTermsImmediate(limit))
            if (unneededTerms.isNotEmpty()) {
                database.searchTermsDao.deleteSearchTerms(unneededTerms)
            }
        }
    }

    fun fetchHistoryOfSearchTerms(searchTermsSuggestionLimit: Int): Flow<List<SearchTerm>> {
        return database.searchTermsDao.fetchHistoryOfSearchTerms(searchTermsSuggestionLimit)
    }

    suspend fun deleteAllSearchTerms() {
        database.searchTermsDao.deleteAllSearchTerms()
    }

    /**
     * Reduce the size of a list of [SearchTerm] instances.
     *
     * Assumes the list of the search term instances is ordered by date of addition descending (newest first).
     * Following the newest term, all terms contained in it are collected until the first one that is not.
     *
     * It will return a list of all entities that can be deleted.
     *
     * @param searchTermEntities the entities that will be filtered for deletable ones
     * @return list of entities for deletion
     */
    private fun getDeletableSearchTerms(searchTermEntities: List<SearchTerm>?): List<SearchTerm> {
        // Example with history newest first: "radio bob", "radio", "rad", "jazz", "ra". The terms
        // "radio" and "rad" are returned; "jazz" stops the scan, so "ra" is kept although it also
        // matches. A null or empty list yields an empty result.
        if (!searchTermEntities.isNullOrEmpty()) {
            val newest = searchTermEntities[0].searchTerm
            val size = searchTermEntities.size
            val entitiesToDelete: MutableList<SearchTerm> = ArrayList()
            // The scan starts at 1 because index 0 is the newest term itself, which is never
            // deleted.
            for (i in 1 until size) {
                val entity = searchTermEntities[i]
                // The match is a case-insensitive substring test, so "Radio" is removed after
                // "radio bob".
                if (newest.lowercase().contains(entity.searchTerm.lowercase())) {
                    entitiesToDelete.add(entity)
                } else {
                    break
                }
            }
            return entitiesToDelete
        }
        return emptyList()
    }

    //endregion

    //region Episode

    suspend fun saveEpisode(episode: Episode) {
        database.episodeDao.mergeEpisode(episode)
    }

    suspend fun saveEpisodeDuration(id: String, durationSeconds: Int) {
        when {
            // Zero or negative durations are ignored, so a known duration is never overwritten by
            // an unknown one.
            durationSeconds <= 0 -> return
            else -> database.episodeDao.updateEpisodeDuration(id, durationSeconds)
        }
    }

    suspend fun fetchEpisodeImmediate(episodeId: String): Episode? {
        return database.episodeDao.fetchEpisodeImmediate(episodeId)
    }

    fun fetchEpisodeImmediateBlocking(id: String): Episode? {
        // Blocks the calling thread until the query returns.
        return runBlocking { database.episodeDao.fetchEpisodeImmediate(id) }
    }

    /**
     * Retrieve all downloaded episodes
     *
     * @param limit upper limit for the number of episodes
     * @return the episodes
     */
    fun fetchDownloadedEpisodes(limit: Int?): DataSource.Factory<Int, Episode> {
        return database.episodeDao.fetchDownloadEpisodes(sqliteLimit(limit))
    }

    /**
     * Retrieve IDs of downloaded episodes of all podcasts.
     *
     * @param limit upper limit of the number
     * @return list of IDs
     */
    suspend fun fetchAllDownloadedEpisodeIdsImmediate(limit: Int?): List<String> {
        return database.episodeDao.fetchAllDownloadedEpisodeIdsImmediate(sqliteLimit(limit))
    }

    /**
     * Retrieve download episodes as LiveData.
     *
     * @param limit upper limit of the number
     * @return episodes
     */
    fun fetchAllDownloadEpisodes(limit: Int?): LiveData<List<Episode>> {
        return database.episodeDao.fetchAllDownloadEpisodes(sqliteLimit(limit))
    }


    fun getDownloadCount(): LiveData<Int> {
        return database.episodeDao.getDownloadCount()
    }

    fun getEpisodesInBookmarksCount(): LiveData<Int> {
        return database.episodeDao.getEpisodesInBookmarksCount()
    }

    /**
     * Return download states of episodes.
     *
     * @return list of episode ids and their states
     */
    fun fetchAllDownloadStates(): LiveData<*> {
        return database.episodeDao.fetchAllDownloadStates()
    }

    fun fetchAllAutoDownloadStates(): LiveData<*> {
        return database.playableDao.fetchAllAutoDownloadStates()
    }

    fun fetchAllInEpisodeBookmarks(): LiveData<*> {
        return database.episodeDao.fetchAllInEpisodeBookmarks()
    }

    fun fetchEpisodeBookmarks(): DataSource.Factory<*, *> {
        return database.episodeDao.fetchEpisodeBookmarks()
    }

    fun fetchAllEpisodesForList(repoData: RepoData<*>, sortBy: SortBy? = null): LiveData<List<Episode?>> {
        return database.episodeDao.fetchAllEpisodesForList(repoData, sortBy)
    }

    fun fetchEpisodesForList(repoData: RepoData<*>, sortBy: SortBy? = null): DataSource.Factory<*, *> {
        return database.episodeDao.fetchEpisodesForList(repoData, sortBy)
    }

    fun fetchEpisodeList(repoData: RepoData<*>): Flow<List<Episode>> {
        return database.episodeDao.fetchEpisodeList(repoData.uniqueNumericKey())
    }

    fun fetchNotSyncedRecentItems(type: MediaType): Flow<List<RecentItem>> {
        return when (type) {
            MediaType.STATION -> database.playableDao.fetchNotSyncedRecentStationItems()
            MediaType.EPISODE -> database.episodeDao.fetchNotSyncedRecentEpisodeItems()
        }
    }

    /**
     * Make sure there is at least an empty entry in the database for a particular episode.
     *
     * Only add a dummy instance in case the item is completely missing. Otherwise it's left untouched.
     *
     * @param identifier the episode's id
     */
    suspend fun verifyEpisodeExists(identifier: String) {
        // The placeholder has blank url and parentId. fetchEpisodeStreamData treats a blank url as
        // no stream, so a placeholder is never handed out as playable.
        database.episodeDao.insertOrIgnore(EpisodeCoreData(id = identifier, url = "", parentId = ""))
    }

    /**
     * Make sure there is at least an empty entry in the database for a several episodes.
     *
     * Only add dummy instances in case an item is completely missing. Otherwise it's left untouched.
     *
     * @param identifiers the episode's ids
     * @return the ids of the inserted items
     */
    suspend fun verifyEpisodesExist(identifiers: List<String>): List<Long> {
        // Existing rows are left untouched; one result per id is returned in input order, which
        // addRecentEpisodesFromRemote relies on when zipping.
        return database.episodeDao.insertOrIgnoreEpisodeCoreData(identifiers.map { EpisodeCoreData(id = it, url = "", parentId = "") })
    }

    /**
     * Save or update information about the download size of a specific [Episode].
     *
     * @param episodeId the episode's id
     * @param estimatedSize the estimated size
     */
    suspend fun saveDownloadSize(episodeId: String, estimatedSize: Long) {
        withDatabase(database) {
            database.episodeDao.updateEpisodeSize(episodeId, estimatedSize)
            // Lists containing the episode get a new modified time along with the size. Both
            // writes share one withDatabase block.
            database.episodeDao.updateListsModifiedByEpisodes(setOf(episodeId), SystemClock.now())
        }
    }

    /**
     * Save or update information about the download progress of a specific [Episode].
     *
     * @param episodeId the episode's id
     * @param progress  the progress
     */
    suspend fun setDownloadProgress(episodeId: String, progress: Int) {
        withDatabase(database) {
            database.episodeDao.updateDownloadProgress(episodeId, progress)
            // As in saveDownloadSize, lists containing the episode are stamped with the current
            // time after each progress update.
            database.episodeDao.updateListsModifiedByEpisodes(setOf(episodeId), SystemClock.now())
        }
    }

    suspend fun setEpisodeDownloadVisibility(episodeIds: List<String>, visible: Boolean) {
        AppLogger.debug("setEpisodeDownloadVisibility with episodeIds = %s, visible = [%s]", episodeIds, visible)
        database.episodeDao.setDownloadVisibility(episodeIds, sqliteBoolean(visible))
    }

    /**
     * Save or update information about episode bookmarked state of a specific [Episode].
     *
     * @param identifier the episode identifier the bookmark action applies to
     * @param added `true` when bookmark action, `false` when removing bookmark
     * @param position the order index of the bookmark
     */
    suspend fun saveEpisodeBookmark(identifier: String, added: Boolean, position: Int) {
        AppLogger.debug("saveEpisodeBookmark called with: identifier = %s, added = %s, position = %s", identifier, added, position)
        if (added) {
            saveEpisodeBookmark(identifier, position)
        } else {
            database.episodeDao.deleteBookmark(identifier)
        }
    }

    suspend fun saveEpisodeBookmarks(items: List<Episode>, isBookmark: Boolean) {
        AppLogger.debug("saveEpisodeBookmarks with: items = %s, isBookmark = %s", items.map { it.bookmark }, isBookmark)
        withDatabase(database) { saveEpisodeBookmarksBlock(items, isBookmark, this@DatabaseDataSource) }
    }

    /**
     * Store the bookmarks with their order index set to their position in [data].
     *
     * @param data a set containing bookmark data
     */
    suspend fun setOrderedBookmarks(data: Collection<EpisodeBookmarkUserData>) {
        // Any incoming orderIndex is overwritten by iteration position. Example: bookmarks a, b, c
        // get 0, 1, 2. For a Set the order is the set's iteration order.
        database.episodeDao.insertOrReplaceBookmarks(data.mapIndexed { index, item -> item.copy(orderIndex = index) })
    }

    /**
     * Store the favorites with their order index set to their position in [data].
     *
     * @param data a set containing favorite data
     * @param type the type
     */
    suspend fun setOrderedFavoriteData(data: Collection<FavoriteUserData>, type: PlayableType) {
        when (type) {
            // Every element must match the type: a PodcastFavoriteUserData in a STATION call
            // throws ClassCastException.
            PlayableType.STATION -> database.playableDao.insertOrReplaceStationFavorites(data.mapIndexed { index, item ->
                (item as StationFavoriteUserData).copy(orderIndex = index)
            })
            PlayableType.PODCAST -> database.playableDao.insertOrReplacePodcastFavorites(data.mapIndexed { index, item ->
                (item as PodcastFavoriteUserData).copy(orderIndex = index)
            })
        }
    }

    /**
     * Store the favorite items with their order index set to their position in [favorites].
     *
     * @param favorites a set containing favorite items
     * @param type the type
     */
    suspend fun setOrderedFavoriteItems(favorites: Collection<FavoriteItem>, type: FavoriteSyncType) {
        when (type) {
            // Order comes from iteration position and the favorite time from the remote
            // addedAtInstant; any other existing user data in the row is not carried over.
            FavoriteSyncType.Playable.Station -> database.playableDao.insertOrReplaceStationFavorites(favorites.mapIndexed { index, item ->
                StationFavoriteUserData(id = item.id, orderIndex = index, favoritedAt = item.addedAtInstant)
            })
            FavoriteSyncType.Playable.Podcast -> database.playableDao.insertOrReplacePodcastFavorites(favorites.mapIndexed { index, item ->
                PodcastFavoriteUserData(id = item.id, orderIndex = index, favoritedAt = item.addedAtInstant)
            })
            FavoriteSyncType.Episode -> database.episodeDao.insertOrReplaceBookmarks(favorites.mapIndexed { index, item ->
                EpisodeBookmarkUserData(id = item.id, orderIndex = index, bookmarkedAt = item.addedAtInstant)
            })
        }
    }

    suspend fun fetchEpisodeBookmarkIdsImmediate(): List<String> {
        return database.episodeDao.fetchEpisodeBookmarkIdsImmediate()
    }

    suspend fun flagAutoDelete(deleteAge: Long) {
        withDatabase(database) {
            // deleteAge is in milliseconds, since it is subtracted from currentTimeMillis.
            // Example: deleteAge 604800000 (seven days) makes the cutoff seven days before now.
            val outdatedEpisodes = database.episodeDao.selectOutdatedImmediate(System.currentTimeMillis() - deleteAge)
            if (outdatedEpisodes.isNotEmpty()) {
                AppLogger.info("Making outdated episodes older than [%d] unavailable: [%s]", deleteAge, outdatedEpisodes)
                // Only the downloadRequested flag is cleared here; no file is removed in this
                // method.
                database.episodeDao.updateDownloadRequested(outdatedEpisodes, downloadRequested = false)
            }
        }
    }

    suspend fun saveEpisodeProgress(episodeId: String, progress: TimeSpan) {
        database.episodeDao.updateEpisodeProgress(episodeId, progress)
    }

    fun fetchEpisodeProgress(id: String): Long {
        // Blocks the calling thread for the query.
        val progress = runBlocking { database.episodeDao.selectEpisodeProgressImmediate(id) }
        if (progress != null) {
            return progress
        } else {
            AppLogger.warning("No episode found of ID [%s], cannot fetch progress", id)
        }
        // A missing episode and a stored progress of 0 both return 0, so callers cannot tell them
        // apart. A null progress from the DAO is logged before falling through.
        return 0
    }

    fun saveEpisodes(episodes: List<Episode>) {
        runAsync {
            database.episodeDao.mergeEpisodes(episodes)
        }
    }

    /**
     * Save or update an [EpisodeList] (e.g. a series of episodes for a certain podcast)
     *
     * @param episodeList   data holding information about the list
     * @param episodes      list of episodes of this particular list
     * @param clearExisting whether data from the same list id that are already saved in the database should be removed
     */
    suspend fun saveEpisodeList(episodeList: EpisodeList, episodes: List<Episode>, clearExisting: Boolean, apiData: ApiData<*>) {
        database.episodeDao.mergeEpisodeList(episodeList, episodes, clearExisting, apiData.offset)
    }

    fun fetchEpisodes(ids: Set<String>): LiveData<List<Episode>> {
        return database.episodeDao.fetchEpisodes(ids)
    }

    /**
     * Flag an episode as being completed or not. When completed, the current time is stored with it.
     *
     * @param id     the episode id
     * @param isDone whether the episode is done or not
     */
    suspend fun saveEpisodeDone(id: String, isDone: Boolean) {
        // Marking an episode not done stores null as its completion time, so the earlier timestamp
        // is discarded.
        database.episodeDao.saveEpisodeDone(id, sqliteBoolean(isDone), if (isDone) System.currentTimeMillis() else null)
    }

    /**
     * Flag an episode as requested for download.
     *
     * @param episodeId the episode ID for download
     * @param parentId the parent ID of the episode (e.g. a podcast episode's parent podcast)
     * @param download whether the episode should be downloaded
     */
    suspend fun saveEpisodeDownloadRequest(episodeId: String, parentId: String, download: Boolean) {
        AppLogger.debug("saveEpisodeDownloadRequest with: episodeId = [%s], parentId = [%s], download = [%s]", episodeId, parentId, download)
        database.episodeDao.updateDownloadRequested(episodeId, downloadRequested = download)
    }

    suspend fun getAllFavoriteItemsImmediate(type: FavoriteSyncType): List<FavoriteItem> {
        return when (type) {
            is FavoriteSyncType.Playable -> database.playableDao.fetchAllFavoriteItemsImmediate(type.playableType)
            // A null from the DAO becomes an empty list, so callers never get null.
            FavoriteSyncType.Episode -> database.episodeDao.fetchAllFavoriteItemsImmediate()
        } ?: emptyList()
    }

    fun fetchAllFavoriteItems(type: FavoriteSyncType): Flow<List<FavoriteItem>> {
        return when (type) {
            FavoriteSyncType.Playable.Station -> database.playableDao.fetchAllStationFavoriteItems()
            FavoriteSyncType.Playable.Podcast -> database.playableDao.fetchAllPodcastFavoriteItems()
            FavoriteSyncType.Episode -> database.episodeDao.fetchAllEpisodeFavoriteItems()
        }
    }

    //endregion Episode

    //region Podcast

    fun fetchEpisodesOfFavoritePodcasts(limit: Int?): DataSource.Factory<*, *> {
        return database.episodeDao.fetchEpisodesOfFavoritePodcasts(sqliteLimit(limit))
    }

    fun getPodcastSpeedByEpisode(episodeId: String): LiveData<Float> {
        return database.episodeDao.selectSpeedByEpisode(episodeId)
    }

    suspend fun savePodcastSpeedByEpisode(episodeId: String, speed: Float) {
        database.episodeDao.saveSpeedByEpisode(episodeId, speed)
    }

    fun getFavoriteCount(type: PlayableType): LiveData<Int> {
        return if (type == PlayableType.STATION) {
            database.playableDao.getStationFavoriteCount()
        } else {
            database.playableDao.getPodcastFavoriteCount()
        }
    }

    fun fetchFavoritePodcasts(limit: Int?): DataSource.Factory<Int, Podcast> {
        return database.playableDao.fetchPodcastFavorites(sqliteLimit(limit))
    }

    fun fetchPodcastFavoriteIdsImmediate(): List<String> {
        // Blocks the calling thread until the query returns.
        return runBlocking { database.playableDao.fetchFavoritePodcastIdsImmediate() }
    }

    //endregion Podcast

    //region Station

    fun fetchAllFavoriteStations(): Flow<List<Station>> {
        return database.playableDao.fetchAllStationFavorites()
    }

    fun fetchAllFavoritePodcasts(): Flow<List<Podcast>> {
        return database.playableDao.fetchAllPodcastFavorites()
    }

    fun fetchFavoriteStations(limit: Int?): DataSource.Factory<Int, Station> {
        return database.playableDao.fetchStationFavorites(sqliteLimit(limit))
    }

    fun saveSongList(stationId: String, items: List<Song>) {
        AppLogger.debug("saveSongList called with: stationId = [%s], items = [%s]", stationId, items)
        runAsync {
            // A station row, possibly a placeholder, is made sure to exist before its songs are
            // written.
            verifyPlayableExists(stationId, PlayableType.STATION)
            // Delete then insert replaces the whole song list. An empty items list leaves the
            // station with no songs.
            database.songDao.deleteSongs(stationId)
            database.songDao.insertOrReplaceSongs(items)
        }
    }

    fun fetchSongs(stationId: String): LiveData<*> {
        return database.songDao.fetchSongList(stationId)
    }
    //endregion Station

    //region Tag
    fun fetchAllFirstLevelTags(vararg types: TagType): LiveData<List<Tag>> {
        return database.tagDao.fetchFirstLevelTags(listOf(*types))
    }

    /**
     * Fetches a paged list of [Tag] with the given types.
     *
     * @param tagTypes the types of tags to fetch
     * @return         factory to build a paged list with
     */
    fun fetchTagsPaged(vararg tagTypes: TagType): DataSource.Factory<Int, Tag> {
        return database.tagDao.fetchTags(listOf(*tagTypes))
    }

    fun fetchTag(tagId: String, type: TagType): LiveData<Tag?> {
        return database.tagDao.fetchTagOfType(tagId, type)
    }

    fun savePlayableTagsWrapperList(playableType: PlayableType, wrapperList: List<PlayableTagsWrapper>) {
        AppLogger.debug("savePlayableTagsWrapperList with: playableType = {%s}, wrapperList = {%s}", playableType, wrapperList)
        runAsync {
            withDatabase(database) { updateTagsAndRelations(playableType, wrapperList) }
        }
    }

    suspend fun updateTagsAndRelations(playableType: PlayableType, wrapperList: List<PlayableTagsWrapper>) {
        // first add tags to db (silently replacing any existing ones) and then the relations
        val allTags: MutableList<Tag> = ArrayList()
        for (it in wrapperList) {
            allTags.addAll(it.tagList)
        }
        // Tags from all wrappers go in as one batch before any relation is written.
        database.tagDao.insertOrReplace(allTags)

        updatePlayableTagRelations(playableType, wrapperList)
    }

    private suspend fun updatePlayableTagRelations(type: PlayableType, tags: List<PlayableTagsWrapper>) {
        when (type) {
            PlayableType.STATION -> updateStationTagRelations(tags)
            PlayableType.PODCAST -> updatePodcastTagRelations(tags)
        }
    }

    private suspend fun updatePodcastTagRelations(tags: List<PlayableTagsWrapper>) {
        val relations = getPlayableTagRelationList(tags) { podcastId: String, tagId: String, orderIndex: Int ->
            PodcastTagRelation(podcastId, tagId, orderIndex)
        }
        AppLogger.verbose("updatePodcastTagRelations with relations = %s", relations)
        database.playableDao.updatePodcastTagRelations(relations)
    }

    private suspend fun updateStationTagRelations(wrapperList: List<PlayableTagsWrapper>) {
        val relations = getPlayableTagRelationList(wrapperList) { stationId: String, tagId: String, orderIndex: Int ->
            StationTagRelation(stationId, tagId, orderIndex)
        }
        AppLogger.verbose("updateStationTagRelations with relations = %s", relations)
        database.playableDao.updateStationTagRelations(relations)
    }

    /**
     * Fetch tag IDs based on a list of values and a [TagType] filter.
     *
     * @param tagValues list of string values
     * @param type      the tag type to filter by
     * @return          list of matching tag IDs
     */
    fun fetchTagIdsForValues(tagValues: List<String>, type: TagType): List<String> {
        // Blocks the calling thread until the query returns.
        return runBlocking { database.tagDao.fetchTagIdsForValues(tagValues, type) }
    }
    //endregion Tag

    //region Subscriptions
    fun fetchSubscriptions(): Flow<List<Subscription?>?> {
        return database.subscriptionDao.fetchSubscriptions()
    }

    suspend fun saveSubscriptions(subscriptions: List<Subscription>) {
        withDatabase(database) {
            val dao = database.subscriptionDao
            // The old subscriptions are removed first, so the stored set is exactly the given
            // list. An empty list leaves none.
            clearSubscriptions()
            dao.saveSubscriptions(subscriptions)
        }
    }

    suspend fun clearSubscriptions() {
        database.subscriptionDao.deleteGoogleSubscriptions()
        database.subscriptionDao.deleteSubscriptionData()
    }

    //endregion Subscriptions

    //region Follow

    fun fetchFollowedIds(): LiveData<List<String>> {
        return database.playableDao.fetchSubscriberIds()
    }

    //endregion Follow

    //region Permissions
    suspend fun savePermissions(permissions: List<Permission>) {
        withDatabase(database) {
            val dao = database.permissionsDao
            // Full replacement: an empty list leaves no permissions stored.
            dao.deleteAll()
            dao.insertOrReplace(permissions)
        }
    }

    fun fetchPermissions(): Flow<List<Permission?>?> {
        return database.permissionsDao.fetchPermissions()
    }
    //endregion Permissions

    fun fetchPlayableList(repoData: RepoData<*>): Flow<List<Playable?>?> {
        return database.playableDao.fetchPlayableList(repoData.uniqueNumericKey())
    }

    fun fetchAllStationsForList(data: RepoData<*>): LiveData<List<Station?>> {
        return database.playableDao.fetchAllStationsForList(data.uniqueNumericKey())
    }

    fun fetchStationsForList(playableListId: Long, sortBy: SortBy? = null, limit: Int?): DataSource.Factory<*, *> {
        return database.playableDao.fetchStationsForList(playableListId, sortBy, limit)
    }

    fun fetchAllPodcastsForList(data: RepoData<*>): LiveData<List<Podcast>> {
        return database.playableDao.fetchAllPodcastsForList(data.uniqueNumericKey())
    }

    fun fetchPodcastsForList(repoData: RepoData<*>, sortBy: SortBy? = null): DataSource.Factory<*, *> {
        return database.playableDao.fetchPodcastsForList(repoData.uniqueNumericKey(), sortBy, repoData.limit)
    }

    fun fetchStationImmediateBlocking(id: String): Station? {
        return runBlocking { database.playableDao.fetchStationImmediate(id) }
    }

    fun fetchStations(stationIds: Collection<String>): LiveData<List<Station>> {
        return database.playableDao.fetchStations(stationIds)
    }

    fun fetchLastFavoriteImmediate(type: PlayableType): Playable? {
        // Blocks the calling thread until the query returns.
        return runBlocking { database.playableDao.fetchLastFavoriteImmediate(type) }
    }

    fun fetchPlayableImmediate(playableId: String, type: PlayableType): Playable? {
        return runBlocking {
            when (type) {
                PlayableType.STATION -> database.playableDao.fetchStationImmediate(playableId)
                PlayableType.PODCAST -> database.playableDao.fetchPodcastImmediate(playableId)
            }
        }
    }

    fun fetchLatestEpisodeFromPodcast(podcastSlug: String): LiveData<Episode?> {
        return database.episodeDao.fetchLatestEpisodeFromPodcast(podcastSlug)
    }

    fun fetchStreamDataImmediate(identifier: MediaIdentifier): String? {
        // Blocks the calling thread; any non-station media type is looked up as an episode.
        return runBlocking {
            if (identifier.type == MediaType.STATION) {
                fetchStationStreamData(identifier.slug)
            } else {
                fetchEpisodeStreamData(identifier.slug)
            }
        }
    }

    suspend fun fetchStationStreamData(stationSlug: String): String? {
        val station = database.playableDao.fetchStationImmediate(stationSlug)
        // Returns the first stream with a non-blank url, so blank entries ahead of it are skipped.
        // Null if the station is missing or has no usable stream.
        return station?.core?.streams?.firstOrNull { !it.url.isNullOrBlank() }?.url
    }

    suspend fun fetchEpisodeStreamData(episodeSlug: String): String? {
        val episode = database.episodeDao.fetchEpisodeImmediate(episodeSlug)
        // A blank url counts as missing, as written by verifyEpisodeExists.
        return episode?.core?.url?.takeIf { it.isNotBlank() }
    }

    fun fetchPodcasts(podcastIds: Collection<String>): LiveData<List<Podcast>?> {
        return database.playableDao.fetchPodcasts(podcastIds)
    }

    /**
     * Flag the most recent episodes of the given podcasts for auto download.
     *
     * @param podcastIds IDs of the podcasts whose episodes should be auto-downloaded
     * @param autoDownloadCount Number of episodes to mark for auto-download per podcast
     * @return List of the episode IDs that were flagged for download
     */
    suspend fun flagEpisodesForAutoDownload(podcastIds: Collection<String> = emptyList(), autoDownloadCount: Int): List<String> {
        AppLogger.debug("flagEpisodesOfPodcastsForAutoDownload with: podcastIds = [%s], autoDownloadCount = [%d]", podcastIds, autoDownloadCount)
        return withDatabase(database) {
            flagEpisodesForAutoDownloadBlock(podcastIds, this@DatabaseDataSource, autoDownloadCount)
        }
    }

    /**
     * Update data that is properly [Episode] related.
     *
     * @param id the episode ID for saving detail screen seen
     */
    private suspend fun doSaveDetailSeenEpisode(id: String) {
        database.episodeDao.updateDetailSeen(id)
        // Stamps lists containing the episode so the change shows up in their modified time.
        database.episodeDao.updateListsModifiedByEpisodes(setOf(id), SystemClock.now())
    }

    /**
     * Update data that is properly [Episode] related.
     *
     * @param id        the episode ID to update the started time in the EpisodeDao
     * @param timestamp the time stamp to set the started time (last time listened) to
     */
    private suspend fun doSaveStartedTimeEpisode(id: String, timestamp: KotlinInstant) {
        AppLogger.debug("doSaveStartedTimeEpisode update = %s, timestamp = %s", id, timestamp)
        database.episodeDao.updateEpisodeStarted(id, timestamp)
        // Same list stamping as for the detail-seen flag.
        database.episodeDao.updateListsModifiedByEpisodes(setOf(id), SystemClock.now())
    }

    suspend fun updateModifiedTimeForListsContainingPlayables(playableIds: Set<String>, type: PlayableType) {
        // This uses System.currentTimeMillis, while the episode paths use SystemClock.now.
        database.playableDao.updateListsModifiedByPlayables(playableIds, type, System.currentTimeMillis())
    }

    /**
     * Verify a playable exists in database and add it if it's missing
     *
     * @param identifier the identifier for the playable to be verified
     */
    suspend fun verifyPlayableExists(identifier: PlayableIdentifier): Long {
        return verifyPlayableExists(identifier.slug, identifier.type)
    }

    /**
     * Verify a playable (can be a Station, Podcast) exists in database and add it if it's missing
     *
     * @param playableId the identifier for the playable to be verified
     * @param type MUST be STATION, PODCAST
     */
    private suspend fun verifyPlayableExists(playableId: String, type: PlayableType): Long {
        return when (type) {
            // Inserts a bare row with only the id if none exists; an existing row is not changed.
            PlayableType.STATION -> database.playableDao.insertOrIgnore(StationCoreData(id = playableId))
            PlayableType.PODCAST -> database.playableDao.insertOrIgnore(PodcastCoreData(id = playableId))
        }
    }

    /**
     * Verify some playables (which can be Stations, Podcasts; not really sensible with mixed types) exist in database and add them if they're missing.
     *
     * Only add dummy instances in case an item is completely missing. Otherwise it's left untouched.
     *
     * @param identifiers the playable slugs that uniquely identify some items; all same playable types
     * @param type MUST be STATION, PODCAST
     * @return the row IDs of the newly inserted items
     */
    suspend fun verifyPlayableItemsExist(identifiers: List<String>, type: PlayableType): List<Long> {
        return when (type) {
            PlayableType.STATION -> verifyStationsExist(identifiers)
            PlayableType.PODCAST -> verifyPodcastsExist(identifiers)
        }
    }

    private suspend fun verifyPodcastsExist(identifiers: List<String>): List<Long> {
        return database.playableDao.insertOrIgnorePodcastCoreData(identifiers.map { PodcastCoreData(id = it) })
    }

    private suspend fun verifyStationsExist(identifiers: List<String>): List<Long> {
        return database.playableDao.insertOrIgnoreStationCoreData(identifiers.map { StationCoreData(id = it) })
    }

    private suspend fun saveUnfavorite(identifier: PlayableIdentifier) {
        database.playableDao.deleteFavorite(identifier)
    }

    suspend fun saveEpisodeList(episodeList: EpisodeList, episodes: List<Episode>, apiData: ApiData<*>) {
        // An offset of 0 is the first page and clears the existing list. Later pages are appended.
        saveEpisodeList(episodeList, episodes, apiData.offset == 0, apiData)
    }

    private suspend fun saveEpisodeBookmark(identifier: String, position: Int) {
        withDatabase(database) {
            saveEpisodeBookmarkBlock(this@DatabaseDataSource, identifier, position)
        }
    }

    private suspend fun saveFavorite(identifier: PlayableIdentifier, position: Int) {
        withDatabase(database) {
            saveFavoriteBlock(identifier, this@DatabaseDataSource, position)
        }
    }

    /**
     * Fill the database with recently listened episodes.
     *
     * Make sure the result only contains episodes (filters stations) and that it contains the latest
     * data available (i.e. merges with local recents).
     *
     * @param recents the results retrieved from the backend
     * @param mergeWithLocalRecents whether this operation should keep local recents
     * @param clearExisting if all local recents should be thrown away and replaced with the fresh ones
     *
     * @return a list of the resources retrieved
     */
    suspend fun addRecentEpisodesFromRemote(recents: List<RecentItem>, mergeWithLocalRecents: Boolean, clearExisting: Boolean): List<MediaIdentifier> {
        val remoteEpisodes = recents.filter { it.type == MediaType.EPISODE }
        val remoteEpisodeIds = remoteEpisodes.map { it.id }

        // Each remote id is paired with the insert result at the same position, so this relies on
        // the DAO returning one result per input, in input order. Pairs whose result is -1 are
        // dropped, which leaves only episodes that got a new placeholder row here. Those ids, not
        // all remote episodes, are what this method returns.
        val episodeIdToDbIdMap = remoteEpisodeIds.zip(verifyEpisodesExist(remoteEpisodeIds)) //id, dbId
                .filter { it.second != -1L }

        val outStations = episodeIdToDbIdMap.map { MediaIdentifier(it.first, MediaType.EPISODE) }

        // This snapshot is read before clearExisting runs further down. Local recents that should
        // survive are rebuilt from it and inserted again after the table is emptied.
        val dbRecents = database.episodeDao.getAllEpisodeRecentsUserDataRaw().first()


        // With merging, local recents absent from the remote result are kept and flagged unsynced,
        // so they are sent to the backend later. Without merging, only entries that were already
        // unsynced are carried over. Other local entries are lost only when clearExisting empties
        // the table.
        val localRecentsAlreadySynced = if (mergeWithLocalRecents) {
            //just take all the local recent that are NOT involved in the recents from remote result
            dbRecents.filter { dbRecent -> !remoteEpisodes.any { remote -> remote.id == dbRecent.episodeId } }.map { it.copy(isSynced = false) }
        } else {
            //filter for those local that are not yet synced from the recently synced list
            database.episodeDao.getAllEpisodeRecentsUserDataRaw().first().filter { !it.isSynced }
        }


        //these are the result elements we did not know before
        val apiRemoteMissingLocal = remoteEpisodes.filter { remote -> !dbRecents.any { it.episodeId == remote.id } }
                .map {
                    // Remote entries arrive already synced. playbackProgress!! throws if the
                    // backend sent an episode recent without progress, which aborts the whole
                    // import before anything is written.
                    EpisodeRecentUserDataRaw(
                            episodeId = it.id, uuid = it.uuid, lastListenedAt = it.lastListenedAt, playbackProgress = it.playbackProgress!!,
                            isSynced = true
                    )
                }

        //these are the recent items we already saved locally, updated with the remote data
        val commonWithApiResult = dbRecents
                .filter { recent -> remoteEpisodes.any { it.id == recent.episodeId } }
                .map { recent ->
                    val apiItem = remoteEpisodes.firstOrNull { it.id == recent.episodeId }
                    if (apiItem != null) {
                        // the more recent listen time wins, on a tie the remote data is taken
                        if (apiItem.lastListenedAt >= recent.lastListenedAt) {
                            recent.copy(
                                    uuid = apiItem.uuid,
                                    lastListenedAt = apiItem.lastListenedAt, playbackProgress = apiItem.playbackProgress!!,
                                    isSynced = true
                            )
                        } else {
                            // The local listen is newer, so its time and progress are kept while
                            // the remote uuid is adopted. The entry is flagged unsynced so the
                            // newer local state goes back to the backend. Example: local
                            // lastListenedAt 500 against remote 400 keeps 500.
                            recent.copy(uuid = apiItem.uuid, isSynced = false)
                        }
                    } else {
                        recent
                    }
                }
        // Clearing happens only after all three lists were built from the snapshot. With
        // clearExisting the table ends up holding exactly the list inserted on the next line.
        if (clearExisting) {
            clearExistingRecents(MediaType.EPISODE)
        }
        // In the merge case the three parts are disjoint: local-only, remote-only and common.
        // Without merging, an unsynced local entry that is also in the remote result appears
        // twice, and its commonWithApiResult copy comes last.
        addRecentEpisodes(localRecentsAlreadySynced + apiRemoteMissingLocal + commonWithApiResult)
        return outStations
    }

    suspend fun addRecentEpisodes(items: List<EpisodeRecentUserDataRaw>) {
        database.episodeDao.insertOrReplace(items)
    }

    private suspend fun clearExistingRecents(type: MediaType) {
        when (type) {
            MediaType.STATION -> database.playableDao.clearRecentStations()
            MediaType.EPISODE -> database.episodeDao.clearRecentEpisodes()
        }
    }

    /**
     * See [addRecentEpisodesFromRemote]
     */
    suspend fun addRecentStationsFromRemote(recents: List<RecentItem>, mergeWithLocalRecents: Boolean, clearExisting: Boolean): List<MediaIdentifier> {
        val remoteStations = recents.filter { it.type == MediaType.STATION }
        val remoteStationIds = remoteStations.map { it.id }
        // Same placeholder rule as for episodes: only stations whose insert result is not -1, i.e.
        // newly created rows, end up in the returned identifiers.
        val stationIdToDbIdMap = remoteStationIds.zip(verifyStationsExist(remoteStationIds)).filter { it.second != -1L } //id, dbId
        val outItems = stationIdToDbIdMap.map { MediaIdentifier(it.first, MediaType.STATION) }

        val dbRecents = database.playableDao.getAllStationRecentsUserDataRaw().first()

        // Same split as for episodes. With merging, local-only station recents are kept and
        // flagged unsynced; otherwise only already unsynced entries are carried over.
        val localRecentsAlreadySynced = if (mergeWithLocalRecents) {
            dbRecents.filter { recent ->
                !remoteStations.any { it.id == recent.stationId }
            }.map { it.copy(isSynced = false) }
        } else {
            database.playableDao.getAllStationRecentsUserDataRaw().first().filter { !it.isSynced }
        }

        // Station recents have no playback progress, so unlike episodes nothing here can throw on
        // a missing remote value.
        val apiRemoteMissingLocal = remoteStations
                .filter { item -> !dbRecents.any { it.stationId == item.id } }
                .map { StationRecentUserDataRaw(stationId = it.id, uuid = it.uuid, lastListenedAt = it.lastListenedAt, isSynced = true) }

        val commonWithApiResult = dbRecents
                .filter { recent -> remoteStations.any { it.id == recent.stationId } }
                .map { recent ->
                    val apiItem = remoteStations.firstOrNull { it.id == recent.stationId }
                    if (apiItem != null) {
                        // As for episodes, the later listen time wins and a tie takes the remote
                        // data. A newer local entry keeps its time, takes the remote uuid and
                        // stays unsynced.
                        if (apiItem.lastListenedAt >= recent.lastListenedAt) {
                            recent.copy(uuid = apiItem.uuid, lastListenedAt = apiItem.lastListenedAt, isSynced = true)
                        } else {
                            recent.copy(uuid = apiItem.uuid, isSynced = false)
                        }
                    } else {
                        recent
                    }
                }
        // Runs after the lists are built from the snapshot, so surviving local entries are written
        // back by the next line.
        if (clearExisting) {
            clearExistingRecents(MediaType.STATION)
        }
        addRecentStations(localRecentsAlreadySynced + apiRemoteMissingLocal + commonWithApiResult)
        return outItems
    }

    /**
     * See [addRecentEpisodes]
     */
    suspend fun addRecentStations(items: List<StationRecentUserDataRaw>) {
        database.playableDao.insertOrReplaceStationRecents(items)
    }

    suspend fun addRecentlyListenedFromRemote(data: List<RecentItem>, type: MediaType, clearExisting: Boolean, mergeWithLocalRecents: Boolean): List<MediaIdentifier> {
        return withDatabase(database) {
            // The type decides whether the station or the episode import runs, with both flags
            // passed through.
            addRecentlyListenedFromRemoteBlock(type, this@DatabaseDataSource, data, mergeWithLocalRecents, clearExisting)
        }
    }

    /**
     * Remove a list of episodes from the list of recently listened ones
     * @param episodes the episodes to remove
     */
    suspend fun removeRecentEpisodes(episodes: List<Episode>) {
        withDatabase(database) {
            removeRecentEpisodesBlock(episodes, this@DatabaseDataSource)
        }
    }

    /**
     * Remove a list of stations from the list of recently listened ones
     * @param stations the stations to remove
     */
    suspend fun removeRecentStations(stations: List<Station>) {
        withDatabase(database) {
            removeRecentStationsBlock(stations, this@DatabaseDataSource)
        }
    }
}
