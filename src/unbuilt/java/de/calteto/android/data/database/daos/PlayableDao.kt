/*
 * Stores and reads stations and podcasts through Room, with each kind split over core, detail,
 * user, favorite, recent, tag-relation and list-relation tables. The abstract methods hold their
 * SQL in annotations. The open and final methods combine them. Merging writes core, detail and
 * user rows with REPLACE, and mergePlayableList writes a list row, its playables and their
 * numbered relation rows in one transaction. Single-column user updates first insert a default row
 * with IGNORE and then run an UPDATE, because an UPDATE on a missing row changes nothing. Helpers
 * that take a PlayableType or SortBy pick the station or podcast query.
 */
package de.calteto.android.data.database.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.SortBy
import de.calteto.android.base.models.FavoriteUserData
import de.calteto.android.base.models.Playable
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
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserData
import de.calteto.android.data.database.PodcastListRelation
import de.calteto.android.data.database.StationListRelation
import de.calteto.android.data.database.sqliteBoolean
import de.calteto.android.data.database.sqliteLimit
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import de.calteto.android.data.remote.user.FavoriteItem
import unnamed.hh3
import unnamed.jw6
import unnamed.k9a
import unnamed.lm9
import unnamed.nf5
import unnamed.pj4

@Dao
abstract class PlayableDao {

    /* Station */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationCores(stations: List<StationCoreData>)

    /**
     * In SQLite, REPLACE deletes the conflicting row and inserts the new one, so a stored detail
     * row is overwritten in full, including columns the new object leaves at their defaults.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationDetails(stations: List<StationDetailData>)

    /**
     * Also REPLACE, so every user column of each given station is overwritten at once, unlike the
     * doUpdate queries below, which each change one column and leave the rest alone.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationUsers(stations: List<StationUserData>)

    /**
     * The inner join keeps only stations that have both a core row and a favorite row. Results
     * follow favorite position ascending and stop after :limit rows.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationFavoriteUserData.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_ID} " +
                "ORDER BY ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_POSITION} LIMIT :limit"
    )
    abstract fun fetchStationFavorites(limit: Int): jw6<Int, Station>

    /**
     * Sorted newest first by last-played time and cut to one row. The result is empty when no
     * recent row has a matching core row.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationRecentUserDataRaw.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_ID} " +
                "ORDER BY ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_LAST_TIME_PLAYED} DESC LIMIT 1"
    )
    abstract fun getMostRecentStation(): nf5<Station>

    /**
     * Same join and order as getMostRecentStation but cut at the caller's limit.
     * getAllRecentStations repeats this SQL and differs only in returning nf5<List<Station>>.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationRecentUserDataRaw.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_ID} " +
                "ORDER BY ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_LAST_TIME_PLAYED} DESC LIMIT :limit"
    )
    abstract fun getRecentStations(limit: Int): jw6<Int, Station>

    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationRecentUserDataRaw.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_ID} " +
                "ORDER BY ${StationRecentUserDataRaw.TABLE_NAME}.${StationRecentUserDataRaw.COL_LAST_TIME_PLAYED} DESC LIMIT :limit"
    )
    abstract fun getAllRecentStations(limit: Int): nf5<List<Station>>

    /**
     * Returns null when no core row has this id.
     */
    @Query("SELECT * FROM ${StationCoreData.TABLE_NAME} WHERE ${StationCoreData.COL_ID} = :id")
    abstract suspend fun fetchStationImmediate(id: String): Station?

    @Query("SELECT * FROM ${StationRecentUserDataRaw.TABLE_NAME} WHERE ${StationRecentUserDataRaw.COL_IS_SYNCED} = 0")
    abstract fun fetchNotSyncedRecentStationItems(): hh3<List<FavoriteItem>>

    /**
     * Rows come back in the table's order, not in the order of ids. Ids without a core row are
     * simply absent, and an empty collection matches no row.
     */
    @Query("SELECT * FROM ${StationCoreData.TABLE_NAME} WHERE ${StationCoreData.COL_ID} IN (:ids)")
    abstract fun fetchStations(ids: Collection<String>): nf5<List<Station>>

    /**
     * PlayableList related query
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationListRelation.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_LIST_ID} = :playableListId LIMIT :limit"
    )
    /**
     * There is no ORDER BY, so row order is whatever SQLite yields for the join. The SortBy
     * overload of this method sends PUBLISH_DATE and null here.
     */
    abstract fun fetchStationsForList(playableListId: Long, limit: Int): jw6<Int, Station>

    /**
     * PlayableList related query, ordered by the stations' position in the list
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationListRelation.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_LIST_ID} = :playableListId " +
                "ORDER BY ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_POSITION} LIMIT :limit"
    )
    /**
     * Ordered by the relation's position column. saveStationRelations fills that column with index
     * plus offset, so the order in which entries were saved comes back out.
     */
    abstract fun fetchStationsForListOrderFavorite(playableListId: Long, limit: Int): jw6<Int, Station>

    /**
     * Non-paged version.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationFavoriteUserData.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_ID} " +
                "ORDER BY ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_POSITION}"
    )
    /**
     * Same join and order as fetchStationFavorites but without LIMIT, so every favorited station
     * that has a core row is returned.
     */
    abstract fun fetchAllStationFavorites(): hh3<List<Station>>

    /**
     * Unlimited counterpart of fetchStationsForListOrderFavorite: all stations of the list, in
     * stored position order.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationListRelation.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_LIST_ID} = :playableListId " +
                "ORDER BY ${StationListRelation.TABLE_NAME}.${StationListRelation.COL_POSITION}"
    )
    abstract fun fetchAllStationsForList(playableListId: Long): nf5<List<Station>>

    /**
     * Returns whole PodcastUserData rows, so callers get the follow and other user columns
     * together with the auto-download value.
     */
    @Query("SELECT * FROM ${PodcastUserData.TABLE_NAME}")
    abstract fun fetchAllAutoDownloadStates(): nf5<List<PodcastUserData>>

    /**
     * Sorts by position descending and keeps one row, giving the favorite with the highest
     * position. Returns null when no favorite has a core row.
     */
    @Query(
        "SELECT ${StationCoreData.TABLE_NAME}.* FROM ${StationCoreData.TABLE_NAME} " +
                "INNER JOIN ${StationFavoriteUserData.TABLE_NAME} ON ${StationCoreData.TABLE_NAME}.${StationCoreData.COL_ID} = ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_ID} " +
                "ORDER BY ${StationFavoriteUserData.TABLE_NAME}.${StationFavoriteUserData.COL_POSITION} DESC LIMIT 1"
    )
    abstract suspend fun fetchLastFavoriteStationImmediate(): Station?

    @Query("SELECT * FROM ${StationFavoriteUserData.TABLE_NAME}")
    abstract fun fetchAllStationFavoriteItems(): hh3<List<FavoriteItem>>

    /**
     * Reads the favorite table directly, without the join to core rows, so favorites whose core
     * row is missing are included too.
     */
    @Query("SELECT * FROM ${StationFavoriteUserData.TABLE_NAME}")
    abstract suspend fun fetchAllStationFavoriteDataImmediate(): List<StationFavoriteUserData>

    /**
     * A row whose key matches a stored favorite replaces it, so writing an existing favorite with
     * a new position changes that position instead of adding a second row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationFavorites(data: List<StationFavoriteUserData>)

    /**
     * Only fetch favorite count
     */
    @Query("SELECT COUNT(${StationFavoriteUserData.COL_ID}) FROM ${StationFavoriteUserData.TABLE_NAME}")
    abstract fun getStationFavoriteCount(): nf5<Int>

    /**
     * Touches only StationUserData's table. If stationId has no row there, zero rows change and
     * nothing is inserted by this query.
     */
    @Query(
        "UPDATE ${StationUserData.TABLE_NAME} SET ${StationUserData.COL_RECENTS_LAST_TIME_PLAYED} = :updatedTime " +
                "WHERE ${StationUserData.COL_ID} = :stationId"
    )
    abstract suspend fun doUpdateStartedTimeStation(stationId: String, updatedTime: pj4)

    /**
     * Changes nothing unless the station already has a user row. Both updateStationNowPlaying
     * overloads insert a default StationUserData first so the title has a row to land in.
     */
    @Query("UPDATE ${StationUserData.TABLE_NAME} SET ${StationUserData.COL_NOW_PLAYING} = :nowPlaying " +
            "WHERE ${StationUserData.COL_ID} = :id"
    )
    abstract suspend fun doUpdateStationNowPlaying(id: String, nowPlaying: String)

    /**
     * Only sets the flag to 1. No method in this DAO resets it or deletes the flagged row, and a
     * station without a user row stays unchanged.
     */
    @Query("UPDATE ${StationUserData.TABLE_NAME} SET ${StationUserData.COL_MARK_FOR_DELETION} = 1 " +
            "WHERE ${StationUserData.COL_ID} = :stationId"
    )
    abstract suspend fun doUpdateMarkForDeletion(stationId: String)

    /**
     * Deleting an id that has no favorite row deletes nothing. deleteFavorite routes station
     * identifiers here, using the slug as the id.
     */
    @Query("DELETE FROM ${StationFavoriteUserData.TABLE_NAME} WHERE ${StationFavoriteUserData.COL_ID} = :stationId")
    abstract suspend fun deleteStationFavorite(stationId: String)

    /**
     * An empty list deletes nothing. deleteFavorites routes station ids here.
     */
    @Query("DELETE FROM ${StationFavoriteUserData.TABLE_NAME} WHERE ${StationFavoriteUserData.COL_ID} IN (:stationIds)")
    abstract suspend fun deleteStationFavorites(stationIds: List<String>)

    /**
     * Empties the whole station favorite table. clearFavorites calls this for
     * PlayableType.STATION.
     */
    @Query("DELETE FROM ${StationFavoriteUserData.TABLE_NAME}")
    abstract suspend fun clearFavoriteStations()

    /**
     * Room binds the Boolean as 1 or 0. Rows set to false are the ones
     * fetchNotSyncedRecentStationItems finds with its = 0 test.
     */
    @Query("UPDATE ${StationRecentUserDataRaw.TABLE_NAME} SET ${StationRecentUserDataRaw.COL_IS_SYNCED} = :isSynced " +
            "WHERE ${StationRecentUserDataRaw.COL_ID} = :stationId"
    )
    abstract suspend fun doUpdateRecentsIsSynced(stationId: String, isSynced: Boolean)

    /**
     * Only updates a recent row that already exists. A station without one gets no row from this
     * call.
     */
    @Query("UPDATE ${StationRecentUserDataRaw.TABLE_NAME} SET ${StationRecentUserDataRaw.COL_UUID} = :uuid " +
            "WHERE ${StationRecentUserDataRaw.COL_ID} = :stationId"
    )
    abstract suspend fun doUpdateRecentsUuid(stationId: String, uuid: String)

    /**
     * Removes every recent row, synced or not.
     */
    @Query("DELETE FROM ${StationRecentUserDataRaw.TABLE_NAME}")
    abstract suspend fun clearRecentStations()

    @Query("DELETE FROM ${StationRecentUserDataRaw.TABLE_NAME} WHERE ${StationRecentUserDataRaw.COL_ID} = :stationId")
    abstract suspend fun deleteRecentStation(stationId: String)

    /**
     * In SQLite, strftime('%s000','now') gives the current epoch seconds followed by three literal
     * zeros, so 1700000000 seconds becomes 1700000000000: milliseconds at whole-second resolution.
     * The time comes from the database clock, not from the caller.
     */
    @Query(
        "UPDATE ${StationUserData.TABLE_NAME} SET ${StationUserData.COL_DETAIL_LAST_TIME_SEEN} = strftime('%s000','now') " +
            "WHERE ${StationUserData.COL_ID} = :id"
    )
    abstract suspend fun doUpdateDetailSeenStation(id: String)

    /**
     * With IGNORE, Room returns -1 for each input row skipped because its key already existed, and
     * the new row id otherwise. The result list lines up one-to-one with data.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnoreStationCoreData(data: List<StationCoreData>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(data: StationCoreData): Long

    /**
     * Used to make sure a user row exists before a single-column UPDATE. An existing row stays
     * untouched, and a default one is written only for ids not yet stored.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(data: StationUserData): Long

    /**
     * Matching rows are replaced in full, so their synced flag and uuid take whatever values the
     * given objects carry.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationRecents(recents: List<StationRecentUserDataRaw>)

    /**
     * Keeps an existing recent row as it is. updateStartedTimeStation uses it so a first play
     * creates the row with its time already set.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(data: StationRecentUserDataRaw): Long

    /**
     * updateStationTagRelations calls this after deleting the old tag relations of the same
     * stations, so the rows written here become the complete new set.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplaceStationTagRelations(updates: List<StationTagRelation>)

    /**
     * Returns the whole raw recents table, with no filter on the synced flag.
     */
    @Query("SELECT * FROM ${StationRecentUserDataRaw.TABLE_NAME}")
    abstract fun getAllStationRecentsUserDataRaw(): hh3<List<StationRecentUserDataRaw>>

    /* Podcast */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplacePodcastCores(podcasts: List<PodcastCoreData>)

    /**
     * Same REPLACE behaviour as the station variant: a stored detail row with a matching key is
     * overwritten in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplacePodcastDetails(podcasts: List<PodcastDetailData>)

    /**
     * Overwrites every user column, including follow and auto-download, for each podcast given.
     * doMergePodcasts passes only podcasts whose user is non-null.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplacePodcastUsers(podcasts: List<PodcastUserData>)

    /**
     * Keeps only podcasts that have both a core row and a favorite row, ordered by favorite
     * position ascending and cut at :limit.
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastFavoriteUserData.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_ID} " +
                "ORDER BY ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_POSITION} LIMIT :limit"
    )
    abstract fun fetchPodcastFavorites(limit: Int): jw6<Int, Podcast>

    /**
     * Non-paged version.
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastFavoriteUserData.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_ID} " +
                "ORDER BY ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_POSITION}"
    )
    /**
     * Unlimited version of fetchPodcastFavorites, with the same join and order.
     */
    abstract fun fetchAllPodcastFavorites(): hh3<List<Podcast>>

    /**
     * PlayableList related query
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastListRelation.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_LIST_ID} = :playableListId LIMIT :limit"
    )
    /**
     * There is no ORDER BY, so row order is whatever SQLite yields. The SortBy overload sends only
     * a null sortBy here.
     */
    abstract fun fetchPodcastsForList(playableListId: Long, limit: Int): jw6<Int, Podcast>

    /**
     * Returns null when no core row has this id.
     */
    @Query("SELECT * FROM ${PodcastCoreData.TABLE_NAME} WHERE ${PodcastCoreData.COL_ID} = :id")
    abstract suspend fun fetchPodcastImmediate(id: String): Podcast?

    /**
     * PlayableList related query, ordered by the podcasts' position in the list
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastListRelation.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_LIST_ID} = :playableListId " +
                "ORDER BY ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_POSITION} LIMIT :limit"
    )
    /**
     * Ordered by the relation's position. savePodcastRelations stores that position as index plus
     * offset.
     */
    abstract fun fetchPodcastsForListOrderFavorite(playableListId: Long, limit: Int): jw6<Int, Podcast>

    /**
     * PlayableList related query
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastListRelation.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_PLAYABLE_ID} " +
                "WHERE ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_LIST_ID} = :playableListId " +
                "ORDER BY ${PodcastListRelation.TABLE_NAME}.${PodcastListRelation.COL_POSITION}"
    )
    /**
     * All podcasts of the list in stored position order, without a limit.
     */
    abstract fun fetchAllPodcastsForList(playableListId: Long): nf5<List<Podcast>>

    /**
     * Every podcast favorite row, mapped to FavoriteItem, with no join to core data.
     */
    @Query("SELECT * FROM ${PodcastFavoriteUserData.TABLE_NAME}")
    abstract fun fetchAllPodcastFavoriteItems(): hh3<List<FavoriteItem>>

    /**
     * Reads favorite rows directly. fetchAllFavoriteDataImmediate uses it for podcasts.
     */
    @Query("SELECT * FROM ${PodcastFavoriteUserData.TABLE_NAME}")
    abstract suspend fun fetchAllPodcastFavoriteDataImmediate(): List<PodcastFavoriteUserData>

    /**
     * A favorite with a matching key is replaced, so its position and other columns take the new
     * values.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplacePodcastFavorites(data: List<PodcastFavoriteUserData>)

    /**
     * Removes one podcast favorite. An id that is not favorited deletes nothing.
     */
    @Query("DELETE FROM ${PodcastFavoriteUserData.TABLE_NAME} WHERE ${PodcastFavoriteUserData.COL_ID} = :podcastId")
    abstract suspend fun deletePodcastFavorite(podcastId: String)

    /**
     * An empty list deletes nothing. deleteFavorites routes podcast ids here.
     */
    @Query("DELETE FROM ${PodcastFavoriteUserData.TABLE_NAME} WHERE ${PodcastFavoriteUserData.COL_ID} IN (:podcastIds)")
    abstract suspend fun deletePodcastFavorites(podcastIds: List<String>)

    /**
     * Empties the podcast favorite table. clearFavorites calls it for any type other than STATION.
     */
    @Query("DELETE FROM ${PodcastFavoriteUserData.TABLE_NAME}")
    abstract suspend fun clearFavoritePodcasts()

    /**
     * Only fetch favorite count
     */
    @Query("SELECT COUNT(${PodcastFavoriteUserData.COL_ID}) FROM ${PodcastFavoriteUserData.TABLE_NAME}")
    abstract fun getPodcastFavoriteCount(): nf5<Int>

    /**
     * Changes no row unless the podcast already has a user row, which is why
     * updatePodcastAutoDownload inserts a default one first. The Int is stored as given, with no
     * range check.
     */
    @Query(
        "UPDATE ${PodcastUserData.TABLE_NAME} SET ${PodcastUserData.COL_AUTOMATIC_DOWNLOAD} = :shouldAutoDownload " +
                "WHERE ${PodcastUserData.COL_ID} = :itemId"
    )
    abstract suspend fun doUpdatePodcastAutoDownload(itemId: String, shouldAutoDownload: Int)

    /**
     * Same insert-first precondition as the auto-download update. updatePodcastFollowed passes the
     * Boolean converted by sqliteBoolean.
     */
    @Query(
        "UPDATE ${PodcastUserData.TABLE_NAME} SET ${PodcastUserData.COL_FOLLOW} = :isFollowing " +
            "WHERE ${PodcastUserData.COL_ID} = :itemId"
    )
    abstract suspend fun doUpdatePodcastFollowed(itemId: String, isFollowing: Int)

    /**
     * One statement sets follow for every id in values: 1 if the id is also in trueValues,
     * otherwise 0. With values {a, b, c} and trueValues {b}, a gets 0, b gets 1 and c gets 0. Ids
     * that are only in trueValues are not touched.
     */
    @Query(
        "UPDATE ${PodcastUserData.TABLE_NAME} SET ${PodcastUserData.COL_FOLLOW} = " +
            "CASE WHEN ${PodcastUserData.COL_ID} IN (:trueValues) THEN 1 ELSE 0 END " +
            "WHERE ${PodcastUserData.COL_ID} IN (:values)"
    )
    abstract suspend fun doUpdatePodcastsFollowed(values: Set<String>, trueValues: Set<String>)

    /**
     * Returns -1 for each podcast skipped because its key already existed, and the new row id for
     * the others.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnorePodcastCoreData(data: List<PodcastCoreData>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(data: PodcastCoreData): Long

    /**
     * With IGNORE, a relation that conflicts with a stored one keeps the stored row and its old
     * position. saveStationRelations deletes first when clearExistingRelations is true, so fresh
     * positions can be written.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnoreStationRelations(relations: List<StationListRelation>)

    /**
     * Podcast counterpart of insertOrIgnoreStationRelations, with the same rule for conflicting
     * rows.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnorePodcastRelations(relations: List<PodcastListRelation>)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(data: PodcastUserData): Long

    /**
     * updatePodcastsFollowed calls this. Only podcasts with no stored user row get the passed
     * data, and existing rows keep their values.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnorePodcastUserData(data: List<PodcastUserData>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertOrReplacePodcastTagRelations(updates: List<PodcastTagRelation>)

    /**
     * A list row with a matching key is left as it is, so mergePlayableList does not refresh its
     * stored fields.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertOrIgnore(listEntity: PlayableList)

    /**
     * Removes every station relation of this list. saveStationRelations runs it when
     * clearExistingRelations is true.
     */
    @Query("DELETE FROM ${StationListRelation.TABLE_NAME} WHERE ${StationListRelation.COL_LIST_ID} = :playableListId")
    abstract suspend fun deleteStationRelations(playableListId: Long)

    /**
     * Removes every podcast relation of this list, whatever stations the list also holds.
     */
    @Query("DELETE FROM ${PodcastListRelation.TABLE_NAME} WHERE ${PodcastListRelation.COL_LIST_ID} = :playableListId")
    abstract suspend fun deletePodcastRelations(playableListId: Long)

    /**
     * Selects the list row with this id.
     */
    @Query("SELECT * FROM ${PlayableList.TABLE_NAME} WHERE ${PlayableList.COL_ID} = :id")
    abstract fun fetchPlayableList(id: Long): hh3<PlayableList>

    /**
     * Sorts by position descending and keeps one row, giving the podcast favorite with the highest
     * position, or null if none has a core row.
     */
    @Query(
        "SELECT ${PodcastCoreData.TABLE_NAME}.* FROM ${PodcastCoreData.TABLE_NAME} " +
                "INNER JOIN ${PodcastFavoriteUserData.TABLE_NAME} ON ${PodcastCoreData.TABLE_NAME}.${PodcastCoreData.COL_ID} = ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_ID} " +
                "ORDER BY ${PodcastFavoriteUserData.TABLE_NAME}.${PodcastFavoriteUserData.COL_POSITION} DESC LIMIT 1"
    )
    abstract suspend fun fetchLastFavoritePodcastImmediate(): Podcast?

    @Query("SELECT * FROM ${PodcastCoreData.TABLE_NAME} WHERE ${PodcastCoreData.COL_ID} IN (:ids)")
    abstract fun fetchPodcasts(ids: Collection<String>): nf5<List<Podcast>>

    /**
     * Returns ids whose follow column equals 1, the value doUpdatePodcastsFollowed writes for
     * followed podcasts.
     */
    @Query("SELECT ${PodcastUserData.COL_ID} FROM ${PodcastUserData.TABLE_NAME} WHERE ${PodcastUserData.COL_FOLLOW} = 1")
    abstract fun fetchSubscriberIds(): nf5<List<String>>

    /**
     * Reads ids straight from the favorite table, so favorites without a core row are included.
     */
    @Query("SELECT ${PodcastFavoriteUserData.COL_ID} FROM ${PodcastFavoriteUserData.TABLE_NAME}")
    abstract suspend fun fetchFavoritePodcastIdsImmediate(): List<String>

    /**
     * Removes every tag relation of these stations. An empty set removes nothing.
     */
    @Query("DELETE FROM ${StationTagRelation.TABLE_NAME} WHERE ${StationTagRelation.COL_ID} IN (:stationIdList)")
    abstract suspend fun deleteStationTagRelations(stationIdList: Set<String>)

    /**
     * Podcast counterpart of deleteStationTagRelations.
     */
    @Query("DELETE FROM ${PodcastTagRelation.TABLE_NAME} WHERE ${PodcastTagRelation.COL_ID} IN (:podcastIdList)")
    abstract suspend fun deletePodcastTagRelations(podcastIdList: Set<String>)

    /**
     * The subquery collects the id of every list related to any of playableIds, and each such list
     * gets lastModified set to modifiedTime. Lists holding none of these stations, or any list
     * when the set is empty, are unchanged.
     */
    @Query(
        "UPDATE ${PlayableList.TABLE_NAME} SET ${PlayableList.COL_LAST_MODIFIED} = :modifiedTime " +
                "WHERE ${PlayableList.COL_ID} IN (SELECT ${StationListRelation.COL_LIST_ID} FROM ${StationListRelation.TABLE_NAME} " +
                "WHERE ${StationListRelation.COL_PLAYABLE_ID} IN (:playableIds))"
    )
    abstract suspend fun updateListsModifiedByStations(playableIds: Set<String>, modifiedTime: Long)

    /**
     * Same as updateListsModifiedByStations but looks the lists up in the podcast relation table.
     */
    @Query(
        "UPDATE ${PlayableList.TABLE_NAME} SET ${PlayableList.COL_LAST_MODIFIED} = :modifiedTime " +
                "WHERE ${PlayableList.COL_ID} IN (SELECT ${PodcastListRelation.COL_LIST_ID} FROM ${PodcastListRelation.TABLE_NAME} " +
                "WHERE ${PodcastListRelation.COL_PLAYABLE_ID} IN (:playableIds))"
    )
    abstract suspend fun updateListsModifiedByPodcasts(playableIds: Set<String>, modifiedTime: Long)

    /**
     * Every type other than STATION clears podcast favorites.
     */
    open suspend fun clearFavorites(type: PlayableType) {
        if (type == PlayableType.STATION) {
            clearFavoriteStations()
        } else {
            clearFavoritePodcasts()
        }
    }

    /**
     * Wraps doMergePlayables so the station writes and the podcast writes commit together or not
     * at all.
     */
    @Transaction
    open suspend fun mergePlayables(playables: List<Playable>) {
        doMergePlayables(playables)
    }

    /**
     * The list row, then the playables, then the relation rows that refer to both are written in
     * one transaction. offset is added to each playable's index to give its stored position, so
     * offset 20 with three stations stores positions 20, 21 and 22.
     */
    @Transaction
    open suspend fun mergePlayableList(
        playableList: PlayableList,
        playables: List<Playable>,
        clearExistingRelations: Boolean,
        offset: Int
    ) {
        lm9.a.k("mergePlayableList with: playableList = [%s]", playableList)

        insertOrIgnore(playableList)
        doMergePlayables(playables)
        savePlayableRelations(playableList, playables, clearExistingRelations, offset)
    }

    @Transaction
    open suspend fun savePlayableRelations(playableList: PlayableList, playables: List<Playable>, clearExistingRelations: Boolean, offset: Int) {
        // An empty list returns before either helper runs, so with clearExistingRelations set to
        // true the stored relations are kept.
        if (playables.isEmpty()) {
            return
        }

        val playableListId = playableList.id

        // Each helper gets only its own kind. With clearExistingRelations set to true, each clears
        // its relation table for the list even when its filtered list is empty, so a stations-only
        // page also removes the list's podcast relations.
        saveStationRelations(playableListId, playables.filterIsInstance<Station>(), clearExistingRelations, offset)
        savePodcastRelations(playableListId, playables.filterIsInstance<Podcast>(), clearExistingRelations, offset)
    }

    open suspend fun updateDetailSeenStation(id: String) {
        insertOrIgnore(StationUserData(id))
        doUpdateDetailSeenStation(id)
    }

    /**
     * Creates a default user row only when one is missing, then sets auto-download on it, both in
     * one transaction.
     */
    @Transaction
    open suspend fun updatePodcastAutoDownload(itemId: String, shouldAutoDownload: Int) {
        insertOrIgnore(PodcastUserData(id = itemId))
        doUpdatePodcastAutoDownload(itemId, shouldAutoDownload)
    }

    /**
     * Same insert-then-update pattern. sqliteBoolean turns the Boolean into the Int the follow
     * column takes.
     */
    @Transaction
    open suspend fun updatePodcastFollowed(itemId: String, isSubscribed: Boolean) {
        insertOrIgnore(PodcastUserData(id = itemId))
        doUpdatePodcastFollowed(itemId, sqliteBoolean(isSubscribed))
    }

    @Transaction
    open suspend fun updatePodcastsFollowed(follows: Map<Podcast, Boolean>) {
        // A podcast's own user object is passed when present. With IGNORE it is written only when
        // no row exists for that id, and its follow value is then overwritten by the statement
        // below.
        val podcasts = follows.keys.map {
            // in case podcasts lack their user data, we need to insert some (the defaults)
            it.user ?: PodcastUserData(id = it.id)
        }
        insertOrIgnorePodcastUserData(podcasts)

        // Keys become ids, and if two Podcast keys share an id, the later entry's value wins. For
        // example, {A to true, B to false} gives values {A, B} and trueValues {A}, so A is set to
        // 1 and B to 0.
        val data = follows.mapKeys { it.key.id }
        doUpdatePodcastsFollowed(data.keys, data.filter { it.value }.keys)
    }

    suspend fun updateListsModifiedByPlayables(playableIds: Set<String>, type: PlayableType, modifiedTime: Long) {
        if (type == PlayableType.STATION) {
            updateListsModifiedByStations(playableIds, modifiedTime)
        } else {
            updateListsModifiedByPodcasts(playableIds, modifiedTime)
        }
    }

    @Transaction
    open suspend fun updateStationNowPlaying(nowPlayingEntities: List<NowPlayingApiEntity>) {
        // Entries whose stationId or title is null or empty are dropped, so the !! below only sees
        // values that passed this check.
        val validNowPlayingList = nowPlayingEntities.filter { !(it.stationId.isNullOrEmpty() || it.title.isNullOrEmpty()) }
        // Each entry gets its own row insert, title update and list timestamp, read from
        // System.currentTimeMillis at that moment. If a station id appears twice, the later
        // entry's title is the one that remains.
        validNowPlayingList.forEach { entity ->
            val id = entity.stationId!!
            insertOrIgnore(StationUserData(id))
            doUpdateStationNowPlaying(id, entity.title!!)
            updateListsModifiedByPlayables(setOf(id), PlayableType.STATION, System.currentTimeMillis())
        }
    }

    /**
     * Single-station form of the overload above. It does not check id or nowPlaying, so empty
     * strings are written as given.
     */
    @Transaction
    open suspend fun updateStationNowPlaying(id: String, nowPlaying: String) {
        insertOrIgnore(StationUserData(id))
        doUpdateStationNowPlaying(id, nowPlaying)
        updateListsModifiedByPlayables(setOf(id), PlayableType.STATION, System.currentTimeMillis())
    }

    /**
     * Creates a recent row carrying updatedTime when none exists, then runs the update keyed by id
     * on StationUserData's table. The two statements run separately unless the caller holds a
     * transaction.
     */
    suspend fun updateStartedTimeStation(id: String, updatedTime: pj4) {
        insertOrIgnore(StationRecentUserDataRaw(id, lastTimePlayed = updatedTime))
        doUpdateStartedTimeStation(id, updatedTime)
    }

    /**
     * Both branches yield hh3<List<FavoriteItem>>, and k9a.v produces the plain list that is
     * returned. Because the when is an expression without else, a new PlayableType member stops
     * this from compiling until it gets a branch.
     */
    suspend fun fetchAllFavoriteItemsImmediate(type: PlayableType): List<FavoriteItem> {
        val result = when (type) {
            PlayableType.STATION -> fetchAllStationFavoriteItems()
            PlayableType.PODCAST -> fetchAllPodcastFavoriteItems()
        }

        return k9a.v(result)
    }

    /**
     * Both favorite row types are returned as List<FavoriteUserData>, read directly without joins.
     */
    suspend fun fetchAllFavoriteDataImmediate(type: PlayableType): List<FavoriteUserData> {
        return when (type) {
            PlayableType.STATION -> fetchAllStationFavoriteDataImmediate()
            PlayableType.PODCAST -> fetchAllPodcastFavoriteDataImmediate()
        }
    }

    /**
     * Deleting and then inserting replaces each listed station's whole tag set: a tag not in
     * updates for that station is removed, while stations absent from updates keep theirs. An
     * empty list changes nothing.
     */
    suspend fun updateStationTagRelations(updates: List<StationTagRelation>) {
        val stationIds = updates.map { it.id }.toSet()
        deleteStationTagRelations(stationIds)
        insertOrReplaceStationTagRelations(updates)
    }

    /**
     * Podcast counterpart: clears all tag relations of the podcasts in updates, then writes the
     * given ones.
     */
    suspend fun updatePodcastTagRelations(updates: List<PodcastTagRelation>) {
        val podcastIds = updates.map { it.id }.toSet()
        deletePodcastTagRelations(podcastIds)
        insertOrReplacePodcastTagRelations(updates)
    }

    /**
     * Routes the ids to the station or podcast bulk delete by type.
     */
    suspend fun deleteFavorites(ids: List<String>, type: PlayableType) {
        when (type) {
            PlayableType.STATION -> deleteStationFavorites(ids)
            PlayableType.PODCAST -> deletePodcastFavorites(ids)
        }
    }

    /**
     * Uses the identifier's slug as the favorite id for the delete.
     */
    suspend fun deleteFavorite(identifier: PlayableIdentifier) {
        when (identifier.type) {
            PlayableType.STATION -> deleteStationFavorite(identifier.slug)
            PlayableType.PODCAST -> deletePodcastFavorite(identifier.slug)
        }
    }

    /**
     * Stations go first, then podcasts. A Playable of any other subtype matches neither filter and
     * is not written.
     */
    private suspend fun doMergePlayables(playables: List<Playable>) {
        doMergeStations(playables.filterIsInstance<Station>())

        doMergePodcasts(playables.filterIsInstance<Podcast>())
    }

    /**
     * A core row is written for every station, but detail and user rows only where present. A null
     * detail or user leaves any stored row for that station unchanged.
     */
    private suspend fun doMergeStations(stations: List<Station>) {
        if (stations.isEmpty()) {
            return
        }

        insertOrReplaceStationCores(stations.map { it.core })
        insertOrReplaceStationDetails(stations.mapNotNull { it.detail })
        insertOrReplaceStationUsers(stations.mapNotNull { it.user })
    }

    /**
     * Same pattern as doMergeStations for podcasts: cores always, details and users only when
     * non-null, nothing at all for an empty list.
     */
    private suspend fun doMergePodcasts(podcasts: List<Podcast>) {
        if (podcasts.isEmpty()) {
            return
        }

        insertOrReplacePodcastCores(podcasts.map { it.core })
        insertOrReplacePodcastDetails(podcasts.mapNotNull { it.detail })
        insertOrReplacePodcastUsers(podcasts.mapNotNull { it.user })
    }

    /**
     * sqliteLimit turns the nullable limit into the Int the queries bind. PUBLISH_DATE and null
     * share the query without ORDER BY, while USER_ORDERED_POSITION uses the stored relation
     * positions.
     */
    fun fetchStationsForList(playableListId: Long, sortBy: SortBy? = null, limit: Int?): jw6<Int, Station> {
        val sqliteLimit = sqliteLimit(limit)
        return when (sortBy) {
            SortBy.PUBLISH_DATE, null -> fetchStationsForList(playableListId, sqliteLimit)
            SortBy.USER_ORDERED_POSITION -> fetchStationsForListOrderFavorite(playableListId, sqliteLimit)
        }
    }

    /**
     * Only USER_ORDERED_POSITION and null are mapped. Any other SortBy, PUBLISH_DATE included,
     * makes error throw an IllegalStateException whose message names the value.
     */
    fun fetchPodcastsForList(playableListId: Long, sortBy: SortBy?, limit: Int?): jw6<Int, Podcast> {
        val sqliteLimit = sqliteLimit(limit)
        return when (sortBy) {
            SortBy.USER_ORDERED_POSITION -> fetchPodcastsForListOrderFavorite(playableListId, sqliteLimit)
            null -> fetchPodcastsForList(playableListId, sqliteLimit)
            else -> error("Unhandled order type [$sortBy] for playables")
        }
    }

    /**
     * Positions are index plus offset, so offset 10 with stations [x, y] gives x position 10 and y
     * position 11. The delete runs only when clearExistingRelations is true. Otherwise the IGNORE
     * insert keeps any stored row it conflicts with.
     */
    private suspend fun saveStationRelations(playableListId: Long, stations: List<Station>, clearExistingRelations: Boolean, offset: Int) {
        // entry order is derived from its position in the list
        val relations = stations.mapIndexed { listPos, station ->
            StationListRelation(playableListId, station.id, listPos + offset)
        }
        if (clearExistingRelations) {
            deleteStationRelations(playableListId)
        }

        insertOrIgnoreStationRelations(relations)
    }

    /**
     * Same numbering as saveStationRelations on the podcast relation table. An empty podcasts list
     * still clears the list's podcast relations when clearExistingRelations is true.
     */
    private suspend fun savePodcastRelations(playableListId: Long, podcasts: List<Podcast>, clearExistingRelations: Boolean, offset: Int) {
        // entry order is derived from its position in the list
        val relations = podcasts.mapIndexed { listPos, podcast ->
            PodcastListRelation(playableListId, podcast.id, listPos + offset)
        }
        if (clearExistingRelations) {
            deletePodcastRelations(playableListId)
        }

        insertOrIgnorePodcastRelations(relations)
    }
}
