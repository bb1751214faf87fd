/*
 * Wraps an AppDatabase with operations that read, observe and write stations, podcasts, episodes,
 * tags, user data and subscriptions. Reads come back either as paging sources built from raw SQL
 * with a bound limit, or as flows tied to arrays of table names, so a change in any listed table
 * refreshes the result. Writes take one of three routes: TransactionRunner for multi-step tasks,
 * RoomCalls.performSuspending for single statements chosen by a numeric selector, or
 * CoroutineUtils.launchInBackground for tasks the caller does not wait for. The companion object
 * holds static helpers that each take the accessor as their first argument, including the merge of
 * remote recent items with the stored ones for episodes and stations.
 */
package unnamed

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.FavoriteUserData
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PlayableTagsWrapper
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.User
import de.calteto.android.base.models.getPlayableTagRelationList
import de.calteto.android.data.database.AppDatabase
import de.calteto.android.data.remote.user.RecentItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/**
 * Keeps only the database. Each method fetches its DAO fresh from it, and no DAO is cached between
 * calls.
 */
class DatabaseAccessor constructor(val database: AppDatabase) {

    /**
     * The inner query joins station core data with recent user data, drops rows whose
     * lastListenedAt is 0, sorts newest first and applies the bound limit. The outer SELECT then
     * trims the result to core columns. The limit here is fixed through LimitBinder rather than
     * derived with Limits.toQueryLimit as in getRecentEpisodes.
     */
    fun getRecentStations(): DaoPagingSource {
        val dao = database.stationDao()
        val query = RawQuery(
            "SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM (SELECT * FROM StationCoreData c INNER JOIN StationRecentUserData u ON (c.id = u.stationId) WHERE lastListenedAt != 0 ORDER BY lastListenedAt DESC LIMIT ?)",
            LimitBinder(-1, 8)
        )
        // The paging source watches every station table, not just the two that are joined. A
        // change to favorites, tags or blocked data therefore also invalidates the loaded pages.
        val tables = arrayOf(
            "StationDetailData", "StationUserData", "StationFavoriteUserData", "StationRecentUserData",
            "StationUserAgentBlockedData", "StationTagRelation", "Tag", "StationCoreData"
        )
        return DaoPagingSource(query, dao, dao.db, tables, 4)
    }

    /**
     * Setting a favorite runs SaveFavoriteTask in a transaction and passes it the timestamp.
     * Clearing one runs a single id statement that depends on the type, and both types go through
     * the station DAO's database. Both paths then stamp modifiedAt for the slug.
     */
    suspend fun saveFavorite(playableId: PlayableIdentifier, isFavorite: Boolean, timestamp: Int): Any? {
        LogHelper.instance.info(
            "saveFavorite called with: playableId = [%s], setFavorite = [%s], position = {%s}",
            playableId, isFavorite, timestamp
        )

        if (isFavorite) {
            TransactionRunner.runInTransaction(database, SaveFavoriteTask(playableId, this, timestamp, null))
        } else {
            val dao = database.stationDao()
            // Only the STATION and PODCAST branches do any work. Any other type skips the
            // statement but still reaches the modifiedAt update below.
            when (playableId.type) {
                PlayableType.STATION ->
                    RoomCalls.performSuspending(dao.db, false, true, IdStatement(playableId.slug, 26))
                PlayableType.PODCAST ->
                    RoomCalls.performSuspending(dao.db, false, true, IdStatement(playableId.slug, 29))
            }
        }

        // What the caller gets back is the result of the modifiedAt update, not of the favorite
        // write.
        return fetchRecentItems(setOf(playableId.slug), playableId.type)
    }

    /**
     * Any type other than STATION is treated as an episode and sent to the episode DAO.
     */
    suspend fun deleteRecentItem(item: RecentItem) {
        if (item.type == MediaType.STATION) {
            val dao = database.stationDao()
            RoomCalls.performSuspending(dao.db, false, true, IdStatement(item.id, 27))
        } else {
            val dao = database.episodeDao()
            RoomCalls.performSuspending(dao.db, false, true, IdStatement(item.id, 10))
        }
    }

    /**
     * The items are untyped. AccessorListTask receives them as-is, and the whole batch runs in one
     * transaction.
     */
    suspend fun saveRecentItems(items: List<*>) {
        TransactionRunner.runInTransaction(database, AccessorListTask(this, items, null, 2))
    }

    /**
     * The method is not suspending; it only launches the update task and returns without waiting
     * for it. Reading the list right after this call may still show the old state.
     */
    fun updatePlayableList(list: PlayableList, detailItems: ArrayList<*>?, loadType: CachedValue, replaceItems: Boolean) {
        CoroutineUtils.launchInBackground(UpdatePlayableListTask(this, list, detailItems, replaceItems, loadType, null))
    }

    fun savePlayableTagsWrappers(wrapperList: List<PlayableTagsWrapper>, playableType: PlayableType) {
        LogHelper.instance.info(
            "savePlayableTagsWrapperList with: playableType = {%s}, wrapperList = {%s}",
            playableType, wrapperList
        )
        // The wrapper list and type are handed to a background task, and the caller cannot await
        // the save. The synchronous version of the work is updateTagRelations in the companion
        // object.
        CoroutineUtils.launchInBackground(AccessorTask(this, wrapperList, playableType, null, 26))
    }

    suspend fun saveUserDataList(data: List<*>) {
        // Runs the whole list in one transaction, through the same AccessorListTask as
        // saveRecentItems but with a different selector.
        TransactionRunner.runInTransaction(database, AccessorListTask(this, data, null, 3))
    }

    /**
     * The station tag list is required and the podcast list may be null. Both go to one background
     * task, which is not awaited.
     */
    fun saveTagRelations(stationTags: List<*>, podcastTags: List<*>?) {
        CoroutineUtils.launchInBackground(AccessorTask(this, stationTags, podcastTags, null, 28))
    }

    suspend fun saveUser(user: User) {
        val dao = database.userDao()
        // A single write for the user, run through the user DAO's database.
        RoomCalls.performSuspending(dao.db, false, true, UserStatement(14, dao, user))
    }

    suspend fun updateListInTransaction(listKey: ListKey, count: Int) {
        // The list key and count go to AccessorBatchTask, and the work runs inside one
        // transaction.
        TransactionRunner.runInTransaction(database, AccessorBatchTask(this, listKey, count, null))
    }

    /**
     * This writes rather than reads: it sets modifiedAt to the current wall-clock milliseconds for
     * every key of the given type. It returns whatever the DAO call returns. saveFavorite relies
     * on it after each favorite change.
     */
    suspend fun fetchRecentItems(keys: Set<String>, type: PlayableType): Any? {
        return database.stationDao().updateModifiedAt(keys, type, System.currentTimeMillis())
    }

    /**
     * Creates placeholder core rows that carry only the id, with an empty title and parentId. The
     * returned row ids line up with episodeIds by position, and syncEpisodeRecentItems depends on
     * that order.
     */
    suspend fun insertEpisodes(episodeIds: List<String>): List<Long> {
        val dao = database.episodeDao()
        val episodes = episodeIds.map {
            EpisodeCoreData(id = it, title = "", parentId = "")
        }

        return RoomCalls.performSuspending(dao.db, false, true, EpisodeListWrite(dao, episodes, 2))
    }

    suspend fun insertPlayableCoreData(id: String, playableType: PlayableType): Any? {
        // Both types are written through the station DAO. Only the model class and the numeric
        // selector differ between the branches.
        return when (playableType) {
            PlayableType.STATION -> {
                val dao = database.stationDao()
                val data = StationCoreData(id)
                RoomCalls.performSuspending(dao.db, false, true, DaoArgStatement(4, dao, data))
            }
            PlayableType.PODCAST -> {
                val dao = database.stationDao()
                val data = PodcastCoreData(id)
                RoomCalls.performSuspending(dao.db, false, true, DaoArgStatement(5, dao, data))
            }
        }
    }

    /**
     * Turns each id into a bare StationCoreData row. Results come back in input order, so
     * syncStationRecentItems can zip them with the ids.
     */
    suspend fun insertStations(stationIds: ArrayList<String>): List<Long> {
        val dao = database.stationDao()
        val stations = stationIds.map { StationCoreData(it) }

        return RoomCalls.performSuspending(dao.db, false, true, StationListWrite(dao, stations, 2))
    }

    // Removes all recent entries of the given media type
    suspend fun updateEpisodeRecentState(type: MediaType) {
        // Both sync helpers call this with their own media type when userInitiated is true. They
        // call it after the merge lists are built and before those lists are written, so the
        // rewrite starts from an empty recent table.
        when (type) {
            MediaType.STATION ->
                RoomCalls.performSuspending(database.stationDao().db, false, true, StationStatement(8))
            MediaType.EPISODE ->
                RoomCalls.performSuspending(database.episodeDao().db, false, true, EpisodeStatement(27))
        }
    }

    /**
     * The two subscription statements run one after the other in separate calls, with no shared
     * transaction. If the second fails, the first stays applied.
     */
    suspend fun clearSubscriptions() {
        val subscriptionDao = database.subscriptionDao()
        RoomCalls.performSuspending(subscriptionDao.db, false, true, SubscriptionStatement(5))
        val dao = database.subscriptionDao()
        RoomCalls.performSuspending(dao.db, false, true, SubscriptionStatement(4))
    }

    /**
     * Same type split as deleteRecentItem, but with different statements: stations use
     * StationIdStatement and episodes use IdStatement with another selector.
     */
    suspend fun removeRecentItem(item: RecentItem) {
        if (item.type == MediaType.STATION) {
            val dao = database.stationDao()
            RoomCalls.performSuspending(dao.db, false, true, StationIdStatement(item.id, 0))
        } else {
            val dao = database.episodeDao()
            RoomCalls.performSuspending(dao.db, false, true, IdStatement(item.id, 8))
        }
    }

    suspend fun updateRecentEpisode(episodeId: String): Any? {
        val dao = database.episodeDao()
        // The episode task runs in its own transaction. The modifiedAt stamp that follows happens
        // outside it and uses AppClock.now(), not System.currentTimeMillis().
        RoomCalls.performInTransaction(dao.db, EpisodeIdTask(dao, episodeId, null, 3))
        return database.episodeDao().updateModifiedAt(setOf(episodeId), AppClock.now())
    }

    suspend fun saveEpisodeStartedTime(episodeId: String, timestamp: Timestamp): Any? {
        // Logs, writes the started timestamp in a transaction, then stamps modifiedAt for the one
        // episode. The result of that stamp is what the caller receives.
        LogHelper.instance.info("doSaveStartedTimeEpisode update = %s, timestamp = %s", episodeId, timestamp)
        val dao = database.episodeDao()
        RoomCalls.performInTransaction(dao.db, EpisodeTimestampTask(dao, episodeId, timestamp, null, 7))
        return database.episodeDao().updateModifiedAt(setOf(episodeId), AppClock.now())
    }

    /**
     * Matches only top-level tags of the given types, meaning tags whose parentId is NULL or
     * empty.
     */
    fun observeRootTags(vararg tagTypes: TagType): QueryFlow {
        val dao = database.tagDao()
        val types = listOf(*tagTypes)
        val builder = StringBuilder()
        builder.append("SELECT * FROM Tag WHERE type IN (")
        // The placeholder count comes from types.size, so the IN list always matches the number of
        // type values TagQuery binds.
        SqlPlaceholders.append(types.size, builder)
        val sql = builder.append(") AND (parentId IS NULL OR parentId = '')").toString()
        // Only the Tag table is watched, because this query reads no other table.
        return dao.db.invalidationTracker().createFlow(arrayOf("Tag"), true, TagQuery(22, sql, types, dao))
    }

    fun observeStationList(listKey: ListKey): QueryFlow {
        val dao = database.stationDao()
        val listId = listKey.listId
        // StationListRelation is included with the station tables, so adding, removing or
        // reordering stations in the list re-emits, not just edits to the stations.
        return dao.db.invalidationTracker().createFlow(
            arrayOf(
                "StationDetailData", "StationUserData", "StationFavoriteUserData", "StationRecentUserData",
                "StationUserAgentBlockedData", "StationTagRelation", "Tag", "StationCoreData", "StationListRelation"
            ),
            true,
            StationListQuery(listId, dao, 0)
        )
    }

    fun observeEpisodeListEntity(listKey: ListKey): Flow<*> {
        val dao = database.episodeDao()
        val listId = listKey.listId
        // Watches only the EpisodeList table. Changes to the episodes in the list do not trigger a
        // new emission from this flow.
        return RoomFlows.createFlow(dao.db, false, arrayOf("EpisodeList"), ListIdQuery(listId, 5))
    }

    /**
     * The sort order picks between two SQL strings that share the join and the table set.
     * PUBLISH_DATE sorts newest first. Any other order follows insertIndex.
     */
    fun getEpisodesOfList(listKey: ListKey, sortOrder: SortOrder): PagingQuery {
        val dao = database.episodeDao()
        val limit = listKey.limit
        if (sortOrder == SortOrder.PUBLISH_DATE) {
            val listId = listKey.listId
            val queryLimit = Limits.toQueryLimit(limit)
            val query = RawQuery(
                "SELECT e.* FROM EpisodeCoreData e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY e.publishDate DESC LIMIT ?",
                ListLimitBinder(queryLimit, 0, listId)
            )
            val tables = arrayOf(
                "EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData", "EpisodeRecentUserData",
                "EpisodeCoreData", "EpisodeListRelation"
            )
            return EpisodePagingSource(query, dao, dao.db, tables, 3)
        }
        val listId = listKey.listId
        val queryLimit = Limits.toQueryLimit(limit)
        // The CASE term gives NULL indexes a 1 and all others a 0, so unindexed rows sort last.
        // For example, indexes 2, NULL, 0 come out as 0, 2, NULL.
        val query = RawQuery(
            "SELECT e.* FROM EpisodeCoreData e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY CASE WHEN r.insertIndex IS NULL THEN 1 ELSE 0 END, r.insertIndex LIMIT ?",
            ListLimitBinder(queryLimit, 1, listId)
        )
        val tables = arrayOf(
            "EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData", "EpisodeRecentUserData",
            "EpisodeCoreData", "EpisodeListRelation"
        )
        return EpisodePagingSource(query, dao, dao.db, tables, 2)
    }

    fun observePlayableList(listKey: ListKey): Flow<*> {
        val dao = database.stationDao()
        val listId = listKey.listId
        // Watches only the PlayableList table, with the list id bound by ListIdQuery.
        return RoomFlows.createFlow(dao.db, false, arrayOf("PlayableList"), ListIdQuery(listId, 10))
    }

    /**
     * The IN clause gets one placeholder slot per id. The flow also refreshes on podcast detail,
     * user, favorite and tag changes.
     */
    fun observePodcasts(ids: Collection<*>): QueryFlow {
        val dao = database.stationDao()
        val builder = StringBuilder()
        builder.append("SELECT * FROM PodcastCoreData WHERE id IN(")
        SqlPlaceholders.append(ids.size, builder)
        val sql = builder.append(")").toString()
        return dao.db.invalidationTracker().createFlow(
            arrayOf(
                "PodcastDetailData", "PodcastUserData", "PodcastFavoriteUserData", "PodcastTagRelation",
                "Tag", "PodcastCoreData"
            ),
            true,
            PlayablesByIdsQuery(sql, ids, dao, 1)
        )
    }

    /**
     * Orders plainly by insertIndex. SQLite puts NULLs first in ascending order, so unindexed
     * podcasts lead here, unlike the non-date episode ordering.
     */
    fun getPodcastsOfList(listKey: ListKey): PagingQuery {
        val dao = database.stationDao()
        val listId = listKey.listId
        val limit = listKey.limit
        val queryLimit = Limits.toQueryLimit(limit)
        val query = RawQuery(
            "SELECT p.* FROM PodcastCoreData p INNER JOIN PodcastListRelation r ON (p.id = r.podcastId) WHERE r.playableListId = ? ORDER BY r.insertIndex LIMIT ?",
            ListLimitBinder(queryLimit, 3, listId)
        )
        val tables = arrayOf(
            "PodcastDetailData", "PodcastUserData", "PodcastFavoriteUserData", "PodcastTagRelation", "Tag",
            "PodcastCoreData", "PodcastListRelation"
        )
        return DaoPagingSource(query, dao, dao.db, tables, 1)
    }

    /**
     * Works like observePodcasts, but over StationCoreData and the station tables, with selector
     * 0.
     */
    fun observeStations(ids: Collection<*>): QueryFlow {
        val dao = database.stationDao()
        val builder = StringBuilder()
        builder.append("SELECT * FROM StationCoreData WHERE id IN(")
        SqlPlaceholders.append(ids.size, builder)
        val sql = builder.append(")").toString()
        return dao.db.invalidationTracker().createFlow(
            arrayOf(
                "StationDetailData", "StationUserData", "StationFavoriteUserData",
                "StationRecentUserData", "StationUserAgentBlockedData", "StationTagRelation", "Tag", "StationCoreData"
            ),
            true,
            PlayablesByIdsQuery(sql, ids, dao, 0)
        )
    }

    /**
     * Takes the list id and limit directly instead of a ListKey. Like podcasts, it orders by
     * insertIndex with NULLs first.
     */
    fun getStationsOfList(listId: Long, limit: Int?): PagingQuery {
        val dao = database.stationDao()
        val queryLimit = Limits.toQueryLimit(limit)
        val query = RawQuery(
            "SELECT c.* FROM StationCoreData c INNER JOIN StationListRelation r ON (c.id = r.stationId) WHERE r.playableListId = ? ORDER BY r.insertIndex LIMIT ?",
            ListLimitBinder(queryLimit, 2, listId)
        )
        val tables = arrayOf(
            "StationDetailData", "StationUserData", "StationFavoriteUserData", "StationRecentUserData",
            "StationUserAgentBlockedData", "StationTagRelation", "Tag", "StationCoreData", "StationListRelation"
        )
        return DaoPagingSource(query, dao, dao.db, tables, 3)
    }

    /**
     * Re-emits when either GoogleSubscription or SubscriptionData changes.
     */
    fun observeSubscriptions(): Flow<*> {
        val dao = database.subscriptionDao()
        return RoomFlows.createFlow(
            dao.db, true, arrayOf("GoogleSubscription", "SubscriptionData"), SubscriptionQuery(dao, 11)
        )
    }

    /**
     * Unlike observeRootTags, this includes child tags and sorts by name ascending. Results are
     * paged rather than emitted as a flow.
     */
    fun getTags(vararg tagTypes: TagType): DaoPagingSource {
        val dao = database.tagDao()
        val types = listOf(*tagTypes)
        val builder = StringBuilder()
        builder.append("SELECT * FROM Tag WHERE type IN (")
        SqlPlaceholders.append(types.size, builder)
        val sql = builder.append(") ORDER BY name ASC").toString()
        val query = RawQuery(sql, TagTypeBinder(types, dao))
        val tables = arrayOf("Tag")
        return DaoPagingSource(query, dao, dao.db, tables, 5)
    }

    /**
     * Logs the request, then runs AccessorBatchTask in one transaction and returns its result.
     */
    suspend fun flagEpisodesForAutoDownload(podcastIds: Collection<*>, autoDownloadCount: Int): Any? {
        LogHelper.instance.info(
            "flagEpisodesOfPodcastsForAutoDownload with: podcastIds = [%s], autoDownloadCount = [%d]",
            podcastIds, autoDownloadCount
        )
        return TransactionRunner.runInTransaction(database, AccessorBatchTask(podcastIds, this, autoDownloadCount, null))
    }

    /**
     * Unlike getRecentStations, this has no lastListenedAt != 0 filter, and the limit comes from
     * the caller through Limits.toQueryLimit.
     */
    fun getRecentEpisodes(limit: Int?): EpisodePagingSource {
        val dao = database.episodeDao()
        val queryLimit = Limits.toQueryLimit(limit)
        val query = RawQuery(
            "SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData c INNER JOIN EpisodeRecentUserData u ON (c.id = u.episodeId) ORDER BY lastListenedAt DESC LIMIT ?)",
            LimitBinder(queryLimit, 4)
        )
        val tables = arrayOf(
            "EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData", "EpisodeRecentUserData",
            "EpisodeCoreData"
        )
        return EpisodePagingSource(query, dao, dao.db, tables, 5)
    }

    companion object {

        /**
         * Merges remote recent episode items into the stored recent rows. It first inserts core
         * rows for all remote episodes, then reads the stored rows once and builds three lists:
         * unsynced stored rows, remote-only rows and rows present on both sides. If userInitiated
         * is true, it clears the stored recent episodes. Finally it writes all three lists in one
         * call.
         */
        @JvmStatic
        suspend fun syncEpisodeRecentItems(
            dbAccessor: DatabaseAccessor,
            recentItems: List<RecentItem>,
            upload: Boolean,
            userInitiated: Boolean
        ): List<MediaIdentifier> {
            val db = dbAccessor.database

            val allRecentEpisodeItems = recentItems
                .filter { it.type == MediaType.EPISODE }

            val episodeIds = allRecentEpisodeItems.map { it.id }
            // For example, ids [a, b, c] with results [12, -1, 14] give identifiers for a and c
            // only. The zip relies on the results matching the ids by position.
            val insertIds = dbAccessor.insertEpisodes(episodeIds)

            // Insert results of -1 mark rows that could not be written
            val validEpisodeIds = episodeIds.zip(insertIds)
                .filter { it.second != -1L }
                .map { MediaIdentifier(it.first, MediaType.EPISODE) }

            val recentDao = db.episodeDao()
            // The first() call takes one snapshot of the stored rows. Every later comparison in
            // this method uses that snapshot.
            val persistentRawItems: List<EpisodeRecentUserDataRaw> = RoomFlows.createFlow(
                recentDao.db, false, arrayOf("EpisodeRecentUserDataRaw"), EpisodeQuery(recentDao, 3)
            ).first()

            // Local items that still need syncing with the remote back end
            val unsyncedItems = if (upload) {
                // In upload mode, stored rows that the remote side lacks are all marked unsynced,
                // even if they were synced before.
                persistentRawItems
                    .filter { raw -> allRecentEpisodeItems.none { it.id == raw.episodeId } }
                    .map { it.copy(isSynced = false) }
            } else {
                // Otherwise the table is read again, and only rows already flagged unsynced are
                // kept. These may share ids with rows in mergedItems.
                val dao = db.episodeDao()
                val currentItems: List<EpisodeRecentUserDataRaw> = RoomFlows.createFlow(
                    dao.db, false, arrayOf("EpisodeRecentUserDataRaw"), EpisodeQuery(dao, 3)
                ).first()
                currentItems.filter { !it.isSynced }
            }

            // Remote items not yet known locally
            val newItems = allRecentEpisodeItems
                .filter { item -> persistentRawItems.none { it.episodeId == item.id } }
                .map {
                    // The !! means a remote episode item without playbackProgress throws a
                    // NullPointerException, and that ends the whole sync.
                    EpisodeRecentUserDataRaw(
                        it.id, it.uuid, it.lastListenedAt, it.playbackProgress!!, isSynced = true
                    )
                }

            // Local items also known remotely, merged with the newer remote state
            val mergedItems = persistentRawItems
                .filter { raw -> allRecentEpisodeItems.any { it.id == raw.episodeId } }
                .map { raw ->
                    allRecentEpisodeItems.firstOrNull { raw.episodeId == it.id }?.let { item ->
                        if (item.lastListenedAt >= raw.lastListenedAt) {
                            // Ties go to the remote side. With a local time of 100 and a remote
                            // time of 120, or both 120, the remote time and progress are taken and
                            // the row is marked synced.
                            raw.copy(
                                uuid = item.uuid,
                                lastListenedAt = item.lastListenedAt,
                                playbackProgress = item.playbackProgress!!,
                                isSynced = true
                            )
                        } else {
                            // If the local time is newer, for example local 150 against remote
                            // 120, the local time and progress stay. Only the uuid is copied, and
                            // the row is marked unsynced.
                            raw.copy(uuid = item.uuid, isSynced = false)
                        }
                    } ?: raw
                }

            if (userInitiated) {
                dbAccessor.updateEpisodeRecentState(MediaType.EPISODE)
            }

            // In upload mode the three lists are disjoint by episode id. Otherwise an unsynced
            // stored row that also exists remotely appears in both unsyncedItems and mergedItems,
            // in that order.
            val preparedItems = unsyncedItems + newItems + mergedItems
            val dao = db.episodeDao()
            RoomCalls.performSuspending(dao.db, false, true, EpisodeListWrite(dao, preparedItems, 0))

            // Returns only the ids whose core insert succeeded, regardless of how the recent rows
            // merged.
            return validEpisodeIds
        }

        @JvmStatic
        suspend fun syncStationRecentItems(
            dbAccessor: DatabaseAccessor,
            recentItems: List<RecentItem>,
            upload: Boolean,
            userInitiated: Boolean
        ): List<MediaIdentifier> {
            val db = dbAccessor.database

            val allRecentStationItems = recentItems
                .filter { it.type == MediaType.STATION }

            val stationIds = allRecentStationItems.map { it.id }
            // The insert results are zipped with the ids right away. Each pair keeps the id next
            // to its returned row id.
            val stationIdInsertResults = stationIds.zip(dbAccessor.insertStations(ArrayList(stationIds)))

            // Insert results of -1 mark rows that could not be written
            val validStationIds = stationIdInsertResults
                .filter { it.second != -1L }
                .map { MediaIdentifier(it.first, MediaType.STATION) }

            val recentDao = db.stationDao()
            val persistentRawItems: List<StationRecentUserDataRaw> = RoomFlows.createFlow(
                recentDao.db, false, arrayOf("StationRecentUserDataRaw"), StationQuery(recentDao, 5)
            ).first()

            // Local items that still need syncing with the remote back end
            val unsyncedItems = if (upload) {
                // In upload mode, stored stations the remote side lacks are marked unsynced.
                persistentRawItems
                    .filter { raw -> allRecentStationItems.none { it.id == raw.stationId } }
                    .map { it.copy(isSynced = false) }
            } else {
                // Otherwise the table is read again and only rows already flagged unsynced are
                // kept.
                val dao = db.stationDao()
                val currentItems: List<StationRecentUserDataRaw> = RoomFlows.createFlow(
                    dao.db, false, arrayOf("StationRecentUserDataRaw"), StationQuery(dao, 5)
                ).first()
                currentItems.filter { !it.isSynced }
            }

            // Remote items not yet known locally
            val newItems = allRecentStationItems
                .filter { item -> persistentRawItems.none { it.stationId == item.id } }
                .map { StationRecentUserDataRaw(it.id, it.uuid, it.lastListenedAt, true) }

            // Local items also known remotely, merged with the newer remote state
            val mergedItems = persistentRawItems
                .filter { raw -> allRecentStationItems.any { it.id == raw.stationId } }
                .map { raw ->
                    allRecentStationItems.firstOrNull { raw.stationId == it.id }?.let { item ->
                        if (item.lastListenedAt >= raw.lastListenedAt) {
                            // The remote side wins when its lastListenedAt is equal or newer, and
                            // the row is then marked synced.
                            raw.copy(uuid = item.uuid, lastListenedAt = item.lastListenedAt, isSynced = true)
                        } else {
                            // A newer local time is kept with the remote uuid. The row is marked
                            // unsynced so it still differs from the remote side.
                            raw.copy(uuid = item.uuid, isSynced = false)
                        }
                    } ?: raw
                }

            if (userInitiated) {
                // Clears all stored station recent rows before the prepared rows are written.
                dbAccessor.updateEpisodeRecentState(MediaType.STATION)
            }

            // Concatenated in the same order as for episodes, and written in one call through
            // StationListWrite.
            val preparedItems = unsyncedItems + newItems + mergedItems
            val dao = db.stationDao()
            RoomCalls.performSuspending(dao.db, false, true, StationListWrite(dao, preparedItems, 11))

            return validStationIds
        }

        @JvmStatic
        suspend fun getEpisodeStreamUrl(dbAccessor: DatabaseAccessor, episodeId: String?): String? {
            val dao = dbAccessor.database.episodeDao()
            val episode: Episode? = RoomCalls.performSuspending(dao.db, true, true, EpisodeByIdRead(episodeId, dao, 0))
            if (episode != null) {
                val url = episode.core.url
                if (url != null && !url.isBlank()) {
                    return url
                }
            }

            return null
        }

        @JvmStatic
        suspend fun getStationStreamUrl(dbAccessor: DatabaseAccessor, stationId: String?): String? {
            val dao = dbAccessor.database.stationDao()
            val station: Station? = RoomCalls.performSuspending(dao.db, true, true, StationByIdRead(stationId, dao, 0))
            // A missing station, null streams or an empty stream list all return null immediately.
            val streams = station?.core?.streams?.takeIf { it.isNotEmpty() } ?: return null

            // Picks the first stream whose url is non-null and not blank. If no stream qualifies,
            // the result is null.
            return streams.firstOrNull {
                val url = it.url
                url != null && !url.isBlank()
            }?.url
        }

        @JvmStatic
        suspend fun updateBookmarkPositions(dbAccessor: DatabaseAccessor, bookmarks: List<EpisodeBookmarkUserData>) {
            val dao = dbAccessor.database.episodeDao()
            // Positions are rewritten from list order, so [x, y, z] get positions 0, 1 and 2. Any
            // earlier position values are replaced.
            val updated = bookmarks.mapIndexed { index, bookmark -> bookmark.copy(position = index) }
            RoomCalls.performSuspending(dao.db, false, true, EpisodeListWrite(dao, updated, 7))
        }

        @JvmStatic
        suspend fun saveFavorites(
            dbAccessor: DatabaseAccessor,
            favorites: List<FavoriteUserData>,
            playableType: PlayableType
        ) {
            val db = dbAccessor.database
            when (playableType) {
                PlayableType.STATION -> {
                    val dao = db.stationDao()
                    // Each element is cast to the station subtype. Passing a podcast favorite here
                    // throws a ClassCastException.
                    val toUpdate = favorites.mapIndexed { index, favorite ->
                        (favorite as StationFavoriteUserData).copy(position = index)
                    }
                    RoomCalls.performSuspending(dao.db, false, true, StationListWrite(dao, toUpdate, 9))
                }
                PlayableType.PODCAST -> {
                    val dao = db.stationDao()
                    // Each element is cast to PodcastFavoriteUserData. A station favorite in the
                    // list throws a ClassCastException.
                    val toUpdate = favorites.mapIndexed { index, favorite ->
                        (favorite as PodcastFavoriteUserData).copy(position = index)
                    }
                    RoomCalls.performSuspending(dao.db, false, true, StationListWrite(dao, toUpdate, 8))
                }
            }
        }

        @JvmStatic
        suspend fun updateTagRelations(
            dbAccessor: DatabaseAccessor,
            playableType: PlayableType,
            wrapperList: List<PlayableTagsWrapper>
        ): Any? {
            val db = dbAccessor.database
            val tags = ArrayList<Any?>()

            for (wrapper in wrapperList) {
                // Tags are appended without removing duplicates. A tag shared by two wrappers is
                // passed to the write twice.
                tags.addAll(wrapper.tagList)
            }

            val tagDao = db.tagDao()
            RoomCalls.performSuspending(tagDao.db, false, true, DaoArgStatement(27, tagDao, tags))

            // Both types update through the station DAO. TagRelationFactory's selector decides
            // which relation model getPlayableTagRelationList builds.
            return when (playableType) {
                PlayableType.STATION -> {
                    val relations = getPlayableTagRelationList(wrapperList, TagRelationFactory(2))
                    LogHelper.instance.debug("updateStationTagRelations with relations = %s", relations)
                    db.stationDao().updateStationTagRelations(relations)
                }
                PlayableType.PODCAST -> {
                    val relations = getPlayableTagRelationList(wrapperList, TagRelationFactory(3))
                    LogHelper.instance.debug("updatePodcastTagRelations with relations = %s", relations)
                    db.stationDao().updatePodcastTagRelations(relations)
                }
            }
        }

        @JvmStatic
        fun observeEpisodeList(dbAccessor: DatabaseAccessor, listKey: ListKey): QueryFlow {
            val dao = dbAccessor.database.episodeDao()
            val listId = listKey.listId
            val queryLimit = Limits.toQueryLimit(listKey.limit)
            return dao.db.invalidationTracker().createFlow(
                arrayOf(
                    "EpisodeUserData", "EpisodeExternalData", "EpisodeBookmarkUserData",
                    "EpisodeRecentUserData", "EpisodeCoreData", "EpisodeListRelation"
                ),
                true,
                EpisodeListQuery(listId, queryLimit, dao)
            )
        }
    }
}
