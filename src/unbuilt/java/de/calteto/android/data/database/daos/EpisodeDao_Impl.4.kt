/*
 * Implements the episode data-access contract against the database handle __db, pairing fixed or
 * per-call SQL text with small callback objects. Suspend writes and one-shot reads hand __db, two
 * flags and a callback to sra.G. Observable reads pass __db.invalidationTracker.c the names of the
 * tables their query touches. Row-source reads wrap the SQL in s68 and hand it to a per-query Rows
 * class. The companion pairs SQL text with private helpers that take a connection, run one
 * statement and close it in a finally block, and every IN-list query builds its text at call time
 * from the size of the collection it later binds.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeList
import de.calteto.android.base.models.EpisodeRecentUserDataRaw
import de.calteto.android.base.models.EpisodeUserData
import kotlin.time.Duration
import unnamed.a13
import unnamed.b13
import unnamed.b98
import unnamed.c13
import unnamed.d13
import unnamed.dw
import unnamed.f47
import unnamed.g13
import unnamed.hh3
import unnamed.i13
import unnamed.id1
import unnamed.in1
import unnamed.jw6
import unnamed.l68
import unnamed.n13
import unnamed.nf5
import unnamed.pj4
import unnamed.pjb
import unnamed.qw0
import unnamed.s68
import unnamed.se0
import unnamed.sm
import unnamed.sra
import unnamed.ta0
import unnamed.w75
import unnamed.w88
import unnamed.x90
import unnamed.y90
import unnamed.z90

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
class EpisodeDao_Impl(
  __db: l68,
) : EpisodeDao() {
  @Suppress("PrivatePropertyName")
  private val __db: l68

  private val __fieldConverters: w75

  /**
   * Stores the handle that every override below passes to sra.G, sra.E, pjb.m, a Rows class or the
   * invalidation tracker.
   */
  init {
    this.__db = __db
  }

  /**
   * Static entry points keep each SQL text next to a named helper, so a callback can run the query
   * with only a connection and, where mapping needs it, the DAO instance.
   */
  companion object {
    @JvmStatic
    fun getAllRecentEpisodesQuery(limit: Int, _connection: w88, dao: EpisodeDao_Impl): List<*> {
      // The inner query joins core data with recent user data and keeps the `limit` rows with the
      // newest lastListenedAt. The outer select trims the result to the seventeen core columns.
      // With limit 3, the three most recently listened episodes come back.
      return `getAllRecentEpisodes$lambda$0`("SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData c INNER JOIN EpisodeRecentUserData u ON (c.id = u.episodeId) ORDER BY lastListenedAt DESC LIMIT ?)",
          limit, dao, _connection)
    }

    @JvmStatic
    fun fetchEpisodeListQuery(id: Long, _connection: w88): EpisodeList? {
      return `fetchEpisodeList$lambda$0`("SELECT * FROM EpisodeList WHERE id = ?", id, _connection)
    }

    @JvmStatic
    fun doUpdateDetailSeenQuery(episodeId: String, _connection: w88): Unit {
      // An episodeId with no EpisodeUserData row matches nothing, so the update changes zero rows
      // rather than failing.
      return `doUpdateDetailSeen$lambda$0`("UPDATE EpisodeUserData SET detailSeen = 1 WHERE episodeId = ?", episodeId, _connection)
    }

    @JvmStatic
    fun insertOrIgnoreRecentQuery(dao: EpisodeDao_Impl, data: EpisodeRecentUserDataRaw, _connection: w88): Unit {
      return `insertOrIgnore$lambda$3`(dao, data, _connection)
    }

    @JvmStatic
    fun deleteEpisodeRelationsQuery(episodeListId: Long, _connection: w88): Unit {
      // Only relation rows are removed; the EpisodeList row and the EpisodeCoreData rows it
      // pointed to stay in place.
      return `deleteEpisodeRelations$lambda$0`("DELETE FROM EpisodeListRelation WHERE episodeListId = ?", episodeListId, _connection)
    }

    @JvmStatic
    fun insertOrIgnoreAllQuery(dao: EpisodeDao_Impl, list: List<*>, _connection: w88): Unit {
      return `insertOrIgnore$lambda$0`(dao, list, _connection)
    }

    @JvmStatic
    fun fetchRelationshipEpisodeUserDataQuery(dao: EpisodeDao_Impl, _connection: w88, map: dw): Unit {
      return `__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData$lambda$0`(dao, _connection, map)
    }

    /**
     * The counter starts at 1 and follows list order, so ids [a, b, c] land at positions 1, 2 and
     * 3. The SQL passed in must hold exactly episodeIds.size placeholders, and the statement is
     * closed in finally even if a step throws.
     */
    @JvmStatic
    private fun `resetPlaybackDone$lambda$0`(_sql: String, episodeIds: List<String>, _connection: w88): Unit {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val iterator = episodeIds.iterator()
        var i = 1
        while (iterator.hasNext()) {
          _stmt.z(i, iterator.next())
          i++
        }
        _stmt.x0()
      } finally {
        _stmt.close()
      }
      return Unit
    }

    /**
     * Returns a List, unlike the other insert entry points in the companion, which all return
     * Unit.
     */
    @JvmStatic
    fun insertOrIgnoreEpisodeCoreDataQuery(dao: EpisodeDao_Impl, list: List<*>, _connection: w88): List<*> {
      return `insertOrIgnoreEpisodeCoreData$lambda$0`(dao, list, _connection)
    }

    /**
     * Takes an already created statement rather than a connection, so preparing and closing it
     * stay with the caller.
     */
    @JvmStatic
    fun bindGetRecentEpisodes(limit: Int, _stmt: b98): Unit {
      return `getRecentEpisodes$lambda$0`(limit, _stmt)
    }

    @JvmStatic
    private fun `saveSpeedToEpisodes$lambda$0`(_sql: String, speed: Float, id: String, _connection: w88): Unit {
      val _stmt: b98 = _connection.B0(_sql)
      // The speed is widened to Double before being passed on, so 1.25f becomes 1.25;
      // selectSpeedByEpisode narrows the stored value back with toFloat.
      val _speed: Double = speed.toDouble()
      try {
        // Speed goes to position 1 and the id to position 2, so the SQL text must place the speed
        // placeholder before the id placeholder.
        _stmt.d(1, _speed)
        _stmt.z(2, id)
        _stmt.x0()
      } finally {
        _stmt.close()
      }
      return Unit
    }

    /**
     * Runs the same steps as the episode variant; only the SQL text the caller supplies differs.
     */
    @JvmStatic
    private fun `saveSpeedToPodcast$lambda$0`(_sql: String, speed: Float, id: String, _connection: w88): Unit {
      val _stmt: b98 = _connection.B0(_sql)
      val _speed: Double = speed.toDouble()
      try {
        _stmt.d(1, _speed)
        _stmt.z(2, id)
        _stmt.x0()
      } finally {
        _stmt.close()
      }
      return Unit
    }

    @JvmStatic
    private fun `selectEpisodeProgressImmediate$lambda$0`(_sql: String, episodeId: String, _connection: w88): Long? {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        _stmt.z(1, episodeId)
        // Returns null both when x0 reports no row and when column 0 is SQL NULL, so a caller
        // cannot tell a missing episode from a stored null progress.
        return if (_stmt.x0() && !_stmt.isNull(0)) _stmt.getLong(0) else null
      } finally {
        _stmt.close()
      }
    }

    @JvmStatic
    private fun `selectOutdatedImmediate$lambda$0`(_sql: String, timestamp: Long, _connection: w88): List<String> {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        _stmt.g(1, timestamp)
        val _result = ArrayList<String>()
        // Reads column 0 of each row for as long as x0 returns true. With no matching rows the
        // result is an empty list, never null.
        while (_stmt.x0()) {
          _result.add(_stmt.m0(0))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    @JvmStatic
    private fun `selectSpeedByEpisode$lambda$0`(_sql: String, episodeId: String, _connection: w88): Float? {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        _stmt.z(1, episodeId)
        // The value is read as a double and narrowed to Float. A missing row or a NULL column
        // gives null, mirroring selectEpisodeProgressImmediate.
        return if (_stmt.x0() && !_stmt.isNull(0)) _stmt.getDouble(0).toFloat() else null
      } finally {
        _stmt.close()
      }
    }

    @JvmStatic
    fun insertOrReplaceExternalsQuery(dao: EpisodeDao_Impl, list: List<*>, _connection: w88): Unit {
      return `insertOrReplaceExternals$lambda$0`(dao, list, _connection)
    }

    @JvmStatic
    fun clearBookmarksQuery(_connection: w88): Unit {
      return `clearBookmarks$lambda$0`("DELETE FROM EpisodeBookmarkUserData", _connection)
    }

    @JvmStatic
    fun insertOrIgnoreUserDataQuery(dao: EpisodeDao_Impl, data: EpisodeUserData, _connection: w88): Unit {
      return `insertOrIgnore$lambda$1`(dao, data, _connection)
    }

    @JvmStatic
    fun insertOrIgnoreCoresQuery(dao: EpisodeDao_Impl, list: List<*>, _connection: w88): Unit {
      return `insertOrIgnoreCores$lambda$0`(dao, list, _connection)
    }

    @JvmStatic
    private fun `updateEpisodeSize$lambda$0`(_sql: String, size: Long, episodeId: String, _connection: w88): Unit {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        // Size fills position 1 and episodeId position 2, matching the order the SQL text must
        // use.
        _stmt.g(1, size)
        _stmt.z(2, episodeId)
        _stmt.x0()
      } finally {
        _stmt.close()
      }
      return Unit
    }

    /**
     * modified may be null, and the converter's result decides how position 1 is filled before any
     * id is passed.
     */
    @JvmStatic
    private fun `updateListsModifiedByEpisodes$lambda$0`(_sql: String, dao: EpisodeDao_Impl, modified: pj4?,
        episodeIds: Set<String>, _connection: w88): Unit {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _value: Long? = dao.__fieldConverters().fromInstant(modified)
        // A null conversion, for example from a null modified, takes this branch instead of
        // passing a Long at position 1.
        if (_value == null) {
          _stmt.j(1)
        } else {
          _stmt.g(1, _value)
        }
        // the episode ids follow the timestamp bound at index 1
        val iterator = episodeIds.iterator()
        // With three ids, the set's iteration order places them at positions 2, 3 and 4. The SQL
        // therefore needs 1 + episodeIds.size placeholders.
        var i = 2
        while (iterator.hasNext()) {
          _stmt.z(i, iterator.next())
          i++
        }
        _stmt.x0()
      } finally {
        _stmt.close()
      }
      return Unit
    }

    /**
     * Like bindGetRecentEpisodes, this receives a prepared statement and leaves its lifetime to
     * the caller.
     */
    @JvmStatic
    fun bindFetchEpisodesForList(listKey: Long, limit: Int, _stmt: b98): Unit {
      return `fetchEpisodesForList$lambda$0`(listKey, limit, _stmt)
    }

    @JvmStatic
    fun insertOrReplaceUserDataQuery(dao: EpisodeDao_Impl, data: EpisodeUserData, _connection: w88): Unit {
      return `insertOrReplace$lambda$2`(dao, data, _connection)
    }

    @JvmStatic
    fun bindFetchEpisodesForListByDate(listKey: Long, limit: Int, _stmt: b98): Unit {
      return `fetchEpisodesForListByDate$lambda$0`(listKey, limit, _stmt)
    }

    @JvmStatic
    fun insertOrReplaceListQuery(dao: EpisodeDao_Impl, list: EpisodeList, _connection: w88): Unit {
      return `insertOrReplace$lambda$4`(dao, list, _connection)
    }

    @JvmStatic
    fun insertOrIgnoreCoreDataQuery(dao: EpisodeDao_Impl, data: EpisodeCoreData, _connection: w88): Unit {
      return `insertOrIgnore$lambda$2`(dao, data, _connection)
    }

    @JvmStatic
    fun doUpdateDownloadProgressQuery(episodeId: String, progress: Int, _connection: w88): Unit {
      // The text expects three values in this order: progress for downloadProgress, progress again
      // for the comparison, then the id. Progress 100 stores downloadDone as 1, while 60 stores 0.
      return `doUpdateDownloadProgress$lambda$0`("UPDATE EpisodeUserData SET downloadProgress = ?, downloadDone = (? = 100) WHERE episodeId = ?",
          progress, episodeId, _connection)
    }
  }

  /**
   * Writes here pass false and true to sra.G, whereas the Immediate reads pass true as the first
   * flag.
   */
  override suspend fun clearBookmarks(): Unit {
    sra.G(__db, false, true, in1(21))
    return Unit
  }

  override suspend fun clearRecentEpisodes(): Unit {
    sra.G(__db, false, true, in1(20))
    return Unit
  }

  override suspend fun deleteBookmark(episodeId: String): Unit {
    sra.G(__db, false, true, x90(
        episodeId, 6))
    return Unit
  }

  /**
   * Matches on favoriteId, the same column that fetchEpisodeBookmarks joins on. The SQL is rebuilt
   * per call because the placeholder count follows episodes.size, and y90 receives the same list
   * and text, so the list must not change in between.
   */
  override suspend fun deleteBookmarks(episodes: List<String>): Unit {
    val _sql: String = buildString {
        append("DELETE FROM EpisodeBookmarkUserData WHERE favoriteId IN (")
        val _inputSize: Int = episodes.size
        se0.c(this, _inputSize)
        append(")")
    }
    sra.G(__db, false, true, y90(
        episodes, 4, _sql))
    return Unit
  }

  /**
   * This is the only non-suspend write here and the only call to sra.E instead of sra.G.
   */
  override fun deleteEpisodeRelations(episodeListId: Long) {
    sra.E(__db, false, true, ta0(
        episodeListId, 6))
  }

  override suspend fun deleteRecent(episodeId: String): Unit {
    sra.G(__db, false, true, x90(
        episodeId, 10))
    return Unit
  }

  /**
   * timestamp is nullable and isDone is an Int; both go to i13 together with the id.
   */
  override suspend fun doSaveEpisodeDone(
    id: String,
    isDone: Int,
    timestamp: Long?,
  ): Unit {
    sra.G(__db, false, true, i13(
        isDone, timestamp, id))
    return Unit
  }

  /**
   * visible fills the first placeholder, ahead of the episodeIds.size id placeholders that se0.c
   * is given the count for.
   */
  override suspend fun doSetDownloadVisibility(episodeIds: List<String>,
      visible: Int): Unit {
    val _sql: String = buildString {
        append("UPDATE EpisodeUserData SET downloadVisible = ? WHERE episodeId IN (")
        val _inputSize: Int = episodeIds.size
        se0.c(this, _inputSize)
        append(")")
    }
    sra.G(__db, false, true, i13(_sql,
        visible, episodeIds, 0))
    return Unit
  }

  override suspend fun doUpdateDetailSeen(episodeId: String): Unit {
    sra.G(__db, false, true, x90(
        episodeId, 11))
    return Unit
  }

  override suspend fun doUpdateDownloadProgress(episodeId: String, progress: Int): Unit {
    sra.G(__db, false, true, d13(
        progress, episodeId, 1))
    return Unit
  }

  /**
   * Marks every listed episode as requested and visible with one shared start time. These are
   * exactly the columns fetchDownloadEpisodes filters on and orders by. downloadStartedTime fills
   * the first placeholder and the ids follow.
   */
  override suspend fun doUpdateDownloadRequested(
    episodeIds: List<String>,
    downloadStartedTime: Long,
  ): Unit {
    val _sql: String = buildString {
        append("UPDATE EpisodeUserData SET downloadRequested = 1, downloadVisible = 1, downloadStartedTime = ? WHERE episodeId IN (")
        val _inputSize: Int = episodeIds.size
        se0.c(this, _inputSize)
        append(")")
    }
    sra.G(__db, false, true, qw0(downloadStartedTime,
        _sql, episodeIds))
    return Unit
  }

  /**
   * Undoes doUpdateDownloadRequested and also resets downloadProgress to 0, so the listed episodes
   * drop out of fetchDownloadEpisodes, which needs both flags to be 1.
   */
  override suspend fun doUpdateDownloadUnrequested(episodeIds: List<String>): Unit {
    val _sql: String = buildString {
        append("UPDATE EpisodeUserData SET downloadRequested = 0, downloadProgress = 0, downloadVisible = 0 WHERE episodeId IN (")
        val _inputSize: Int = episodeIds.size
        se0.c(this, _inputSize)
        append(")")
    }
    sra.G(__db, false, true, y90(episodeIds, 3, _sql))
    return Unit
  }

  override suspend fun doUpdateEpisodeDuration(episodeId: String, duration: Int): Unit {
    sra.G(__db, false, true, d13(
        duration, episodeId, 0))
    return Unit
  }

  /**
   * Passes the DAO instance together with progress, because progress arrives as a Duration rather
   * than a raw number.
   */
  override suspend fun doUpdateEpisodeProgress(episodeId: String, progress: Duration): Unit {
    sra.G(__db, false, true, qw0(this,
        progress, episodeId))
    return Unit
  }

  override suspend fun doUpdateEpisodeStarted(episodeId: String, timestamp: pj4): Unit {
    sra.G(__db, false, true, sm(this,
        timestamp, episodeId, 8))
    return Unit
  }

  override suspend fun doUpdateMarkForDeletion(episodeId: String): Unit {
    sra.G(__db, false, true, x90(
        episodeId, 12))
    return Unit
  }

  override suspend fun doUpdateRecentsIsSynced(episodeId: String, isSynced: Boolean): Unit {
    sra.G(__db, false, true, n13(
        episodeId, isSynced, 0))
    return Unit
  }

  override suspend fun doUpdateRecentsUuid(episodeId: String, uuid: String): Unit {
    sra.G(__db, false, true, z90(uuid,
        episodeId, 1))
    return Unit
  }

  /**
   * The array names the tables this read is tied to. The same five-table set recurs across the
   * episode reads, with EpisodeListRelation or PodcastFavoriteUserData added where the SQL joins
   * them.
   */
  override fun fetchAllDownloadEpisodes(limit: Int): nf5 {
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"), true, b13(
        limit, this, 0))
  }

  /**
   * Tied only to DownloadState, and unlike the episode reads it passes false as the second
   * argument.
   */
  override fun fetchAllDownloadStates(): nf5 {
    return __db.invalidationTracker.c(arrayOf("DownloadState"), false, in1(
        19))
  }

  /**
   * Like the other Immediate reads, this passes true as the first flag to sra.G, while every write
   * passes false.
   */
  override suspend fun fetchAllDownloadedEpisodeIdsImmediate(limit: Int): List<String> {
    return sra.G(__db, true, true, id1(limit, 3))
  }

  /**
   * Uses pjb.m with only EpisodeBookmarkUserData, a narrower table list than
   * fetchAllInEpisodeBookmarks uses.
   */
  override fun fetchAllEpisodeFavoriteItems(): hh3 {
    return pjb.m(__db, false, arrayOf(
        "EpisodeBookmarkUserData"), in1(18))
  }

  /**
   * This is the only tracker-based read here that is given an inline lambda. EpisodeListRelation
   * is added because list membership is stored there.
   */
  override fun fetchAllEpisodesForList(listKey: Long, limit: Int): nf5 {
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData",
        "EpisodeListRelation"), true, { _connection ->
      `lambda$made$0`(listKey, limit, this, _connection)
    })
  }

  override fun fetchAllInEpisodeBookmarks(): nf5 {
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"), true, g13(this, 1))
  }

  override fun fetchDownloadEpisodes(limit: Int): jw6 {
    // Only rows with both downloadVisible = 1 and downloadRequested = 1 qualify, newest
    // downloadStartedTime first. With limit 10, at most the ten most recently requested downloads
    // are returned.
    val _sql: String = "SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId) WHERE downloadVisible = 1 AND downloadRequested = 1 ORDER BY downloadStartedTime DESC LIMIT ?)"
    return FetchDownloadEpisodesRows(s68(_sql, id1(limit, 2)), this, __db, arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"))
  }

  override suspend fun fetchEpisodeBookmarkDataImmediate(): List<EpisodeBookmarkUserData> {
    return sra.G(__db, true, true, g13(this, 0))
  }

  override suspend fun fetchEpisodeBookmarkIdsImmediate(): List<String> {
    return sra.G(__db, true, true, in1(15))
  }

  override fun fetchEpisodeBookmarks(): jw6 {
    // The text has no placeholder, so the whole bookmark set is returned, ordered by favoriteRank
    // ascending.
    val _sql: String = "SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData c INNER JOIN EpisodeBookmarkUserData u ON (c.id = u.favoriteId) ORDER BY favoriteRank)"
    return FetchEpisodeBookmarksRows(s68(_sql, f47(20)), this, __db, arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"))
  }

  /**
   * A nullable result, so an id with no stored episode surfaces as null rather than as an error.
   */
  override suspend fun fetchEpisodeImmediate(id: String): Episode? {
    return sra.G(__db, true, true, c13(id,
        this, 1))
  }

  override fun fetchEpisodeList(id: Long): hh3 {
    return pjb.m(__db, false, arrayOf("EpisodeList"),
        ta0(id, 7))
  }

  /**
   * ids is a Set, so duplicates are already removed and the placeholder count equals the number of
   * distinct ids. sm receives the same set and text.
   */
  override fun fetchEpisodes(ids: Set<String>): nf5 {
    val _sql: String = buildString {
        append("SELECT * FROM EpisodeCoreData WHERE id IN (")
        val _inputSize: Int = ids.size
        se0.c(this, _inputSize)
        append(")")
    }
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"), true, sm(_sql, ids, this, 7))
  }

  override fun fetchEpisodesForList(listKey: Long, limit: Int): jw6 {
    // Rows with an insertIndex sort before rows without one, in ascending index order. Indexes 2,
    // null and 0 come out as 0, 2, null, and the limit then applies to that order.
    val _sql: String = "SELECT e.* FROM EpisodeCoreData e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY CASE WHEN r.insertIndex IS NULL THEN 1 ELSE 0 END, r.insertIndex LIMIT ?"
    return FetchEpisodesForListRows(s68(_sql, a13(limit, 0, listKey)), this, __db, arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData",
        "EpisodeListRelation"))
  }

  override fun fetchEpisodesForListByDate(listKey: Long, limit: Int): jw6 {
    // Uses the same join as fetchEpisodesForList but ignores insertIndex, returning the newest
    // publishDate first.
    val _sql: String = "SELECT e.* FROM EpisodeCoreData e INNER JOIN EpisodeListRelation r ON e.id = r.episodeId WHERE r.episodeListId = ? ORDER BY e.publishDate DESC LIMIT ?"
    return FetchEpisodesForListByDateRows(s68(_sql, a13(limit, 1, listKey)), this, __db, arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData",
        "EpisodeListRelation"))
  }

  override fun fetchEpisodesOfFavoritePodcasts(limit: Int): jw6 {
    // Joins on parentId = favoriteId, so an episode qualifies when its parent has a
    // PodcastFavoriteUserData row. Results are newest publishDate first and capped at limit.
    val _sql: String = "SELECT `id`, `title`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `parentTitle`, `description`, `parentId`, `publishDate`, `duration`, `url` FROM (SELECT * FROM EpisodeCoreData e INNER JOIN PodcastFavoriteUserData p ON (e.parentId = p.favoriteId) ORDER BY e.publishDate DESC LIMIT ?)"
    return FetchEpisodesOfFavoritePodcastsRows(s68(_sql, id1(limit, 4)), this, __db, arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData",
        "PodcastFavoriteUserData"))
  }

  /**
   * Uses the same five-table set as the other episode reads, with g13 given the DAO and the
   * selector 3.
   */
  override fun fetchLastPlayedEpisode(): nf5 {
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"), true, g13(this, 3))
  }

  /**
   * podcastId goes to c13 with 0, while fetchEpisodeImmediate passes an episode id with 1.
   */
  override fun fetchLatestEpisodeFromPodcast(podcastId: String): nf5 {
    return __db.invalidationTracker.c(arrayOf(
        "EpisodeUserData",
        "EpisodeExternalData",
        "EpisodeBookmarkUserData",
        "EpisodeRecentUserData",
        "EpisodeCoreData"), true, c13(podcastId, this, 0))
  }
}
