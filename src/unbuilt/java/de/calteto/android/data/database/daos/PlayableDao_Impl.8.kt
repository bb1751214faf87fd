/*
 * Implements PlayableDao on top of the l68 kept in __db, covering station and podcast favorites,
 * recent stations, list relations, tag relations and per-item user flags. Most methods pair a
 * fixed or built SQL string with a lambda that calls a matching ...Query helper on the w88
 * connection, and hand that lambda to sra.G, pjb.m or __db.invalidationTracker.c. Reads returning
 * hh3 or nf5 also pass the names of the tables their result draws on. Suspend reads pass true,
 * false to sra.G, the two single-favorite reads pass true, true, and every write passes false,
 * true. Apart from __db the class keeps no state, so calls need no set order.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationFavoriteUserData
import unnamed.b98
import unnamed.hh3
import unnamed.l68
import unnamed.nf5
import unnamed.pj4
import unnamed.pjb
import unnamed.se0
import unnamed.sra
import unnamed.w88

public class PlayableDao_Impl(
  __db: l68,
) : PlayableDao() {
  /**
   * The only state of the class; every method reaches the database through this value.
   */
  private val __db: l68

  init {
    this.__db = __db
  }

  override suspend fun fetchAllStationFavoriteDataImmediate(): List<StationFavoriteUserData> =
      sra.G(__db, true, false) { _connection: w88 ->
        fetchAllStationFavoriteDataImmediateQuery(this@PlayableDao_Impl, _connection)
      }

  /**
   * The table list is wider than the favorites table: it also names the detail, user, recent, tag
   * and core tables that a full station row is built from.
   */
  override fun fetchAllStationFavorites(): hh3 = pjb.m(__db, true, arrayOf(
      "StationDetailData", "StationUserData", "StationFavoriteUserData", "StationRecentUserData",
      "StationTagRelation", "Tag", "StationCoreData")) { _connection: w88 ->
    fetchAllStationFavoritesQuery(this@PlayableDao_Impl, _connection)
  }

  override suspend fun fetchAllPodcastFavoriteDataImmediate():
      List<PodcastFavoriteUserData> = sra.G(__db, true, false) { _connection: w88 ->
    fetchAllPodcastFavoriteDataImmediateQuery(this@PlayableDao_Impl, _connection)
  }

  override fun fetchAllPodcastFavorites(): hh3 {
    // The inner join keeps only podcasts with a row in PodcastFavoriteUserData and sorts them by
    // ascending favoriteRank; the outer select then narrows the joined row to 13 columns: id,
    // name, seven logo sizes, two striking colours, categories and author.
    val _sql: String =
        "SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `categories`, `author` FROM (SELECT * FROM PodcastCoreData c INNER JOIN PodcastFavoriteUserData u ON (c.id = u.favoriteId) ORDER BY favoriteRank)"
    return pjb.m(__db, true, arrayOf(
        "PodcastDetailData", "PodcastUserData", "PodcastFavoriteUserData", "PodcastTagRelation",
        "Tag", "PodcastCoreData")) { _connection: w88 ->
      fetchAllPodcastFavoritesQuery(_sql, this@PlayableDao_Impl, _connection)
    }
  }

  /**
   * A single-table read keyed by the list id, passed with false where the favorite reads above
   * pass true.
   */
  override fun fetchPlayableList(id: Long): hh3 =
      pjb.m(__db, false, arrayOf("PlayableList")) { _connection: w88 ->
        fetchPlayableListQuery(id, _connection)
      }

  /**
   * PodcastListRelation is in the table list because it is the table that ties podcasts to
   * playableListId.
   */
  override fun fetchAllPodcastsForList(playableListId: Long): nf5 =
      __db.invalidationTracker.c(arrayOf("PodcastDetailData", "PodcastUserData",
          "PodcastFavoriteUserData", "PodcastTagRelation", "Tag", "PodcastCoreData",
          "PodcastListRelation"), true) { _connection: w88 ->
        fetchAllPodcastsForListQuery(playableListId, this@PlayableDao_Impl, _connection)
      }

  /**
   * Same shape as the podcast version, with StationRecentUserData and StationListRelation added to
   * the station tables.
   */
  override fun fetchAllStationsForList(playableListId: Long): nf5 =
      __db.invalidationTracker.c(arrayOf("StationDetailData", "StationUserData",
          "StationFavoriteUserData", "StationRecentUserData", "StationTagRelation", "Tag",
          "StationCoreData", "StationListRelation"), true) { _connection: w88 ->
        fetchAllStationsForListQuery(playableListId, this@PlayableDao_Impl, _connection)
      }

  override suspend fun fetchFavoritePodcastIdsImmediate(): List<String> =
      sra.G(__db, true, false) { _connection: w88 ->
        fetchFavoritePodcastIdsImmediateQuery(_connection)
      }

  override fun fetchAllPodcastFavoriteItems(): hh3 = pjb.m(__db, false, arrayOf(
      "PodcastFavoriteUserData")) { _connection: w88 ->
    fetchAllPodcastFavoriteItemsQuery(_connection)
  }

  /**
   * The only invalidationTracker.c call that passes false, and it names a single table.
   */
  override fun fetchAllAutoDownloadStates(): nf5 = __db.invalidationTracker.c(arrayOf(
      "AutoDownloadState"), false) { _connection: w88 ->
    fetchAllAutoDownloadStatesQuery(_connection)
  }

  override suspend fun fetchLastFavoritePodcastImmediate(): Podcast {
    // ORDER BY favoriteRank is ascending, so LIMIT 1 yields the favorite with the smallest rank;
    // with ranks 3, 1 and 7 it returns the podcast ranked 1.
    val _sql: String =
        "SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `categories`, `author` FROM (SELECT * FROM PodcastCoreData c INNER JOIN PodcastFavoriteUserData u ON (c.id = u.favoriteId) ORDER BY favoriteRank LIMIT 1)"
    return sra.G(__db, true, true) { _connection: w88 ->
      fetchLastFavoritePodcastImmediateQuery(_sql, this@PlayableDao_Impl, _connection)
    }
  }

  override fun fetchAllStationFavoriteItems(): hh3 {
    // Every row gets the literal type 'STATION', and favoriteTime is renamed addedAt, so the
    // result has the columns id, type and addedAt.
    val _sql: String =
        "SELECT favoriteId as id, 'STATION' as type, favoriteTime as addedAt FROM StationFavoriteUserData ORDER BY favoriteRank"
    return pjb.m(__db, false, arrayOf("StationFavoriteUserData")) { _connection: w88 ->
      fetchAllStationFavoriteItemsQuery(_sql, _connection)
    }
  }

  override suspend fun fetchLastFavoriteStationImmediate(): Station =
      sra.G(__db, true, true) { _connection: w88 ->
        fetchLastFavoriteStationImmediateQuery(this@PlayableDao_Impl, _connection)
      }

  override fun fetchNotSyncedRecentStationItems(): hh3 =
      pjb.m(__db, false, arrayOf("StationRecentUserDataRaw")) { _connection: w88 ->
        fetchNotSyncedRecentStationItemsQuery(this@PlayableDao_Impl, _connection)
      }

  override suspend fun clearFavorites(type: PlayableType) {
    // No query of its own: the base class's clearFavorites runs through sra.F together with __db.
    sra.F({ super@PlayableDao_Impl.clearFavorites(type) }, __db)
  }

  override suspend fun clearFavoriteStations() {
    sra.G(__db, false, true) { _connection: w88 ->
      clearFavoriteStationsQuery(_connection)
    }
  }

  override suspend fun clearFavoritePodcasts() {
    // No WHERE clause, so every podcast favorite row is removed.
    val _sql: String = "DELETE FROM PodcastFavoriteUserData"
    sra.G(__db, false, true) { _connection: w88 ->
      clearFavoritePodcastsQuery(_sql, _connection)
    }
  }

  override suspend fun deleteStationFavorite(stationId: String) {
    sra.G(__db, false, true) { _connection: w88 ->
      deleteStationFavoriteQuery(stationId, _connection)
    }
  }

  override suspend fun deleteStationFavorites(stationIds: List<String>) {
    val _sb: StringBuilder = StringBuilder()
    _sb.append("DELETE FROM StationFavoriteUserData WHERE favoriteId IN (")
    // The list size goes to se0.c between the brackets of IN; for three station ids it receives 3.
    se0.c(_sb, stationIds.size)
    _sb.append(")")
    val _sql: String = _sb.toString()
    sra.G(__db, false, true) { _connection: w88 ->
      deleteStationFavoritesQuery(_sql, stationIds, _connection)
    }
  }

  override suspend fun deletePodcastFavorite(podcastId: String) {
    sra.G(__db, false, true) { _connection: w88 ->
      deletePodcastFavoriteQuery(podcastId, _connection)
    }
  }

  override suspend fun deletePodcastFavorites(podcastIds: List<String>) {
    val _sb: StringBuilder = StringBuilder()
    _sb.append("DELETE FROM PodcastFavoriteUserData WHERE favoriteId IN (")
    se0.c(_sb, podcastIds.size)
    _sb.append(")")
    val _sql: String = _sb.toString()
    sra.G(__db, false, true) { _connection: w88 ->
      deletePodcastFavoritesQuery(_sql, podcastIds, _connection)
    }
  }

  override suspend fun deleteRecentStation(stationId: String) {
    sra.G(__db, false, true) { _connection: w88 ->
      deleteRecentStationQuery(stationId, _connection)
    }
  }

  override suspend fun clearRecentStations() {
    val _sql: String = "DELETE FROM StationRecentUserDataRaw"
    sra.G(__db, false, true) { _connection: w88 ->
      clearRecentStationsQuery(_sql, _connection)
    }
  }

  override suspend fun doUpdateStationNowPlaying(id: String, nowPlaying: String) {
    // IFNULL keeps the stored playableInfo whenever the first bound value is null, so only a
    // non-null value overwrites it.
    val _sql: String =
        "UPDATE StationUserData SET playableInfo = IFNULL(?, playableInfo) WHERE stationId = ?"
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateStationNowPlayingQuery(_sql, nowPlaying, id, _connection)
    }
  }

  override suspend fun doUpdateStartedTimeStation(stationId: String, updatedTime: pj4) {
    // The row changes only while its stored lastListenedAt is null or lower than the third
    // parameter, so the time never moves backwards. For example, with a stored 100 and 150 bound,
    // the row gets 150 and isSynced 0; with a stored 200 it stays as it is.
    val _sql: String =
        "UPDATE StationRecentUserDataRaw SET lastListenedAt = ?, isSynced = 0 WHERE stationId = ? AND (lastListenedAt IS NULL OR lastListenedAt < ?)"
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateStartedTimeStationQuery(_sql, this@PlayableDao_Impl, updatedTime, stationId,
          _connection)
    }
  }

  /**
   * isFollowing is an Int, passed to the helper ahead of itemId.
   */
  override suspend fun doUpdatePodcastFollowed(itemId: String, isFollowing: Int) {
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdatePodcastFollowedQuery(isFollowing, itemId, _connection)
    }
  }

  override suspend fun doUpdatePodcastAutoDownload(itemId: String, shouldAutoDownload: Int) {
    // The flag is written as given, with no check against the row's current value.
    val _sql: String = "UPDATE PodcastUserData SET isAutoDownload = ? WHERE podcastId = ?"
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdatePodcastAutoDownloadQuery(_sql, shouldAutoDownload, itemId, _connection)
    }
  }

  override suspend fun deletePodcastRelations(playableListId: Long) {
    // Removes every podcast link of one list in a single statement.
    val _sql: String = "DELETE FROM PodcastListRelation WHERE playableListId = ?"
    sra.G(__db, false, true) { _connection: w88 ->
      deletePodcastRelationsQuery(_sql, playableListId, _connection)
    }
  }

  override suspend fun deleteStationRelations(playableListId: Long) {
    sra.G(__db, false, true) { _connection: w88 ->
      deleteStationRelationsQuery(playableListId, _connection)
    }
  }

  override suspend fun doUpdateRecentsIsSynced(stationId: String, isSynced: Boolean) {
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateRecentsIsSyncedQuery(stationId, isSynced, _connection)
    }
  }

  override suspend fun doUpdateRecentsUuid(stationId: String, uuid: String) {
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateRecentsUuidQuery(uuid, stationId, _connection)
    }
  }

  override suspend fun doUpdateDetailSeenStation(id: String) {
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateDetailSeenStationQuery(id, _connection)
    }
  }

  override suspend fun doUpdateMarkForDeletion(stationId: String) {
    // Marking a row for deletion also sets isSynced to 0, so a marked row also counts as not
    // synced.
    val _sql: String =
        "UPDATE StationRecentUserDataRaw SET isMarkedForDeletion = 1, isSynced = 0 WHERE stationId = ?"
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdateMarkForDeletionQuery(_sql, stationId, _connection)
    }
  }

  override suspend fun doUpdatePodcastsFollowed(values: Set<String>, trueValues: Set<String>) {
    val _sb: StringBuilder = StringBuilder()
    // isSubscribed becomes the result of an IN test, 1 or 0, for every row whose podcastId is in
    // values. For values {a, b, c} and trueValues {a}, row a gets 1, rows b and c get 0, and rows
    // outside values keep their flag.
    _sb.append("UPDATE PodcastUserData SET isSubscribed = (podcastId IN (")
    // Size of the first IN list, built from trueValues; it is saved so it can be passed along with
    // both sets.
    val _inputSize: Int = trueValues.size
    se0.c(_sb, _inputSize)
    _sb.append(")) WHERE podcastId IN (")
    se0.c(_sb, values.size)
    _sb.append(")")
    val _sql: String = _sb.toString()
    sra.G(__db, false, true) { _connection: w88 ->
      doUpdatePodcastsFollowedQuery(_sql, trueValues, _inputSize, values, _connection)
    }
  }

  override suspend fun deleteStationTagRelations(stationIdList: Set<String>) {
    val _sb: StringBuilder = StringBuilder()
    // Matches on the id column of StationTagRelation, so each given id removes all its tag links
    // at once.
    _sb.append("DELETE FROM StationTagRelation WHERE id in (")
    se0.c(_sb, stationIdList.size)
    _sb.append(")")
    val _sql: String = _sb.toString()
    sra.G(__db, false, true) { _connection: w88 ->
      deleteStationTagRelationsQuery(_sql, stationIdList, _connection)
    }
  }

  override suspend fun deletePodcastTagRelations(podcastIdList: Set<String>) {
    val _sb: StringBuilder = StringBuilder()
    // Same statement for podcasts, matching on the id column of PodcastTagRelation.
    _sb.append("DELETE FROM PodcastTagRelation WHERE id in (")
    se0.c(_sb, podcastIdList.size)
    _sb.append(")")
    val _sql: String = _sb.toString()
    sra.G(__db, false, true) { _connection: w88 ->
      deletePodcastTagRelationsQuery(_sql, podcastIdList, _connection)
    }
  }

  /**
   * These helpers never touch __db and work only on the connection and SQL handed in.
   */
  public companion object {
    // Binds the time at index 1 and the podcast ids from index 2 on, then runs the statement.
    private fun updateListsModifiedByPodcastsQuery(
      _sql: String,
      modifiedAt: Long,
      podcastIds: Set<String>,
      _connection: w88,
    ) {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        _stmt.g(1, modifiedAt)
        // With ids {x, y} the SQL must hold three parameters: the time first, then x at 2 and y at
        // 3 in the set's iteration order.
        var _argIndex: Int = 2
        for (_item in podcastIds) {
          _stmt.z(_argIndex, _item)
          _argIndex++
        }
        _stmt.x0()
      } finally {
        // Runs in finally, so the statement is closed even when a bind or x0 throws.
        _stmt.close()
      }
    }

    // Binds the time at index 1 and the station ids from index 2 on, then runs the statement.
    private fun updateListsModifiedByStationsQuery(
      _sql: String,
      modifiedAt: Long,
      stationIds: Set<String>,
      _connection: w88,
    ) {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        _stmt.g(1, modifiedAt)
        // Index 1 already holds modifiedAt, so the station ids start at 2.
        var _argIndex: Int = 2
        for (_item in stationIds) {
          _stmt.z(_argIndex, _item)
          _argIndex++
        }
        _stmt.x0()
      } finally {
        // Closed in finally here too, whether or not binding and x0 succeed.
        _stmt.close()
      }
    }
  }
}
