/*
 * Stores and reads Tag rows through database tasks. syncTags can delete all tags of the given
 * types, runs a task with the new tags, and then runs a follow-up task for each affected playable
 * type. loadChildTags fills a map from parent id to tag lists with one query and hands large key
 * sets to a batch fetcher. The companion converts tag types to and from their stored names.
 */
package unnamed

import de.calteto.android.base.models.Tag

class TagRepository(val database: ContentRepository) {

    val helper = DaoHelper(this, 6)

    suspend fun syncTags(tags: List<Tag>, deleteOldTags: Boolean, updateTypes: List<TagType>) {

        if (deleteOldTags) {
            // This builds one placeholder per type; for example, three types give three
            // placeholders inside IN (...). The query is handed to the SQL task together with
            // updateTypes.
            val builder = BundleFactory.newBuilder("DELETE FROM Tag WHERE type IN (")
            SharedHelpers.addPlaceholders(updateTypes.size, builder)
            builder.append(")")

            val sqlQuery = builder.toString()

            Coroutines.runInDatabase(database, false, true, SqlTask(sqlQuery, updateTypes, this, 6))
        }

        // This runs after the optional delete, whether or not deleteOldTags is set.
        Coroutines.runInDatabase(database, false, true, Callable2(27, this, tags))

        // collect the playable types behind the updated tag types
        val tagTypesPlayableType = updateTypes.map { it.playableType }
        // The set removes duplicates, so several station tag types still schedule the station task
        // only once. Station and podcast are checked separately, so both tasks may run.
        val playableTypes = tagTypesPlayableType.toSet()

        if (playableTypes.contains(PlayableType.STATION)) {
            Coroutines.runInDatabase(database, false, true, DatabaseTask(12))
        }

        if (playableTypes.contains(PlayableType.PODCAST)) {
            Coroutines.runInDatabase(database, false, true, DatabaseTask(11))
        }
    }

    fun loadChildTags(connection: SqlConnection, map: KeyedMap) {
        val keySet = map.keySet() as KeyedMapKeys
        // An empty key set issues no query.
        if (keySet.map.isEmpty()) {
            return
        }

        // large key sets are handled in batches
        if (map.count > 999) {
            // Above 999 keys the fetcher gets the map and a callback bound to this connection, and
            // no statement is prepared here.
            BatchFetcher.fetchRecursive(
                map,
                true,
                Callable2(28, this, connection)
            )
            return
        }

        val stmt = StatementFactory.prepareWithPlaceholders(
            BundleFactory.newBuilder("SELECT `tagId`,`type`,`name`,`slug`,`parentId` FROM `Tag` WHERE `parentId` IN ("),
            keySet.map.count,
            ")",
            connection
        )

        // Placeholders are bound from 1 upward, one per key in key-set order, with each key cast
        // to String.
        var index = 1
        for (item in keySet) {
            stmt.bindString(index, item as String)
            index++
        }
        try {
            val parentColumnIndex = DimensionResources.findColumn(stmt, "parentId")
            // Without a parentId column the loop is skipped, and finally still closes the
            // statement.
            if (parentColumnIndex == -1) {
                return
            }

            while (stmt.nextRow()) {
                // A row whose parentId is null, or names a parent missing from the map, adds
                // nothing.
                val key = if (stmt.isNull(parentColumnIndex)) null else stmt.readString(parentColumnIndex)
                if (key != null) {
                    // Column 1 goes through nameToType, and columns 2 to 4 become null when they
                    // hold SQL NULL.
                    map[key]?.add(
                        Tag(
                            stmt.readString(0),
                            nameToType(stmt.readString(1)),
                            if (stmt.isNull(2)) null else stmt.readString(2),
                            if (stmt.isNull(3)) null else stmt.readString(3),
                            if (stmt.isNull(4)) null else stmt.readString(4)
                        )
                    )
                }
            }
        } finally {
            stmt.close()
        }
    }

    companion object {
        /**
         * Unlisted types reach Assertions.unreachable, and the result is null if that call
         * returns.
         */
        fun typeToName(type: TagType): String? {
            return when(type) {
                TagType.STATION_CITY -> "STATION_CITY"
                TagType.STATION_COUNTRY -> "STATION_COUNTRY"
                TagType.STATION_LANGUAGE -> "STATION_LANGUAGE"
                TagType.PODCAST_LANGUAGE -> "PODCAST_LANGUAGE"
                TagType.STATION_GENRE -> "STATION_GENRE"
                TagType.STATION_TOPIC -> "STATION_TOPIC"
                TagType.PODCAST_CATEGORY -> "PODCAST_CATEGORY"
                else -> {
                    Assertions.unreachable()
                    null
                }
            }
        }

        /**
         * This is the inverse of typeToName. An unknown name goes to illegalArgument with the
         * value in the message, and the result is null if that call returns.
         */
        fun nameToType(value: String): TagType? {
            return when (value) {
                "STATION_CITY" -> TagType.STATION_CITY
                "STATION_COUNTRY" -> TagType.STATION_COUNTRY
                "STATION_LANGUAGE" -> TagType.STATION_LANGUAGE
                "PODCAST_LANGUAGE" -> TagType.PODCAST_LANGUAGE
                "STATION_GENRE" -> TagType.STATION_GENRE
                "STATION_TOPIC" -> TagType.STATION_TOPIC
                "PODCAST_CATEGORY" -> TagType.PODCAST_CATEGORY
                else -> {
                    CoroutineErrors.illegalArgument("Can't convert value to enum, unknown value: $value")
                    null
                }
            }
        }
    }
}
