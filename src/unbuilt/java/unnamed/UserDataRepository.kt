/*
 * Reads and writes stored station, podcast and playable-list data on a ContentRepository: user,
 * favorite, recent, detail and blocked rows, tags, and list relations. The write methods are
 * suspend functions that pass small blocks to FlowUtils.performSuspending, and where a set of ids
 * is involved they first build a SQL string with an IN list sized to that set. Many writes first
 * put an entity row and then run an update statement against it. The load methods take an open
 * SQLiteConnection and a map keyed by id, fill that map in place from one IN query, and hand the
 * work to RelationFetcher.fetchInBatches when there are more than 999 keys. Time and string-list
 * columns are decoded through two converters that are created lazily and shared by every loader.
 */
@file:OptIn(ExperimentalTime::class)

package unnamed

import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserAgentBlockedData
import de.calteto.android.base.models.StationUserData
import de.calteto.android.base.models.Tag
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import java.util.LinkedHashMap
import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Holds only the database it was given plus eagerly built adapters, so instances keep no per-call
 * state between methods.
 */
class UserDataRepository(
    val database: ContentRepository
) {
    /**
     * Kotlin's lazy builds each converter on first access and then reuses it. With the default
     * synchronized mode, loaders on different threads still get a single instance.
     */
    val timeConverterLazy = lazy(TypeConverterLoader(database, 1))
    val listConverterLazy = lazy(TypeConverterLoader(database, 2))
    /**
     * Entity adapters are created with this repository and a fixed number. Statement adapters are
     * created with a number alone. All of them exist once construction finishes.
     */
    val entityAdapter3 = DaoEntityAdapter(this, 3)
    val entityAdapter4 = DaoEntityAdapter(this, 4)
    val entityAdapter5 = DaoEntityAdapter(this, 5)
    val entityAdapter6 = DaoEntityAdapter(this, 6)
    val entityAdapter7 = DaoEntityAdapter(this, 7)
    val statementAdapter25 = EntityStatementAdapter(25)
    val entityAdapter8 = DaoEntityAdapter(this, 8)
    val entityAdapter9 = DaoEntityAdapter(this, 9)
    val statementAdapter26 = EntityStatementAdapter(26)
    val statementAdapter17 = EntityStatementAdapter(17)
    val statementAdapter18 = EntityStatementAdapter(18)
    val statementAdapter19 = EntityStatementAdapter(19)
    val entityAdapter0 = DaoEntityAdapter(this, 0)
    val entityAdapter1 = DaoEntityAdapter(this, 1)
    val statementAdapter20 = EntityStatementAdapter(20)
    val statementAdapter21 = EntityStatementAdapter(21)
    val entityAdapter2 = DaoEntityAdapter(this, 2)
    val statementAdapter22 = EntityStatementAdapter(22)
    val statementAdapter23 = EntityStatementAdapter(23)
    val statementAdapter24 = EntityStatementAdapter(24)

    suspend fun updatePodcastUserDataValue(
        podcastId: String,
        value: Int
    ) {
        // This first block writes a PodcastUserData carrying only the id, so a row exists before
        // the statement block sets the value on it. Without that step the update could match no
        // row.
        val data = PodcastUserData(podcastId)
        // The entity write and the value update are two separate performSuspending calls, run in
        // that order.
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(2, this, data))
        FlowUtils.performSuspending(database, false, true, IntValueStatementBlock(value, podcastId, 3))
    }

    suspend fun updatePodcastUserData(
        podcastId: String,
        isSubscribed: Boolean
    ) {
        // This also makes sure the user-data row exists before the flag is changed, using the same
        // entity block as updatePodcastUserDataValue.
        val data = PodcastUserData(podcastId)
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(2, this, data))
        FlowUtils.performSuspending(
            database, false, true,
            IntValueStatementBlock(if (isSubscribed) 1 else 0, podcastId, 2)
        )
    }

    suspend fun updateStationUserData(
        stationId: String
    ) {
        // A bare StationUserData row is written first, and a statement keyed only by stationId
        // then runs against it.
        val data = StationUserData(stationId)
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(7, this, data))
        FlowUtils.performSuspending(database, false, true, IdStatementBlock(stationId, 28))
    }

    suspend fun updatePodcastSubscriptions(map: LinkedHashMap<Podcast, Boolean>) {
        // Podcasts without user data get a default entry
        val userData = map.keys.map { podcast ->
            podcast.user ?: PodcastUserData(podcast.id)
        }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, userData, 0))

        // Keys are re-keyed by podcast id. If two Podcast keys share an id, the later entry's
        // Boolean wins, as mapKeys specifies.
        val byId = map.mapKeys { it.key.id }
        val allIds = byId.keys
        // For example, {A→true, B→false, C→true} gives allIds {A, B, C} and subscribedIds {A, C}.
        val subscribedIds = byId.filterValues { it }.keys

        val builder = StringBuilder()
        // A single statement sets isSubscribed to the result of the membership test. With the
        // example above, A and C get true, B gets false, and podcasts outside allIds are left
        // alone by the WHERE clause.
        builder.append("UPDATE PodcastUserData SET isSubscribed = (podcastId IN (")
        val subscribedCount = subscribedIds.size
        PlaceholderUtils.appendPlaceholders(subscribedCount, builder)
        builder.append(")) WHERE podcastId IN (")
        PlaceholderUtils.appendPlaceholders(allIds.size, builder)
        val query = builder.append(")").toString()
        // The block gets both id sets and the first set's size, which it needs to bind the
        // subscribed ids ahead of the full id list, matching the order of the two IN lists.
        FlowUtils.performSuspending(
            database, false, true,
            SubscriptionStatementBlock(query, subscribedIds, subscribedCount, allIds, 1)
        )
    }

    suspend fun updateStationFavorite(stationId: String, title: String) {
        // This makes sure a StationUserData row exists, then writes the title and station id
        // through a string-pair statement.
        val data = StationUserData(stationId)
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(7, this, data))
        FlowUtils.performSuspending(database, false, true, StringPairStatementBlock(title, stationId, 2))
        // After the station row changes, every playable list that holds this station gets the
        // current wall-clock time as its lastLocalModified.
        updateLastLocalModified(setOf(stationId), PlayableType.STATION, System.currentTimeMillis())
    }

    suspend fun updateStationFavorites(data: List<NowPlayingApiEntity>) {
        // Entries with a null or empty stationId or title are dropped, which guarantees the
        // non-null assertions in the loop.
        val validEntries = data
            .filter { !it.stationId.isNullOrEmpty() && !it.title.isNullOrEmpty() }

        // Each entry runs the same three steps as updateStationFavorite, one entry after another.
        // Each one reads its own System.currentTimeMillis(), so timestamps can differ slightly
        // between entries.
        for (entity in validEntries) {
            val stationId = entity.stationId!!
            FlowUtils.performSuspending(database, false, true, DaoEntityBlock(7, this, StationUserData(stationId)))
            FlowUtils.performSuspending(
                database, false, true,
                StringPairStatementBlock(entity.title!!, stationId, 2)
            )
            updateLastLocalModified(
                ids = setOf(stationId),
                playableType = PlayableType.STATION,
                lastLocalModified = System.currentTimeMillis()
            )
        }
    }

    suspend fun replaceAll(entries: List<*>) {
        // A no-argument statement runs before the relation list is written, and the two steps
        // happen in this order.
        FlowUtils.performSuspending(database, false, true, NoArgStatementBlock(3))
        FlowUtils.performSuspending(database, false, true, RelationListBlock(this, entries, 0))
    }

    suspend fun mergePlayableList(
        playableList: PlayableList,
        playables: ArrayList<*>,
        shouldDeleteExistingListRelations: Boolean,
        type: Int
    ) {
        // The list is logged through its string form as the single %s argument.
        LogHolder.logger.log("mergePlayableList with: playableList = [%s]", playableList)
        // The order matters: the list row is written, then every station and podcast in playables,
        // and only then the relations that point at both.
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(6, this, playableList))
        upsertPlayables(playables)
        // The same playables collection is passed on, so relation positions follow its iteration
        // order.
        mergeState(playableList, playables, shouldDeleteExistingListRelations, type)
    }

    suspend fun mergeState(
        playableList: PlayableList,
        playables: List<*>,
        shouldDeleteExistingListRelations: Boolean,
        type: Int
    ) {
        // When the list is empty the method returns before any delete, so existing relations stay
        // even if shouldDeleteExistingListRelations is true.
        if (playables.isEmpty()) return

        val listId = playableList.id

        // Stations and podcasts are picked out by runtime type and handled separately. Elements of
        // any other type create no relation.
        insertStationListRelations(
            listId,
            playables.filterIsInstanceTo(ArrayList<Station>()),
            shouldDeleteExistingListRelations,
            type
        )
        insertPodcastListRelations(
            listId,
            playables.filterIsInstanceTo(ArrayList<Podcast>()),
            shouldDeleteExistingListRelations,
            type
        )
    }

    suspend fun insertStationListRelations(
        listId: Long,
        stations: ArrayList<Station>,
        shouldDeleteExistingListRelations: Boolean,
        type: Int
    ) {
        // Each relation's position is its index plus type. For example, with type 10, three
        // stations get positions 10, 11 and 12 in list order.
        val relations = stations.mapIndexed { index, station ->
            StationListRelation(listId, station.id, index + type)
        }

        // The relations are built before the optional delete runs. When the flag is set, a
        // statement keyed by listId runs first, and the insert follows.
        if (shouldDeleteExistingListRelations) {
            FlowUtils.performSuspending(database, false, true, ListIdStatementBlock(listId, 11))
        }

        // This still runs when stations is empty, writing an empty relation list after any delete.
        FlowUtils.performSuspending(database, false, true, RelationListBlock(this, relations, 1))
    }

    suspend fun insertPodcastListRelations(
        listId: Long,
        podcasts: ArrayList<Podcast>,
        shouldDeleteExistingListRelations: Boolean,
        type: Int
    ) {
        // The position is index plus type here too. For example, with type 0 the first podcast
        // gets 0 and the second gets 1.
        val relations = podcasts.mapIndexed { index, podcast ->
            PodcastListRelation(listId, podcast.id, index + type)
        }

        // The delete statement uses its own block number and is otherwise the same as the one in
        // the station version.
        if (shouldDeleteExistingListRelations) {
            FlowUtils.performSuspending(database, false, true, ListIdStatementBlock(listId, 12))
        }

        FlowUtils.performSuspending(database, false, true, RelationListBlock(this, relations, 2))
    }

    suspend fun updateStationTagRelations(relations: List<StationTagRelation>) {
        // Duplicate relation ids collapse into one, so the IN list has one entry per distinct id.
        // For example, relations with ids [s1, s1, s2] give {s1, s2}.
        val ids = relations.map { it.id }.toSet()
        val builder = StringBuilder("DELETE FROM StationTagRelation WHERE id in (")
        PlaceholderUtils.appendPlaceholders(ids.size, builder)
        val query = builder.append(")").toString()
        // Any existing StationTagRelation row whose id appears in the set is deleted, and then the
        // given relations are written. Stored tag relations for those ids end up being exactly
        // this list.
        FlowUtils.performSuspending(database, false, true, IdSetStatementBlock(query, ids, 1))
        FlowUtils.performSuspending(database, false, true, RelationListBlock(this, relations, 3))
    }

    suspend fun deletePodcastTagRelations(relations: List<PodcastTagRelation>) {
        // This mirrors updateStationTagRelations: it deletes every PodcastTagRelation row with a
        // matching id, then writes the given relations back.
        val ids = relations.map { it.id }.toSet()
        val builder = StringBuilder("DELETE FROM PodcastTagRelation WHERE id in (")
        PlaceholderUtils.appendPlaceholders(ids.size, builder)
        val query = builder.append(")").toString()
        FlowUtils.performSuspending(database, false, true, IdSetStatementBlock(query, ids, 0))
        FlowUtils.performSuspending(database, false, true, RelationListBlock(this, relations, 4))
    }

    suspend fun updateStationRecent(stationId: String, lastListenedAt: Instant) {
        // The raw recent row is built from the station id and time alone, and its other fields
        // take their defaults.
        val raw = StationRecentUserDataRaw(stationId = stationId, lastListenedAt = lastListenedAt)
        FlowUtils.performSuspending(database, false, true, DaoEntityBlock(3, this, raw))
        // After the raw entity write, a second block gets the same Instant and station id. Both
        // steps always run, even when the row already existed.
        FlowUtils.performSuspending(
            database, false, true,
            DaoValuePairBlock(15, this, lastListenedAt, stationId)
        )
    }

    /**
     * Every PlayableList that contains at least one of the given ids through its relation table
     * gets lastLocalModified set to the given value. Any type other than STATION takes the podcast
     * branch.
     */
    suspend fun updateLastLocalModified(ids: Set<String>, playableType: PlayableType, lastLocalModified: Long) {
        if (playableType == PlayableType.STATION) {
            val builder = StringBuilder(
                "UPDATE PlayableList SET lastLocalModified = ? WHERE id IN (SELECT playableListId FROM StationListRelation WHERE stationId in ("
            )
            PlaceholderUtils.appendPlaceholders(ids.size, builder)
            // The closing "))" ends both the id list and the subquery. The timestamp fills the
            // first ? and the ids fill the ones after it.
            val query = builder.append("))").toString()
            FlowUtils.performSuspending(
                database, false, true,
                TimestampIdSetStatementBlock(query, lastLocalModified, ids, 1)
            )
        } else {
            val builder = StringBuilder(
                "UPDATE PlayableList SET lastLocalModified = ? WHERE id IN (SELECT playableListId FROM PodcastListRelation WHERE podcastId in ("
            )
            PlaceholderUtils.appendPlaceholders(ids.size, builder)
            val query = builder.append("))").toString()
            FlowUtils.performSuspending(
                database, false, true,
                TimestampIdSetStatementBlock(query, lastLocalModified, ids, 0)
            )
        }
    }

    /**
     * The map acts as both input and output. Its keys choose which rows to read, and matching keys
     * get a PodcastDetailData value. Keys with no row keep whatever value they had.
     */
    fun loadPodcastDetailData(connection: SQLiteConnection, podcasts: ArrayMap<String, PodcastDetailData?>) {
        val keySet = podcasts.keys
        // With no keys, no statement is prepared.
        if (keySet.isEmpty()) return
        // Large key sets are fetched in batches
        if (podcasts.size > 999) {
            // Above 999 keys, the work goes to RelationFetcher, which gets this repository and
            // connection through the block. The single-query path below therefore never binds more
            // than 999 parameters. The false flag is passed here and by every loader whose map
            // holds a single value per key.
            RelationFetcher.fetchInBatches(podcasts, false, RelationFetchBlock(this, connection, 0))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases` FROM `PodcastDetailData` WHERE `podcastId` IN ("),
            keySet.size, ")", connection
        )
        // SQLite bind indices start at 1, so the first key is bound to parameter 1.
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "podcastId")
            // If the key column is missing from the result, the loader returns without filling
            // anything, and the finally block still closes the statement.
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                // Rows whose key is not in the map are skipped, so the map never gains new keys.
                if (podcasts.containsKey(key)) {
                    val podcastId = statement.getText(0)
                    val homepageUrl = if (statement.isNull(1)) null else statement.getText(1)
                    val description = if (statement.isNull(2)) null else statement.getText(2)
                    val familiesText = if (statement.isNull(3)) null else statement.getText(3)
                    // The three list columns may be NULL. Each nullable text goes to the shared
                    // list converter, which decides what list a NULL becomes.
                    val families = getListConverter().toStringList(familiesText)
                    val languagesText = if (statement.isNull(4)) null else statement.getText(4)
                    val languages = getListConverter().toStringList(languagesText)
                    val aliasesText = if (statement.isNull(5)) null else statement.getText(5)
                    val aliases = getListConverter().toStringList(aliasesText)
                    podcasts[key] = PodcastDetailData(podcastId, homepageUrl, description, families, languages, aliases)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This fills favorite entries for the given podcast ids, following the same pattern as
     * loadPodcastDetailData.
     */
    fun loadPodcastFavoriteUserData(connection: SQLiteConnection, podcasts: ArrayMap<String, PodcastFavoriteUserData?>) {
        val keySet = podcasts.keys
        if (keySet.isEmpty()) return
        if (podcasts.size > 999) {
            RelationFetcher.fetchInBatches(podcasts, false, RelationFetchBlock(this, connection, 6))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `PodcastFavoriteUserData` WHERE `favoriteId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "favoriteId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (podcasts.containsKey(key)) {
                    val favoriteId = statement.getText(0)
                    // The rank is read as a Long and narrowed to Int.
                    val favoriteRank = statement.getLong(1).toInt()
                    val favoriteTime = if (statement.isNull(2)) null else statement.getLong(2)
                    // The stored millisecond value, or null, goes through the time converter. If
                    // the converter yields null, the whole load stops with IllegalStateException,
                    // and the statement is still closed.
                    val instant = getTimeConverter().toInstant(favoriteTime)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    podcasts[key] = PodcastFavoriteUserData(favoriteId, favoriteRank, instant)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Each key maps to a mutable list. Rows are appended, so a podcast with three tag relations
     * gets three entries, and any relations already in the list are kept.
     */
    fun loadPodcastTagRelations(connection: SQLiteConnection, podcasts: ArrayMap<String, MutableList<PodcastTagRelation>>) {
        val keySet = podcasts.keys
        if (keySet.isEmpty()) return
        if (podcasts.size > 999) {
            // The true flag is passed here and by every loader whose map holds a list per key.
            RelationFetcher.fetchInBatches(podcasts, true, RelationFetchBlock(this, connection, 2))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `id`,`tagId`,`orderIndex` FROM `PodcastTagRelation` WHERE `id` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "id")
            if (keyIndex == -1) return
            while (statement.step()) {
                // The lookup also works as the membership test: ids not in the map give null and
                // are skipped.
                val relations = podcasts[statement.getText(keyIndex)]
                if (relations != null) {
                    val id = statement.getText(0)
                    val tagId = statement.getText(1)
                    // orderIndex is narrowed from Long to Int, and rows are added in the order the
                    // query returns them.
                    val orderIndex = statement.getLong(2).toInt()
                    relations.add(PodcastTagRelation(id, tagId, orderIndex))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This fills PodcastUserData for the given ids in the same way the other single-value loaders
     * do.
     */
    fun loadPodcastUserData(connection: SQLiteConnection, podcasts: ArrayMap<String, PodcastUserData?>) {
        val keySet = podcasts.keys
        if (keySet.isEmpty()) return
        if (podcasts.size > 999) {
            RelationFetcher.fetchInBatches(podcasts, false, RelationFetchBlock(this, connection, 3))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed` FROM `PodcastUserData` WHERE `podcastId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "podcastId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (podcasts.containsKey(key)) {
                    val podcastId = statement.getText(0)
                    val playableInfo = if (statement.isNull(1)) null else statement.getText(1)
                    // The flags are stored as integers, and any nonzero value counts as true. For
                    // example, 2 reads as true and 0 as false.
                    val detailSeen = statement.getLong(2).toInt() != 0
                    val isSubscribed = statement.getLong(3).toInt() != 0
                    val isAutoDownload = statement.getLong(4).toInt() != 0
                    // Speed is read as a Double and narrowed to Float.
                    val speed = statement.getDouble(5).toFloat()
                    podcasts[key] = PodcastUserData(podcastId, playableInfo, detailSeen, isSubscribed, isAutoDownload, speed)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This is the station counterpart of loadPodcastDetailData, with two more nullable columns:
     * region and continent.
     */
    fun loadStationDetailData(connection: SQLiteConnection, stations: ArrayMap<String, StationDetailData?>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, false, RelationFetchBlock(this, connection, 9))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent` FROM `StationDetailData` WHERE `stationId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "stationId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (stations.containsKey(key)) {
                    val stationId = statement.getText(0)
                    val homepageUrl = if (statement.isNull(1)) null else statement.getText(1)
                    val description = if (statement.isNull(2)) null else statement.getText(2)
                    val familiesText = if (statement.isNull(3)) null else statement.getText(3)
                    // NULL list columns go to the shared converter in the same way as in the
                    // podcast loader.
                    val families = getListConverter().toStringList(familiesText)
                    val languagesText = if (statement.isNull(4)) null else statement.getText(4)
                    val languages = getListConverter().toStringList(languagesText)
                    val aliasesText = if (statement.isNull(5)) null else statement.getText(5)
                    val aliases = getListConverter().toStringList(aliasesText)
                    val region = if (statement.isNull(6)) null else statement.getText(6)
                    val continent = if (statement.isNull(7)) null else statement.getText(7)
                    stations[key] = StationDetailData(
                        stationId, homepageUrl, description, families, languages, aliases, region, continent
                    )
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This fills StationFavoriteUserData entries. As with podcasts, a time the converter maps to
     * null makes the load fail.
     */
    fun loadStationFavoriteUserData(connection: SQLiteConnection, stations: ArrayMap<String, StationFavoriteUserData?>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, false, RelationFetchBlock(this, connection, 4))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `StationFavoriteUserData` WHERE `favoriteId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "favoriteId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (stations.containsKey(key)) {
                    val favoriteId = statement.getText(0)
                    val favoriteRank = statement.getLong(1).toInt()
                    val favoriteTime = if (statement.isNull(2)) null else statement.getLong(2)
                    // The same non-null rule as the podcast favorite loader applies here: a null
                    // from the converter throws.
                    val instant = getTimeConverter().toInstant(favoriteTime)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    stations[key] = StationFavoriteUserData(favoriteId, favoriteRank, instant)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This loads recent-listening rows for the given stations. uuid may be NULL, but
     * lastListenedAt must convert to an Instant.
     */
    fun loadStationRecentUserData(connection: SQLiteConnection, stations: ArrayMap<String, StationRecentUserData?>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, false, RelationFetchBlock(this, connection, 1))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `stationId`,`uuid`,`lastListenedAt` FROM `StationRecentUserData` WHERE `stationId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "stationId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (stations.containsKey(key)) {
                    val stationId = statement.getText(0)
                    val uuid = if (statement.isNull(1)) null else statement.getText(1)
                    val lastListenedAt = if (statement.isNull(2)) null else statement.getLong(2)
                    // If the converter yields null for a row's time, the whole load stops with
                    // IllegalStateException.
                    val instant = getTimeConverter().toInstant(lastListenedAt)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    stations[key] = StationRecentUserData(stationId, uuid, instant)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This appends StationTagRelation rows to each station's list, the same way
     * loadPodcastTagRelations does.
     */
    fun loadStationTagRelations(connection: SQLiteConnection, stations: ArrayMap<String, MutableList<StationTagRelation>>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, true, RelationFetchBlock(this, connection, 5))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `id`,`tagId`,`orderIndex` FROM `StationTagRelation` WHERE `id` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "id")
            if (keyIndex == -1) return
            while (statement.step()) {
                val relations = stations[statement.getText(keyIndex)]
                if (relations != null) {
                    val id = statement.getText(0)
                    val tagId = statement.getText(1)
                    val orderIndex = statement.getLong(2).toInt()
                    relations.add(StationTagRelation(id, tagId, orderIndex))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Only the id column is read. A key gets a StationUserAgentBlockedData value when a matching
     * row exists, and keeps its previous value otherwise.
     */
    fun loadStationUserAgentBlockedData(connection: SQLiteConnection, stations: ArrayMap<String, StationUserAgentBlockedData?>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, false, RelationFetchBlock(this, connection, 11))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `stationId` FROM `StationUserAgentBlockedData` WHERE `stationId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "stationId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (stations.containsKey(key)) {
                    val stationId = statement.getText(0)
                    stations[key] = StationUserAgentBlockedData(stationId)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This fills StationUserData for the given ids from three columns: stationId, playableInfo and
     * detailSeen.
     */
    fun loadStationUserData(connection: SQLiteConnection, stations: ArrayMap<String, StationUserData?>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, false, RelationFetchBlock(this, connection, 10))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `stationId`,`playableInfo`,`detailSeen` FROM `StationUserData` WHERE `stationId` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            val keyIndex = ColumnUtils.getColumnIndex(statement, "stationId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (stations.containsKey(key)) {
                    val stationId = statement.getText(0)
                    val playableInfo = if (statement.isNull(1)) null else statement.getText(1)
                    // detailSeen uses the same nonzero-is-true rule as the podcast flags.
                    val detailSeen = statement.getLong(2).toInt() != 0
                    stations[key] = StationUserData(stationId, playableInfo, detailSeen)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This joins StationTagRelation with Tag and appends each station's Tag objects to its list. A
     * relation whose tagId has no Tag row produces nothing, because the join is an inner join.
     */
    fun loadStationTags(connection: SQLiteConnection, stations: ArrayMap<String, MutableList<Tag>>) {
        val keySet = stations.keys
        if (keySet.isEmpty()) return
        if (stations.size > 999) {
            RelationFetcher.fetchInBatches(stations, true, RelationFetchBlock(this, connection, 7))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `Tag`.`tagId` AS `tagId`,`Tag`.`type` AS `type`,`Tag`.`name` AS `name`,`Tag`.`slug` AS `slug`,`Tag`.`parentId` AS `parentId`,_junction.`id` FROM `StationTagRelation` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`tagId`) WHERE _junction.`id` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            // Unlike the other loaders, this one looks up no column index, because the junction id
            // is always selected as column 5.
            while (statement.step()) {
                // The junction id is the last selected column
                val tags = stations[statement.getText(5)]
                if (tags != null) {
                    val tagId = statement.getText(0)
                    // Tag type text must match one of the known names exactly. Otherwise
                    // convertTagType throws and the load stops, with the statement still closed by
                    // the finally block.
                    val type = convertTagType(statement.getText(1))
                    val name = if (statement.isNull(2)) null else statement.getText(2)
                    val slug = if (statement.isNull(3)) null else statement.getText(3)
                    val parentId = if (statement.isNull(4)) null else statement.getText(4)
                    tags.add(Tag(tagId, type, name, slug, parentId))
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * This is the podcast version of loadStationTags, joining PodcastTagRelation with Tag and
     * appending to each podcast's list.
     */
    fun loadPodcastTags(connection: SQLiteConnection, podcasts: ArrayMap<String, MutableList<Tag>>) {
        val keySet = podcasts.keys
        if (keySet.isEmpty()) return
        if (podcasts.size > 999) {
            RelationFetcher.fetchInBatches(podcasts, true, RelationFetchBlock(this, connection, 8))
            return
        }
        val statement = StatementPreparer.prepareWithPlaceholders(
            StringBuilder("SELECT `Tag`.`tagId` AS `tagId`,`Tag`.`type` AS `type`,`Tag`.`name` AS `name`,`Tag`.`slug` AS `slug`,`Tag`.`parentId` AS `parentId`,_junction.`id` FROM `PodcastTagRelation` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`tagId`) WHERE _junction.`id` IN ("),
            keySet.size, ")", connection
        )
        var argIndex = 1
        for (key in keySet) {
            statement.bindText(argIndex, key)
            argIndex++
        }
        try {
            while (statement.step()) {
                // The junction id is the last selected column
                val tags = podcasts[statement.getText(5)]
                if (tags != null) {
                    val tagId = statement.getText(0)
                    // Any unrecognised type text stops the load here too.
                    val type = convertTagType(statement.getText(1))
                    val name = if (statement.isNull(2)) null else statement.getText(2)
                    val slug = if (statement.isNull(3)) null else statement.getText(3)
                    val parentId = if (statement.isNull(4)) null else statement.getText(4)
                    tags.add(Tag(tagId, type, name, slug, parentId))
                }
            }
        } finally {
            statement.close()
        }
    }

    fun getTimeConverter(): DateConverter {
        // Reading .value builds the converter the first time. The cast fails with
        // ClassCastException if the loader produced some other type.
        return timeConverterLazy.value as DateConverter
    }

    fun getListConverter(): StringListConverter {
        // This works the same way as getTimeConverter, for the string-list converter.
        return listConverterLazy.value as StringListConverter
    }

    suspend fun cleanUpPlayableLists(playableType: PlayableType) {
        // Unlike the other writes, this block runs inside
        // FlowUtils.performInTransactionSuspending, with the playable type and a null argument.
        FlowUtils.performInTransactionSuspending(database, DaoSuspendBlock(this, playableType, null, 13))
    }

    suspend fun upsertPlayables(playables: List<*>) {
        // Stations are written before podcasts. Elements that are neither type are ignored.
        upsertStations(playables.filterIsInstanceTo(ArrayList<Station>()))
        upsertPodcasts(playables.filterIsInstanceTo(ArrayList<Podcast>()))
    }

    suspend fun upsertPodcasts(podcasts: ArrayList<Podcast>) {
        // An empty list returns before any write.
        if (podcasts.isEmpty()) return

        // Names are cleaned only when present, and a podcast with a null name keeps its core data
        // unchanged.
        val coreData = podcasts.map { podcast ->
            podcast.core.name?.let { name ->
                podcast.core.copy(name = TextCleaner.cleanName(name))
            } ?: podcast.core
        }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, coreData, 6))

        // A detail row is written only when detail and its description are both non-null. A detail
        // with a null description is left out of this upsert entirely.
        val detailData = podcasts.mapNotNull { podcast ->
            podcast.detail?.description?.let { description ->
                podcast.detail?.copy(description = TextCleaner.cleanDescription(description))
            }
        }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, detailData, 4))

        // User data is written last and only for podcasts that carry it. Podcasts without user
        // data leave any stored row alone.
        val userData = podcasts.mapNotNull { it.user }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, userData, 10))
    }

    suspend fun upsertStations(stations: ArrayList<Station>) {
        if (stations.isEmpty()) return

        // Station core data follows the same rules as upsertPodcasts: names are cleaned only when
        // non-null.
        val coreData = stations.map { station ->
            station.core.name?.let { name ->
                station.core.copy(name = TextCleaner.cleanName(name))
            } ?: station.core
        }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, coreData, 5))

        // As with podcasts, details without a description are not written.
        val detailData = stations.mapNotNull { station ->
            station.detail?.description?.let { description ->
                station.detail?.copy(description = TextCleaner.cleanDescription(description))
            }
        }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, detailData, 1))

        // Stations without user data add nothing to this upsert.
        val userData = stations.mapNotNull { it.user }
        FlowUtils.performSuspending(database, false, true, EntityListUpsertBlock(this, userData, 3))
    }

    suspend fun loadPlayables(playableType: PlayableType): List<*> {
        // The branch is chosen by the enum's ordinal, not by comparing constants. Ordinals 0 and 1
        // run different read queries, and any other ordinal throws NoWhenBranchMatchedException.
        return when (playableType.ordinal) {
            // The block's result is cast to List<*>, so a result of any other type fails with
            // ClassCastException.
            0 -> FlowUtils.performSuspending(database, true, false, DaoQueryBlock(this, 3)) as List<*>
            1 -> FlowUtils.performSuspending(database, true, false, DaoQueryBlock(this, 7)) as List<*>
            else -> throw NoWhenBranchMatchedException()
        }
    }

    fun convertTagType(tagTypeNative: String): TagType {
        // Matching is exact and case-sensitive, so "station_city" is rejected. Any text outside
        // these seven names throws IllegalArgumentException, which ends the tag loader that called
        // this.
        return when (tagTypeNative) {
            "STATION_CITY" -> TagType.STATION_CITY
            "STATION_LANGUAGE" -> TagType.STATION_LANGUAGE
            "PODCAST_LANGUAGE" -> TagType.PODCAST_LANGUAGE
            "STATION_GENRE" -> TagType.STATION_GENRE
            "STATION_TOPIC" -> TagType.STATION_TOPIC
            "PODCAST_CATEGORY" -> TagType.PODCAST_CATEGORY
            "STATION_COUNTRY" -> TagType.STATION_COUNTRY
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $tagTypeNative")
        }
    }
}
