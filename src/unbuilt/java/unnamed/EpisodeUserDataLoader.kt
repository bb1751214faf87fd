/*
 * Fills caller-supplied maps of episode id to entity from four Room tables, one method per table:
 * EpisodeBookmarkUserData, EpisodeExternalData, EpisodeRecentUserData and EpisodeUserData. Each
 * loader takes the same path. It returns on an empty key set and hands oversized key sets to
 * ListHelper.chunk, recursing on each piece. Otherwise it builds an IN (...) query with one
 * placeholder per key, binds the keys, steps the rows and puts an entity under every row key the
 * map already holds, closing the statement in finally. Time columns go through the lazily built
 * TimeConverters shared by the loaders. The companion's two suspend functions each run a pair of
 * database transactions against the same repository.
 */
package unnamed

import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PlayerState

/**
 * The load methods take their connection as a parameter; database is used here only by the
 * converter provider and the companion functions.
 */
class EpisodeUserDataLoader(val database: ContentRepository) {
    /**
     * Built on the first access to value, so the provider object is created only once a loader
     * reads a time column, and every loader shares that one instance afterwards.
     */
    val timeConverters = lazy(DateConverterProvider(database, 4))

    val bookmarkQuery = CollectionsHelper(1)

    val recentQuery = CollectionsHelper(2)

    /**
     * Only keys already present in map receive a value. Ids with no matching row keep whatever the
     * map held before, and if several rows share a key the last row stepped wins.
     */
    fun loadBookmarkUserData(connection: RoomRef, map: MapHelperMap) {
        val keys = map.keys as MapKeySet
        val backing = keys.backingMap
        if (backing.isEmpty()) return
        // Large key sets are fetched in chunks below SQLite's bind variable limit
        if (map.entryCount > 999) {
            // The callback re-enters this method with each smaller map that ListHelper.chunk
            // produces, so every piece goes through the single-query path below.
            ListHelper.chunk(map, false) { loadBookmarkUserData(connection, it) }
            return
        }
        // One placeholder is appended per entry of the backing map, so the placeholder count
        // equals the number of keys bound in the loop that follows.
        val statement = MapHelper.prepare(
            StringFormatter.startBuilder("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `EpisodeBookmarkUserData` WHERE `favoriteId` IN ("),
            backing.entryCount, ")", connection
        )
        // Bind positions are 1-based: with keys "a" and "b", "a" goes to parameter 1 and "b" to
        // parameter 2.
        var accu = 1
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val epId = iterator.next() as String
            statement.bindText(accu, epId)
            accu++
        }
        try {
            // The key column is located by name and read through keyIndex, but the entity fields
            // are read by fixed position matching the SELECT list. If the name is not found, the
            // method returns without reading any row, and finally still closes the statement.
            val keyIndex = ComposeUtils.columnIndex(statement, "favoriteId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (map.containsKey(key)) {
                    val favoriteId = statement.getText(0)
                    // The rank is stored as INTEGER and narrowed from long to Int, so values
                    // outside the Int range wrap.
                    val favoriteRank = statement.getLong(1).toInt()
                    val favoriteTimeValue = if (statement.isNull(2)) null else statement.getLong(2)
                    timeConverters.value as TimeConverters
                    // A NULL favoriteTime cell, or any value the converter turns into null, aborts
                    // the whole load with IllegalStateException; rows handled before it stay
                    // written into map.
                    val favoriteTime = TimeConverters.toInstant(favoriteTimeValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    val entity = EpisodeBookmarkUserData(favoriteId, favoriteRank, favoriteTime)
                    map.put(key, entity)
                }
            }
        } finally {
            // Runs on every exit from the try block, including the early return and exceptions
            // thrown by the converters.
            statement.close()
        }
    }

    /**
     * Follows the same flow as loadBookmarkUserData. size is the only optional field: a NULL cell
     * gives null, with no conversion and no exception.
     */
    fun loadExternalData(connection: RoomRef, map: MapHelperMap) {
        val keys = map.keys as MapKeySet
        val backing = keys.backingMap
        if (backing.isEmpty()) return
        if (map.entryCount > 999) {
            ListHelper.chunk(map, false) { loadExternalData(connection, it) }
            return
        }
        val statement = MapHelper.prepare(
            StringFormatter.startBuilder("SELECT `episodeId`,`size` FROM `EpisodeExternalData` WHERE `episodeId` IN ("),
            backing.entryCount, ")", connection
        )
        var accu = 1
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val epId = iterator.next() as String
            statement.bindText(accu, epId)
            accu++
        }
        try {
            val keyIndex = ComposeUtils.columnIndex(statement, "episodeId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (map.containsKey(key)) {
                    val entity = EpisodeExternalData(
                        statement.getText(0),
                        if (statement.isNull(1)) null else statement.getLong(1)
                    )
                    map.put(key, entity)
                }
            }
        } finally {
            statement.close()
        }
    }

    fun loadRecentUserData(connection: RoomRef, map: MapHelperMap) {
        val dateConv = timeConverters
        val keys = map.keys as MapKeySet
        val backing = keys.backingMap
        if (backing.isEmpty()) return
        if (map.entryCount > 999) {
            ListHelper.chunk(map, false) { loadRecentUserData(connection, it) }
            return
        }
        val statement = MapHelper.prepare(
            StringFormatter.startBuilder("SELECT `episodeId`,`uuid`,`lastListenedAt`,`playbackProgress`,`playbackDone`,`playbackDoneTime` FROM `EpisodeRecentUserData` WHERE `episodeId` IN ("),
            backing.entryCount, ")", connection
        )
        var accu = 1
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val epId = iterator.next() as String
            statement.bindText(accu, epId)
            accu++
        }
        try {
            val keyIndex = ComposeUtils.columnIndex(statement, "episodeId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (map.containsKey(key)) {
                    val episodeId = statement.getText(0)
                    // uuid and playbackDoneTime may be NULL. lastListenedAt and playbackProgress
                    // may not: a null from either converter throws IllegalStateException.
                    val uuid = if (statement.isNull(1)) null else statement.getText(1)
                    val lastListenedValue = if (statement.isNull(2)) null else statement.getLong(2)
                    dateConv.value as TimeConverters
                    val lastListenedAt = TimeConverters.toInstant(lastListenedValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    val progressValue = if (statement.isNull(3)) null else statement.getLong(3)
                    dateConv.value as TimeConverters
                    val playbackProgress = TimeConverters.toDuration(progressValue)
                        ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.")
                    // Booleans are stored as integers: any non-zero value, for example 1 or 2,
                    // reads as true, and 0 reads as false.
                    val playbackDone = statement.getLong(4).toInt() != 0
                    val doneTimeValue = if (statement.isNull(5)) null else statement.getLong(5)
                    dateConv.value as TimeConverters
                    // There is no elvis check here, so a NULL playbackDoneTime produces a null
                    // field instead of an exception.
                    val playbackDoneTime = TimeConverters.toInstant(doneTimeValue)
                    // The last constructor argument is always null; no column from this query
                    // feeds it.
                    val entity = EpisodeRecentUserData(
                        episodeId,
                        uuid,
                        lastListenedAt,
                        playbackProgress,
                        playbackDone,
                        playbackDoneTime,
                        null
                    )
                    map.put(key, entity)
                }
            }
        } finally {
            statement.close()
        }
    }

    /**
     * Reads EpisodeUserData without any TimeConverters call, so downloadStartedTime stays the raw
     * nullable long from the cell.
     */
    fun loadUserData(connection: RoomRef, map: MapHelperMap) {
        val keys = map.keys as MapKeySet
        val backing = keys.backingMap
        if (backing.isEmpty()) return
        if (map.entryCount > 999) {
            ListHelper.chunk(map, false) { loadUserData(connection, it) }
            return
        }
        val statement = MapHelper.prepare(
            StringFormatter.startBuilder("SELECT `episodeId`,`detailSeen`,`downloadProgress`,`downloadDone`,`downloadVisible`,`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed` FROM `EpisodeUserData` WHERE `episodeId` IN ("),
            backing.entryCount, ")", connection
        )
        var accu = 1
        val iterator = keys.iterator()
        while (iterator.hasNext()) {
            val epId = iterator.next() as String
            statement.bindText(accu, epId)
            accu++
        }
        try {
            val keyIndex = ComposeUtils.columnIndex(statement, "episodeId")
            if (keyIndex == -1) return
            while (statement.step()) {
                val key = statement.getText(keyIndex)
                if (map.containsKey(key)) {
                    val episodeId = statement.getText(0)
                    val detailSeen = statement.getLong(1).toInt() != 0
                    // Nullable INTEGER columns become boxed Integers: NULL gives null and 42 gives
                    // 42. Non-null values are narrowed from long to Int.
                    val downloadProgress = if (statement.isNull(2)) null else Integer.valueOf(statement.getLong(2).toInt())
                    val downloadDone = statement.getLong(3).toInt() != 0
                    val downloadVisible = statement.getLong(4).toInt() != 0
                    val downloadRequested = statement.getLong(5).toInt() != 0
                    val downloadRank = if (statement.isNull(6)) null else Integer.valueOf(statement.getLong(6).toInt())
                    val downloadStartedTime = if (statement.isNull(7)) null else statement.getLong(7)
                    // speed is read as a double and narrowed to Float.
                    val speed = statement.getDouble(8).toFloat()
                    val entity = EpisodeUserData(
                        episodeId,
                        detailSeen,
                        downloadProgress,
                        downloadDone,
                        downloadVisible,
                        downloadRequested,
                        downloadRank,
                        downloadStartedTime,
                        speed
                    )
                    map.put(key, entity)
                }
            }
        } finally {
            statement.close()
        }
    }

    companion object {
        /**
         * Two DatabaseTransactions.perform calls run in sequence: first PlayerStateBlock with a
         * freshly constructed PlayerState, then StatementBlock built from id. resetPlayerStateAll
         * repeats the same sequence and differs only in the flag passed to PlayerStateBlock and
         * the number passed to StatementBlock.
         */
        @JvmStatic
        suspend fun resetPlayerState(loader: EpisodeUserDataLoader, id: String) {
            val state = PlayerState()
            DatabaseTransactions.perform(loader.database, false, true, PlayerStateBlock(loader, state, 0))
            DatabaseTransactions.perform(loader.database, false, true, StatementBlock(id, 13))
        }

        @JvmStatic
        suspend fun resetPlayerStateAll(loader: EpisodeUserDataLoader, id: String) {
            val state = PlayerState()
            DatabaseTransactions.perform(loader.database, false, true, PlayerStateBlock(loader, state, 1))
            DatabaseTransactions.perform(loader.database, false, true, StatementBlock(id, 14))
        }
    }
}
