/*
 * Turns database query results into station, podcast, recent-item and playable-list models, plus
 * one binder that passes an Int to a statement. Each reader in the companion gets SQL text and a
 * w88 connection, calls connection.B0(sql), reads the returned b98 inside try/finally, and closes
 * it in the finally block. The station and podcast readers make two passes over the rows. The
 * first pass puts every row id into a set of maps, then reset is called, then the instance's
 * __fetchRelationship methods fill those maps on the same connection, and the second pass builds
 * the models and looks up related data by id. Converters on the instance turn stored text and
 * numbers into lists, streams, instants and durations.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserData
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserData
import de.calteto.android.base.models.Stream
import de.calteto.android.base.models.Tag
import de.calteto.android.data.remote.user.RecentItem

import unnamed.b98
import unnamed.bu2
import unnamed.dw
import unnamed.g3a
import unnamed.k9a
import unnamed.pj4
import unnamed.w75
import unnamed.w88
import unnamed.wm5

/**
 * The row readers live in the companion, and each takes the instance as the impl parameter. That
 * instance supplies the converters, the enum mapping and the relationship fetches the readers
 * need.
 */
class PlayableDao_Impl : PlayableDao() {

    // Lazily created type converters, read through __fieldConverters() and __listConverters()
    private val __fieldConverters: w75
    private val __listConverters: w75

    /**
     * Companion functions have no instance of their own. Every function that needs converters or
     * relation loading therefore gets a PlayableDao_Impl passed in explicitly.
     */
    companion object {

        /**
         * Builds a Station for every row of a query that has one parameter, with listId given to
         * statement.g at position 1. Column positions come from k9a.z with each column name,
         * whereas the single-row station reader uses fixed positions 0 to 18. This reader
         * therefore relies on the column names, not on their order.
         */
        private fun `fetchAllStationsForList$lambda$0`(
            sql: String,
            listId: Long,
            impl: PlayableDao_Impl,
            connection: w88
        ): List<Station> {
            val statement: b98 = connection.B0(sql)
            val stations: MutableList<Station>
            try {
                statement.g(1, listId)
                val idIndex = k9a.z(statement, "id")
                val nameIndex = k9a.z(statement, "name")
                val logo44x44Index = k9a.z(statement, "logo44x44")
                val logo100x100Index = k9a.z(statement, "logo100x100")
                val logo175x175Index = k9a.z(statement, "logo175x175")
                val logo300x300Index = k9a.z(statement, "logo300x300")
                val logo630x630Index = k9a.z(statement, "logo630x630")
                val logo1200x1200Index = k9a.z(statement, "logo1200x1200")
                val logo2160x2160Index = k9a.z(statement, "logo2160x2160")
                val strikingColor1Index = k9a.z(statement, "strikingColor1")
                val strikingColor2Index = k9a.z(statement, "strikingColor2")
                val hasValidStreamsIndex = k9a.z(statement, "hasValidStreams")
                val isBlockedIndex = k9a.z(statement, "isBlocked")
                val adParamsIndex = k9a.z(statement, "adParams")
                val streamsIndex = k9a.z(statement, "streams")
                val cityIndex = k9a.z(statement, "city")
                val countryIndex = k9a.z(statement, "country")
                val topicsIndex = k9a.z(statement, "topics")
                val genresIndex = k9a.z(statement, "genres")
                // These maps are keyed by the id string. The four single-value maps start with
                // null for each id, and the two list maps start with an empty list for each id.
                // The relationship fetches then fill them in.
                val detailDataMap = dw<String, StationDetailData?>(0)
                val userDataMap = dw<String, StationUserData?>(0)
                val favoriteUserDataMap = dw<String, StationFavoriteUserData?>(0)
                val recentUserDataMap = dw<String, StationRecentUserData?>(0)
                val tagsMap = dw<String, MutableList<Tag>>(0)
                val tagRelationsMap = dw<String, MutableList<StationTagRelation>>(0)
                // First pass collects the station ids whose relations are loaded before reading the rows
                while (statement.x0()) {
                    // put with a null value makes the id a key before the relation fetch runs. A
                    // repeated id just overwrites null with null, so ids "a", "b", "a" leave two
                    // keys in each map.
                    detailDataMap.put(statement.m0(idIndex), null)
                    userDataMap.put(statement.m0(idIndex), null)
                    favoriteUserDataMap.put(statement.m0(idIndex), null)
                    recentUserDataMap.put(statement.m0(idIndex), null)
                    val tagsKey = statement.m0(idIndex)
                    // The containsKey guard means a repeated id keeps its first list rather than
                    // getting a fresh one. This gives one list per distinct id.
                    if (!tagsMap.containsKey(tagsKey)) {
                        tagsMap.put(tagsKey, ArrayList())
                    }
                    val tagRelationsKey = statement.m0(idIndex)
                    if (!tagRelationsMap.containsKey(tagRelationsKey)) {
                        tagRelationsMap.put(tagRelationsKey, ArrayList())
                    }
                }
                // reset lets the second while loop read the same rows again. The relation fetches
                // run between the two passes, so every map is complete before any Station is
                // built.
                statement.reset()
                // All six fetches receive the same connection and fill the maps that were seeded
                // above. Each model lookup in the second pass depends on these calls having
                // finished.
                impl.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(connection, detailDataMap)
                impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(connection, userDataMap)
                impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(connection, favoriteUserDataMap)
                impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(connection, recentUserDataMap)
                impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(connection, tagsMap)
                impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(connection, tagRelationsMap)
                stations = ArrayList()
                while (statement.x0()) {
                    val id = statement.m0(idIndex)
                    // Each nullable text column is checked with isNull before it is read, so a SQL
                    // NULL becomes a Kotlin null rather than a read value.
                    val name = if (statement.isNull(nameIndex)) null else statement.m0(nameIndex)
                    val logo44x44 = if (statement.isNull(logo44x44Index)) null else statement.m0(logo44x44Index)
                    val logo100x100 = if (statement.isNull(logo100x100Index)) null else statement.m0(logo100x100Index)
                    val logo175x175 = if (statement.isNull(logo175x175Index)) null else statement.m0(logo175x175Index)
                    val logo300x300 = if (statement.isNull(logo300x300Index)) null else statement.m0(logo300x300Index)
                    val logo630x630 = if (statement.isNull(logo630x630Index)) null else statement.m0(logo630x630Index)
                    val logo1200x1200 = if (statement.isNull(logo1200x1200Index)) null else statement.m0(logo1200x1200Index)
                    val logo2160x2160 = if (statement.isNull(logo2160x2160Index)) null else statement.m0(logo2160x2160Index)
                    val strikingColor1 = if (statement.isNull(strikingColor1Index)) null else statement.m0(strikingColor1Index)
                    val strikingColor2: String?
                    if (statement.isNull(strikingColor2Index)) {
                        strikingColor2 = null
                    } else {
                        strikingColor2 = statement.m0(strikingColor2Index)
                    }
                    // Both flags are stored as integers, and any value that is not zero after
                    // toInt becomes true. For example, 1 gives true and 0 gives false.
                    val hasValidStreams = statement.getLong(hasValidStreamsIndex).toInt() != 0
                    val isBlocked = statement.getLong(isBlockedIndex).toInt() != 0
                    val adParams = if (statement.isNull(adParamsIndex)) null else statement.m0(adParamsIndex)
                    val streamsValue: String?
                    if (statement.isNull(streamsIndex)) {
                        streamsValue = null
                    } else {
                        streamsValue = statement.m0(streamsIndex)
                    }
                    // A null streamsValue is still passed to toStreams, whose declared result is a
                    // non-null List<Stream>. How null is handled is therefore left to the
                    // converter.
                    val streams: List<Stream> = impl.__fieldConverters().toStreams(streamsValue)
                    val city = if (statement.isNull(cityIndex)) null else statement.m0(cityIndex)
                    val country = if (statement.isNull(countryIndex)) null else statement.m0(countryIndex)
                    val topicsValue: String?
                    if (statement.isNull(topicsIndex)) {
                        topicsValue = null
                    } else {
                        topicsValue = statement.m0(topicsIndex)
                    }
                    // Topics and genres are both text columns that go through the same
                    // toStringList converter. A null column reaches the converter as null.
                    val topics: List<String> = impl.__listConverters().toStringList(topicsValue)
                    val genresValue = if (statement.isNull(genresIndex)) null else statement.m0(genresIndex)
                    val genres: List<String> = impl.__listConverters().toStringList(genresValue)
                    val coreData = StationCoreData(id, name, logo44x44, logo100x100, logo175x175, logo300x300,
                            logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, hasValidStreams,
                            isBlocked, adParams, streams, city, country, topics, genres)
                    // get returns whatever the relation fetch stored under this id. If the fetch
                    // did not replace the seeded null, the Station gets null for that part.
                    val detailData = detailDataMap.get(statement.m0(idIndex))
                    val userData = userDataMap.get(statement.m0(idIndex))
                    val favoriteUserData = favoriteUserDataMap.get(statement.m0(idIndex))
                    val recentUserData = recentUserDataMap.get(statement.m0(idIndex))
                    // The id's key was seeded with an empty list in the first pass, and wm5.Y is
                    // given that id together with the map.
                    val tags: List<Tag> = wm5.Y(statement.m0(idIndex), tagsMap)
                    val tagRelations: List<StationTagRelation> = wm5.Y(statement.m0(idIndex), tagRelationsMap)
                    stations.add(Station(coreData, detailData, userData, favoriteUserData, recentUserData, tags, tagRelations))
                }
            } finally {
                statement.close()
            }
            // The stations come out in row order, and the list is empty when the query returned no
            // rows.
            return stations
        }

        /**
         * Reads column 0 of every row as a string, and binds no parameters. The result is an empty
         * list when there are no rows, and repeated values are kept as they are.
         */
        private fun `fetchFavoritePodcastIdsImmediate$lambda$0`(sql: String, connection: w88): List<String> {
            val statement: b98 = connection.B0(sql)
            val ids: MutableList<String>
            try {
                ids = ArrayList()
                while (statement.x0()) {
                    ids.add(statement.m0(0))
                }
            } finally {
                statement.close()
            }
            return ids
        }

        /**
         * Builds at most one Podcast, from the first row of the second pass, using fixed column
         * positions 0 to 12. The first pass still seeds the maps for every row, so with several
         * rows, relations are fetched for all ids but only the first row is used.
         */
        private fun `fetchLastFavoritePodcastImmediate$lambda$0`(
            sql: String,
            impl: PlayableDao_Impl,
            connection: w88
        ): Podcast? {
            val statement: b98 = connection.B0(sql)
            try {
                val detailDataMap = dw<String, PodcastDetailData?>(0)
                val userDataMap = dw<String, PodcastUserData?>(0)
                val favoriteUserDataMap = dw<String, PodcastFavoriteUserData?>(0)
                val tagsMap = dw<String, MutableList<Tag>>(0)
                val tagRelationsMap = dw<String, MutableList<PodcastTagRelation>>(0)
                // First pass collects the podcast ids whose relations are loaded before reading the row
                while (statement.x0()) {
                    detailDataMap.put(statement.m0(0), null)
                    userDataMap.put(statement.m0(0), null)
                    favoriteUserDataMap.put(statement.m0(0), null)
                    val tagsKey = statement.m0(0)
                    if (!tagsMap.containsKey(tagsKey)) {
                        tagsMap.put(tagsKey, ArrayList())
                    }
                    val tagRelationsKey = statement.m0(0)
                    if (!tagRelationsMap.containsKey(tagRelationsKey)) {
                        tagRelationsMap.put(tagRelationsKey, ArrayList())
                    }
                }
                statement.reset()
                impl.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(connection, detailDataMap)
                impl.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(connection, userDataMap)
                impl.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(connection, favoriteUserDataMap)
                // The podcast tags use the _1 variant of the tag fetch, while both station readers
                // call the variant without that suffix.
                impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(connection, tagsMap)
                impl.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(connection, tagRelationsMap)
                var podcast: Podcast? = null
                if (statement.x0()) {
                    val id = statement.m0(0)
                    val textAt1 = if (statement.isNull(1)) null else statement.m0(1)
                    val textAt2 = if (statement.isNull(2)) null else statement.m0(2)
                    val textAt3 = if (statement.isNull(3)) null else statement.m0(3)
                    val textAt4 = if (statement.isNull(4)) null else statement.m0(4)
                    val textAt5 = if (statement.isNull(5)) null else statement.m0(5)
                    val textAt6 = if (statement.isNull(6)) null else statement.m0(6)
                    val textAt7 = if (statement.isNull(7)) null else statement.m0(7)
                    val textAt8 = if (statement.isNull(8)) null else statement.m0(8)
                    val textAt9 = if (statement.isNull(9)) null else statement.m0(9)
                    val textAt10 = if (statement.isNull(10)) null else statement.m0(10)
                    // Column 11 is the only list column here. Its text goes through toStringList
                    // and becomes the twelfth constructor argument, placed before column 12.
                    val listValue = if (statement.isNull(11)) null else statement.m0(11)
                    val stringList: List<String> = impl.__listConverters().toStringList(listValue)
                    val textAt12 = if (statement.isNull(12)) null else statement.m0(12)
                    val coreData = PodcastCoreData(id, textAt1, textAt2, textAt3, textAt4, textAt5, textAt6, textAt7,
                            textAt8, textAt9, textAt10, stringList, textAt12)
                    val detailData = detailDataMap.get(statement.m0(0))
                    val userData = userDataMap.get(statement.m0(0))
                    val favoriteUserData = favoriteUserDataMap.get(statement.m0(0))
                    val tags: List<Tag> = wm5.Y(statement.m0(0), tagsMap)
                    val tagRelations: List<PodcastTagRelation> = wm5.Y(statement.m0(0), tagRelationsMap)
                    podcast = Podcast(coreData, detailData, userData, favoriteUserData, tags, tagRelations)
                }
                // The return inside try still runs the finally block, so the statement is closed
                // before the Podcast or null reaches the caller.
                return podcast
            } finally {
                statement.close()
            }
        }

        /**
         * Single-row counterpart of the list-based station reader. It relies on the columns
         * arriving in the fixed order id, name, the seven logo sizes, the two colors, the two
         * flags, adParams, streams, city, country, topics and genres.
         */
        private fun `fetchLastFavoriteStationImmediate$lambda$0`(
            sql: String,
            impl: PlayableDao_Impl,
            connection: w88
        ): Station? {
            val statement: b98 = connection.B0(sql)
            val station: Station?
            try {
                val detailDataMap = dw<String, StationDetailData?>(0)
                val userDataMap = dw<String, StationUserData?>(0)
                val favoriteUserDataMap = dw<String, StationFavoriteUserData?>(0)
                val recentUserDataMap = dw<String, StationRecentUserData?>(0)
                val tagsMap = dw<String, MutableList<Tag>>(0)
                val tagRelationsMap = dw<String, MutableList<StationTagRelation>>(0)
                // First pass collects the station ids whose relations are loaded before reading the row
                while (statement.x0()) {
                    detailDataMap.put(statement.m0(0), null)
                    userDataMap.put(statement.m0(0), null)
                    favoriteUserDataMap.put(statement.m0(0), null)
                    recentUserDataMap.put(statement.m0(0), null)
                    val tagsKey = statement.m0(0)
                    if (!tagsMap.containsKey(tagsKey)) {
                        tagsMap.put(tagsKey, ArrayList())
                    }
                    val tagRelationsKey = statement.m0(0)
                    if (!tagRelationsMap.containsKey(tagRelationsKey)) {
                        tagRelationsMap.put(tagRelationsKey, ArrayList())
                    }
                }
                statement.reset()
                impl.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(connection, detailDataMap)
                impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(connection, userDataMap)
                impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(connection, favoriteUserDataMap)
                impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(connection, recentUserDataMap)
                impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(connection, tagsMap)
                impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(connection, tagRelationsMap)
                // Only the first row is turned into a Station. An empty result leaves station
                // null, although the relation fetches above have still run with empty maps.
                if (statement.x0()) {
                    val id = statement.m0(0)
                    val name = if (statement.isNull(1)) null else statement.m0(1)
                    val logo44x44 = if (statement.isNull(2)) null else statement.m0(2)
                    val logo100x100 = if (statement.isNull(3)) null else statement.m0(3)
                    val logo175x175 = if (statement.isNull(4)) null else statement.m0(4)
                    val logo300x300 = if (statement.isNull(5)) null else statement.m0(5)
                    val logo630x630 = if (statement.isNull(6)) null else statement.m0(6)
                    val logo1200x1200 = if (statement.isNull(7)) null else statement.m0(7)
                    val logo2160x2160 = if (statement.isNull(8)) null else statement.m0(8)
                    val strikingColor1 = if (statement.isNull(9)) null else statement.m0(9)
                    val strikingColor2 = if (statement.isNull(10)) null else statement.m0(10)
                    val hasValidStreams = statement.getLong(11).toInt() != 0
                    val isBlocked = statement.getLong(12).toInt() != 0
                    val adParams = if (statement.isNull(13)) null else statement.m0(13)
                    val streamsValue = if (statement.isNull(14)) null else statement.m0(14)
                    val streams: List<Stream> = impl.__fieldConverters().toStreams(streamsValue)
                    val city = if (statement.isNull(15)) null else statement.m0(15)
                    val country = if (statement.isNull(16)) null else statement.m0(16)
                    val topicsValue = if (statement.isNull(17)) null else statement.m0(17)
                    val topics: List<String> = impl.__listConverters().toStringList(topicsValue)
                    val genresValue = if (statement.isNull(18)) null else statement.m0(18)
                    val genres: List<String> = impl.__listConverters().toStringList(genresValue)
                    val coreData = StationCoreData(id, name, logo44x44, logo100x100, logo175x175, logo300x300,
                            logo630x630, logo1200x1200, logo2160x2160, strikingColor1, strikingColor2, hasValidStreams,
                            isBlocked, adParams, streams, city, country, topics, genres)
                    val detailData = detailDataMap.get(statement.m0(0))
                    val userData = userDataMap.get(statement.m0(0))
                    val favoriteUserData = favoriteUserDataMap.get(statement.m0(0))
                    val recentUserData = recentUserDataMap.get(statement.m0(0))
                    val tags: List<Tag> = wm5.Y(statement.m0(0), tagsMap)
                    val tagRelations: List<StationTagRelation> = wm5.Y(statement.m0(0), tagRelationsMap)
                    station = Station(coreData, detailData, userData, favoriteUserData, recentUserData, tags, tagRelations)
                } else {
                    station = null
                }
            } finally {
                statement.close()
            }
            return station
        }

        /**
         * Builds one RecentItem per row from fixed columns 0 to 6, with no relation loading.
         * Column 0 may be null, while column 1 is read without a null check.
         */
        private fun `fetchNotSyncedRecentStationItems$lambda$0`(
            sql: String,
            impl: PlayableDao_Impl,
            connection: w88
        ): List<RecentItem> {
            val statement: b98 = connection.B0(sql)
            val items: MutableList<RecentItem>
            try {
                items = ArrayList()
                while (statement.x0()) {
                    val idIsNull = statement.isNull(0)
                    var durationValue: Long? = null
                    val id = if (idIsNull) null else statement.m0(0)
                    val playableId = statement.m0(1)
                    // Column 2 is read as text and mapped through __MediaType_stringToEnum, so the
                    // stored text must be something that method accepts.
                    val type: MediaType = impl.__MediaType_stringToEnum(statement.m0(2))
                    val instantValue = if (statement.isNull(3)) null else statement.getLong(3)
                    val instant: pj4? = impl.__fieldConverters().toInstant(instantValue)
                    // The instant is required. A NULL in column 3, or a converter that returns
                    // null, throws IllegalStateException and ends the whole read with no partial
                    // list returned. The finally block still closes the statement.
                    if (instant == null) {
                        throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
                    }
                    // Duration is optional. When column 4 is NULL, durationValue stays null and
                    // toDuration receives null.
                    if (!statement.isNull(4)) {
                        durationValue = statement.getLong(4)
                    }
                    val duration: bu2? = impl.__fieldConverters().toDuration(durationValue)
                    // Columns 5 and 6 are integer flags, and any value that is not zero after
                    // toInt becomes true.
                    val firstFlag = statement.getLong(5).toInt() != 0
                    val secondFlag = statement.getLong(6).toInt() != 0
                    items.add(RecentItem(id, playableId, type, instant, duration, firstFlag, secondFlag))
                }
            } finally {
                statement.close()
            }
            return items
        }

        /**
         * Reads one playable list, with listId given to statement.g at position 1. It returns null
         * when the query yields no row, and ignores any rows after the first.
         */
        private fun `fetchPlayableList$lambda$0`(sql: String, listId: Long, connection: w88): PlayableList? {
            val statement: b98 = connection.B0(sql)
            val playableList: PlayableList?
            try {
                statement.g(1, listId)
                val idIndex = k9a.z(statement, "id")
                val systemNameIndex = k9a.z(statement, "systemName")
                val titleIndex = k9a.z(statement, "title")
                val lastModifiedIndex = k9a.z(statement, "lastModified")
                val lastLocalModifiedIndex = k9a.z(statement, "lastLocalModified")
                val totalCountIndex = k9a.z(statement, "totalCount")
                if (statement.x0()) {
                    // The id is read with getLong without a null check. Every other column is
                    // checked with isNull first.
                    val id = statement.getLong(idIndex)
                    val systemName = if (statement.isNull(systemNameIndex)) null else statement.m0(systemNameIndex)
                    val title = if (statement.isNull(titleIndex)) null else statement.m0(titleIndex)
                    val lastModified = if (statement.isNull(lastModifiedIndex)) null else statement.getLong(lastModifiedIndex)
                    val lastLocalModified = if (statement.isNull(lastLocalModifiedIndex)) null else statement.getLong(lastLocalModifiedIndex)
                    // totalCount is stored as a Long and narrowed with toInt, and a NULL column
                    // gives a null count.
                    val totalCount = if (!statement.isNull(totalCountIndex)) statement.getLong(totalCountIndex).toInt() else null
                    playableList = PlayableList(id, systemName, title, lastModified, lastLocalModified, totalCount)
                } else {
                    playableList = null
                }
            } finally {
                statement.close()
            }
            return playableList
        }

        /**
         * Unlike the readers, this function receives a b98 rather than a connection and only
         * passes value, widened to Long, to statement.g at position 1. It returns g3a.a and reads
         * no rows.
         */
        private fun `fetchPodcastFavorites$lambda$0`(value: Int, statement: b98): g3a {
            statement.g(1, value.toLong())
            return g3a.a
        }
    }
}
