/*
 * Reads and writes player state and loads auto-download episode candidates for StateDao, running
 * each statement through DatabaseUtil on the connection that db lends. PlayerState inserts go
 * through the two insertion adapters, the queue updates rewrite only the row with id 1, and the
 * merge methods run the superclass bodies inside performInTransactionSuspending. Both episode
 * queries step one statement twice: the first pass gathers episode ids into four RelationMaps, the
 * private loaders fill those maps from related tables, and the second pass builds each Episode
 * from its core columns plus map lookups. The bookmark and recent loaders turn stored longs into
 * Instant and Duration through the lazily resolved FieldConverters, which the companion lists as
 * required.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData
import de.calteto.android.base.models.PlayerState
import de.calteto.android.data.database.converters.FieldConverters

import kotlin.reflect.KClass

import unnamed.ColumnIndexUtil
import unnamed.DatabaseUtil
import unnamed.EntityInsertionAdapter
import unnamed.RelationChunker
import unnamed.RelationMap
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement
import unnamed.StringUtil
import unnamed.TypeConverterScope

/**
 * Each query prepares and closes its own statement, so the only state shared across calls is the
 * two adapters and the lazily resolved converter.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class StateDao_Impl(
  private val db: TypeConverterScope,
) : StateDao() {
  /**
   * Looked up only on first access, which happens inside loadBookmarkUserData or
   * loadRecentUserData. If db returns null there, checkNotNull throws IllegalStateException and
   * that query fails.
   */
  private val fieldConverters: FieldConverters by lazy {
      checkNotNull(db.getTypeConverter(FieldConverters::class)) as FieldConverters
  }

  /**
   * Used by insertOrReplace. Despite the field name, this adapter writes INSERT OR REPLACE.
   */
  private val insertAdapterOfPlayerState: EntityInsertionAdapter<PlayerState> =
      PlayerStateReplaceAdapter()

  /**
   * Used by insertOrIgnore. It keeps any stored row that conflicts with the inserted one.
   */
  private val insertAdapterOfPlayerStateIgnore: EntityInsertionAdapter<PlayerState> =
      PlayerStateIgnoreAdapter()

  /**
   * Returns the first row of PlayerState, or null when the table is empty. The query has no WHERE
   * or ORDER BY, so when several rows exist SQLite decides which one comes first.
   */
  override suspend fun fetchPlayerStateImmediate(): PlayerState? {
    val _sql: String = "SELECT * FROM PlayerState"
    // The statement is prepared, stepped and closed inside the lambda, so it never outlives the
    // connection w lent for this call.
    return DatabaseUtil.performSuspending(db, true, false) { w ->
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        // Indexes are resolved by name because SELECT * follows the table's column order, which
        // this code does not fix. Every column found here feeds the PlayerState constructor.
        val _columnIndexOfId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfState: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "state")
        val _columnIndexOfActiveQueueItemId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "activeQueueItemId")
        val _columnIndexOfPosition: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "position")
        val _columnIndexOfMediaId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "mediaId")
        val _columnIndexOfPlaybackSpeed: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "playbackSpeed")
        val _columnIndexOfQueue: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "queue")
        val _columnIndexOfQueueTitle: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "queueTitle")
        val _result: PlayerState?
        if (_stmt.step()) {
          // Only the first row is read; the statement is not stepped again.
          val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
          // state is stored as an integer and narrowed to Int, keeping the low 32 bits. For
          // example, a stored 4294967297 reads as 1.
          val _tmpState: Int = _stmt.getLong(_columnIndexOfState).toInt()
          val _tmpActiveQueueItemId: Long = _stmt.getLong(_columnIndexOfActiveQueueItemId)
          val _tmpPosition: Long = _stmt.getLong(_columnIndexOfPosition)
          val _tmpMediaId: String? =
              if (_stmt.isNull(_columnIndexOfMediaId)) null else _stmt.getText(_columnIndexOfMediaId)
          // playbackSpeed is read as a double and narrowed to Float, mirroring the adapters, which
          // widen the Float on write. A value such as 1.5 round-trips exactly.
          val _tmpPlaybackSpeed: Float = _stmt.getDouble(_columnIndexOfPlaybackSpeed).toFloat()
          val _tmpQueue: String? =
              if (_stmt.isNull(_columnIndexOfQueue)) null else _stmt.getText(_columnIndexOfQueue)
          val _tmpQueueTitle: String? =
              if (_stmt.isNull(_columnIndexOfQueueTitle)) null else _stmt.getText(_columnIndexOfQueueTitle)
          _result = PlayerState(_tmpId, _tmpState, _tmpActiveQueueItemId, _tmpPosition, _tmpMediaId,
              _tmpPlaybackSpeed, _tmpQueue, _tmpQueueTitle)
        } else {
          // An empty table yields null rather than an exception, so callers must handle a missing
          // player state.
          _result = null
        }
        _result
      }
      finally {
        // Closing in finally releases the statement even when a column lookup or read throws.
        _stmt.close()
      }
    }
  }


  /**
   * Runs PlayerStateIgnoreAdapter on the lent connection. If the row conflicts with a uniqueness
   * constraint, nothing changes and no error is raised.
   */
  override suspend fun insertOrIgnore(playerState: PlayerState) {
    DatabaseUtil.performSuspending(db, false, true) { w ->
      insertAdapterOfPlayerStateIgnore.insert(w, playerState)
    }
  }


  /**
   * Runs PlayerStateReplaceAdapter. A conflicting stored row is removed and every column is
   * written from playerState, including NULL for absent strings, so nothing from the old row
   * survives.
   */
  override suspend fun insertOrReplace(playerState: PlayerState) {
    DatabaseUtil.performSuspending(db, false, true) { w ->
      insertAdapterOfPlayerState.insert(w, playerState)
    }
  }


  /**
   * super@StateDao_Impl targets the StateDao body. A plain call would re-enter this override and
   * recurse. The body runs inside DatabaseUtil.performInTransactionSuspending.
   */
  override suspend fun mergePlayerQueue(queueJson: String) {
    DatabaseUtil.performInTransactionSuspending(db) {
      super@StateDao_Impl.mergePlayerQueue(queueJson)
    }
  }

  /**
   * Wraps the superclass body in performInTransactionSuspending the same way as mergePlayerQueue,
   * here for the queue title.
   */
  override suspend fun mergePlayerQueueTitle(title: String) {
    DatabaseUtil.performInTransactionSuspending(db) {
      super@StateDao_Impl.mergePlayerQueueTitle(title)
    }
  }

  /**
   * Returns episodes of the given podcasts that survive the joins below, newest publishDate first.
   * Each episode carries its user, external, bookmark and recent data, or null where the related
   * table has no row for its id.
   */
  override suspend fun selectAutoDownloadCandidatesImmediate(podcasts: Collection<String>):
      List<Episode> {
    val _stringBuilder: StringBuilder = StringBuilder().append("SELECT e.* FROM EpisodeCoreData e ")
    _stringBuilder.append("INNER JOIN PodcastCoreData p ON p.id = e.parentId ")
    // The inner joins keep only podcasts that have both a PodcastFavoriteUserData row and a
    // PodcastUserData row. A podcast with matching episodes but no favorite row contributes
    // nothing.
    _stringBuilder.append("JOIN PodcastFavoriteUserData fu ON (p.id = fu.favoriteId) ")
    _stringBuilder.append("JOIN PodcastUserData u ON (p.id = u.podcastId) ")
    _stringBuilder.append("WHERE p.id IN (")
    // One placeholder is appended per element of podcasts, and the loop below binds them from
    // index 1 in the collection's iteration order. For two ids, the values go to indexes 1 and 2.
    val _inputSize: Int = podcasts.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(") ")
    // isAutoDownload is tested as a truth value. SQLite treats any nonzero integer as true, so 1
    // passes while 0 or NULL filters the row out.
    _stringBuilder.append("AND u.isAutoDownload ")
    // SQLite orders NULL below every value, so in DESC order episodes without a publishDate come
    // last.
    _stringBuilder.append("ORDER BY e.publishDate DESC")
    val _sql: String = _stringBuilder.toString()
    return DatabaseUtil.performSuspending(db, true, true) { w ->
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: String in podcasts) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // Indexes are looked up by name against e.*, the EpisodeCoreData columns, and each one
        // feeds the EpisodeCoreData constructor in the second pass.
        val _columnIndexOfId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLogo44x44: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo44x44")
        val _columnIndexOfLogo100x100: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo100x100")
        val _columnIndexOfLogo175x175: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo175x175")
        val _columnIndexOfLogo300x300: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo300x300")
        val _columnIndexOfLogo630x630: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo630x630")
        val _columnIndexOfLogo1200x1200: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo1200x1200")
        val _columnIndexOfLogo2160x2160: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo2160x2160")
        val _columnIndexOfStrikingColor1: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "strikingColor1")
        val _columnIndexOfStrikingColor2: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "strikingColor2")
        val _columnIndexOfParentTitle: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "parentTitle")
        val _columnIndexOfDescription: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfParentId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfPublishDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "publishDate")
        val _columnIndexOfDuration: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfUrl: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "url")
        // All four maps are keyed by episode id and start with null values. The loaders replace a
        // value only when they find a related row, so any null left here becomes a null part of
        // the Episode.
        val _collectionEpisodeUserData: RelationMap<String, EpisodeUserData?> = RelationMap(0)
        val _collectionEpisodeExternalData: RelationMap<String, EpisodeExternalData?> = RelationMap(0)
        val _collectionEpisodeBookmarkUserData: RelationMap<String, EpisodeBookmarkUserData?> = RelationMap(0)
        val _collectionEpisodeRecentUserData: RelationMap<String, EpisodeRecentUserData?> = RelationMap(0)
        // First pass collects the episode ids for the related tables
        while (_stmt.step()) {
          // Each map gets the id separately because each loader fills and chunks its own map. A
          // repeated id collapses to one key, so each related table is queried once per distinct
          // id.
          _collectionEpisodeUserData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeExternalData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeBookmarkUserData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeRecentUserData.put(_stmt.getText(_columnIndexOfId), null)
        }
        // Rewinds the statement so the second loop steps the same rows again from the start. The
        // loaders must run between the two passes because the second pass reads the maps they
        // fill.
        _stmt.reset()
        // The loaders share connection w while _stmt is still open. Each prepares its own
        // statement and closes it in its own finally block.
        loadUserData(w, _collectionEpisodeUserData)
        loadExternalData(w, _collectionEpisodeExternalData)
        loadBookmarkUserData(w, _collectionEpisodeBookmarkUserData)
        loadRecentUserData(w, _collectionEpisodeRecentUserData)
        // The list is filled in the order of the second pass, which follows ORDER BY e.publishDate
        // DESC.
        val _result: MutableList<Episode> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
          val _tmpLogo44x44: String? =
              if (_stmt.isNull(_columnIndexOfLogo44x44)) null else _stmt.getText(_columnIndexOfLogo44x44)
          val _tmpLogo100x100: String? =
              if (_stmt.isNull(_columnIndexOfLogo100x100)) null else _stmt.getText(_columnIndexOfLogo100x100)
          val _tmpLogo175x175: String? =
              if (_stmt.isNull(_columnIndexOfLogo175x175)) null else _stmt.getText(_columnIndexOfLogo175x175)
          val _tmpLogo300x300: String? =
              if (_stmt.isNull(_columnIndexOfLogo300x300)) null else _stmt.getText(_columnIndexOfLogo300x300)
          val _tmpLogo630x630: String? =
              if (_stmt.isNull(_columnIndexOfLogo630x630)) null else _stmt.getText(_columnIndexOfLogo630x630)
          val _tmpLogo1200x1200: String? =
              if (_stmt.isNull(_columnIndexOfLogo1200x1200)) null else _stmt.getText(_columnIndexOfLogo1200x1200)
          val _tmpLogo2160x2160: String? =
              if (_stmt.isNull(_columnIndexOfLogo2160x2160)) null else _stmt.getText(_columnIndexOfLogo2160x2160)
          val _tmpStrikingColor1: String? =
              if (_stmt.isNull(_columnIndexOfStrikingColor1)) null else _stmt.getText(_columnIndexOfStrikingColor1)
          val _tmpStrikingColor2: String? =
              if (_stmt.isNull(_columnIndexOfStrikingColor2)) null else _stmt.getText(_columnIndexOfStrikingColor2)
          val _tmpParentTitle: String? =
              if (_stmt.isNull(_columnIndexOfParentTitle)) null else _stmt.getText(_columnIndexOfParentTitle)
          val _tmpDescription: String? =
              if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
          val _tmpParentId: String = _stmt.getText(_columnIndexOfParentId)
          val _tmpPublishDate: Long? =
              if (_stmt.isNull(_columnIndexOfPublishDate)) null else _stmt.getLong(_columnIndexOfPublishDate)
          // duration is read as a long and narrowed to Int, and a NULL column stays null rather
          // than becoming 0.
          val _tmpDuration: Int? =
              if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpUrl: String? =
              if (_stmt.isNull(_columnIndexOfUrl)) null else _stmt.getText(_columnIndexOfUrl)
          val _tmpEpisodeCoreData = EpisodeCoreData(_tmpId, _tmpTitle, _tmpLogo44x44, _tmpLogo100x100,
              _tmpLogo175x175, _tmpLogo300x300, _tmpLogo630x630, _tmpLogo1200x1200, _tmpLogo2160x2160,
              _tmpStrikingColor1, _tmpStrikingColor2, _tmpParentTitle, _tmpDescription, _tmpParentId,
              _tmpPublishDate, _tmpDuration, _tmpUrl)
          // The lookup returns the loaded related object, or null when the loader found no row for
          // this id or returned early.
          val _tmpEpisodeUserData: EpisodeUserData? =
              _collectionEpisodeUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeExternalData: EpisodeExternalData? =
              _collectionEpisodeExternalData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeBookmarkUserData: EpisodeBookmarkUserData? =
              _collectionEpisodeBookmarkUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeRecentUserData: EpisodeRecentUserData? =
              _collectionEpisodeRecentUserData.get(_stmt.getText(_columnIndexOfId))
          // Each row of the second pass adds one Episode. Rows with the same id receive the same
          // related objects from the maps.
          _result.add(Episode(_tmpEpisodeCoreData, _tmpEpisodeUserData, _tmpEpisodeExternalData,
              _tmpEpisodeBookmarkUserData, _tmpEpisodeRecentUserData))
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only the queue column of the row with id 1. If that row is absent, step changes nothing
   * and raises no error, so a row with id 1 must already exist, for example from insertOrIgnore or
   * insertOrReplace.
   */
  override suspend fun updatePlayerQueue(queueJson: String) {
    val _sql: String = "UPDATE PlayerState SET queue = ? WHERE id = 1"
    DatabaseUtil.performSuspending(db, false, true) { w ->
      val stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        stmt.bindText(_argIndex, queueJson)
        // step executes the UPDATE. Its return value is not used because an UPDATE yields no
        // result rows.
        stmt.step()
      }
      finally {
        stmt.close()
      }
    }
  }


  /**
   * Works like updatePlayerQueue but writes queueTitle. It also targets only id 1 and does nothing
   * when that row is absent.
   */
  override suspend fun updatePlayerQueueTitle(title: String) {
    val _sql: String = "UPDATE PlayerState SET queueTitle = ? WHERE id = 1"
    DatabaseUtil.performSuspending(db, false, true) { w ->
      val stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        stmt.bindText(_argIndex, title)
        stmt.step()
      }
      finally {
        stmt.close()
      }
    }
  }


  /**
   * This overload takes no podcast list. It joins the same tables but puts the isAutoDownload test
   * into the ON clause of the PodcastUserData join and has no WHERE, so every favorite podcast
   * with an auto-download PodcastUserData row contributes its episodes. Row mapping, both passes
   * and the loaders work as in the other overload.
   */
  override suspend fun selectAutoDownloadCandidatesImmediate(): List<Episode> {
    val _sql: String = "SELECT e.* FROM EpisodeCoreData e INNER JOIN PodcastCoreData p ON p.id = e.parentId JOIN PodcastFavoriteUserData fu ON (p.id = fu.favoriteId)JOIN PodcastUserData u on (p.id = u.podcastId) AND u.isAutoDownload ORDER BY e.publishDate DESC"
    // No parameters are bound, so the statement goes straight from prepare to the column lookups.
    return DatabaseUtil.performSuspending(db, true, true) { w ->
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        val _columnIndexOfId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfTitle: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "title")
        val _columnIndexOfLogo44x44: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo44x44")
        val _columnIndexOfLogo100x100: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo100x100")
        val _columnIndexOfLogo175x175: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo175x175")
        val _columnIndexOfLogo300x300: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo300x300")
        val _columnIndexOfLogo630x630: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo630x630")
        val _columnIndexOfLogo1200x1200: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo1200x1200")
        val _columnIndexOfLogo2160x2160: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "logo2160x2160")
        val _columnIndexOfStrikingColor1: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "strikingColor1")
        val _columnIndexOfStrikingColor2: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "strikingColor2")
        val _columnIndexOfParentTitle: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "parentTitle")
        val _columnIndexOfDescription: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfParentId: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "parentId")
        val _columnIndexOfPublishDate: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "publishDate")
        val _columnIndexOfDuration: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "duration")
        val _columnIndexOfUrl: Int = ColumnIndexUtil.getColumnIndexOrThrow(_stmt, "url")
        val _collectionEpisodeUserData: RelationMap<String, EpisodeUserData?> = RelationMap(0)
        val _collectionEpisodeExternalData: RelationMap<String, EpisodeExternalData?> = RelationMap(0)
        val _collectionEpisodeBookmarkUserData: RelationMap<String, EpisodeBookmarkUserData?> = RelationMap(0)
        val _collectionEpisodeRecentUserData: RelationMap<String, EpisodeRecentUserData?> = RelationMap(0)
        // First pass collects the episode ids for the related tables
        while (_stmt.step()) {
          _collectionEpisodeUserData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeExternalData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeBookmarkUserData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionEpisodeRecentUserData.put(_stmt.getText(_columnIndexOfId), null)
        }
        // As in the other overload, the statement is rewound first, then the maps are filled, then
        // the second pass reads them.
        _stmt.reset()
        loadUserData(w, _collectionEpisodeUserData)
        loadExternalData(w, _collectionEpisodeExternalData)
        loadBookmarkUserData(w, _collectionEpisodeBookmarkUserData)
        loadRecentUserData(w, _collectionEpisodeRecentUserData)
        val _result: MutableList<Episode> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpTitle: String = _stmt.getText(_columnIndexOfTitle)
          val _tmpLogo44x44: String? =
              if (_stmt.isNull(_columnIndexOfLogo44x44)) null else _stmt.getText(_columnIndexOfLogo44x44)
          val _tmpLogo100x100: String? =
              if (_stmt.isNull(_columnIndexOfLogo100x100)) null else _stmt.getText(_columnIndexOfLogo100x100)
          val _tmpLogo175x175: String? =
              if (_stmt.isNull(_columnIndexOfLogo175x175)) null else _stmt.getText(_columnIndexOfLogo175x175)
          val _tmpLogo300x300: String? =
              if (_stmt.isNull(_columnIndexOfLogo300x300)) null else _stmt.getText(_columnIndexOfLogo300x300)
          val _tmpLogo630x630: String? =
              if (_stmt.isNull(_columnIndexOfLogo630x630)) null else _stmt.getText(_columnIndexOfLogo630x630)
          val _tmpLogo1200x1200: String? =
              if (_stmt.isNull(_columnIndexOfLogo1200x1200)) null else _stmt.getText(_columnIndexOfLogo1200x1200)
          val _tmpLogo2160x2160: String? =
              if (_stmt.isNull(_columnIndexOfLogo2160x2160)) null else _stmt.getText(_columnIndexOfLogo2160x2160)
          val _tmpStrikingColor1: String? =
              if (_stmt.isNull(_columnIndexOfStrikingColor1)) null else _stmt.getText(_columnIndexOfStrikingColor1)
          val _tmpStrikingColor2: String? =
              if (_stmt.isNull(_columnIndexOfStrikingColor2)) null else _stmt.getText(_columnIndexOfStrikingColor2)
          val _tmpParentTitle: String? =
              if (_stmt.isNull(_columnIndexOfParentTitle)) null else _stmt.getText(_columnIndexOfParentTitle)
          val _tmpDescription: String? =
              if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription)
          val _tmpParentId: String = _stmt.getText(_columnIndexOfParentId)
          val _tmpPublishDate: Long? =
              if (_stmt.isNull(_columnIndexOfPublishDate)) null else _stmt.getLong(_columnIndexOfPublishDate)
          val _tmpDuration: Int? =
              if (_stmt.isNull(_columnIndexOfDuration)) null else _stmt.getLong(_columnIndexOfDuration).toInt()
          val _tmpUrl: String? =
              if (_stmt.isNull(_columnIndexOfUrl)) null else _stmt.getText(_columnIndexOfUrl)
          val _tmpEpisodeCoreData = EpisodeCoreData(_tmpId, _tmpTitle, _tmpLogo44x44, _tmpLogo100x100,
              _tmpLogo175x175, _tmpLogo300x300, _tmpLogo630x630, _tmpLogo1200x1200, _tmpLogo2160x2160,
              _tmpStrikingColor1, _tmpStrikingColor2, _tmpParentTitle, _tmpDescription, _tmpParentId,
              _tmpPublishDate, _tmpDuration, _tmpUrl)
          val _tmpEpisodeUserData: EpisodeUserData? =
              _collectionEpisodeUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeExternalData: EpisodeExternalData? =
              _collectionEpisodeExternalData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeBookmarkUserData: EpisodeBookmarkUserData? =
              _collectionEpisodeBookmarkUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpEpisodeRecentUserData: EpisodeRecentUserData? =
              _collectionEpisodeRecentUserData.get(_stmt.getText(_columnIndexOfId))
          _result.add(Episode(_tmpEpisodeCoreData, _tmpEpisodeUserData, _tmpEpisodeExternalData,
              _tmpEpisodeBookmarkUserData, _tmpEpisodeRecentUserData))
        }
        _result
      }
      finally {
        _stmt.close()
      }
    }
  }


  /**
   * Fills map with EpisodeUserData rows whose episodeId is a key of map, leaving keys without a
   * row at null. It runs on the connection the caller already holds, inside the caller's
   * DatabaseUtil block.
   */
  private fun loadUserData(connection: SQLiteConnection, map: RelationMap<String, EpisodeUserData?>) {
    val _mapKeySet: Set<String> = map.keys
    // With no keys there is nothing to fill, so no statement is prepared.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (map.size > 999) {
      // The callback re-enters this method with smaller maps, so only maps of at most 999 keys
      // reach the query below. This keeps one bound parameter per key within SQLite's
      // long-standing default limit of 999.
      RelationChunker.recursiveFetchMap(map, false) { _tmpMap ->
        loadUserData(connection, _tmpMap)
      }
      return
    }
    // The explicit column list fixes positions 0 to 8, which the hard-coded indexes below rely on.
    // Adding or reordering a column here means renumbering those indexes.
    val _stringBuilder: StringBuilder = StringBuilder().append("SELECT `episodeId`,`detailSeen`,`downloadProgress`,`downloadDone`,`downloadVisible`,")
    _stringBuilder.append("`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed` ")
    _stringBuilder.append("FROM `EpisodeUserData` WHERE `episodeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // Keys are bound from index 1 in the key set's iteration order, one per placeholder appended
    // above.
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is located by name. If it is not found, the method returns early with every
      // value in map still null, and finally still closes the statement.
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "episodeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfEpisodeId: Int = 0
      val _columnIndexOfDetailSeen: Int = 1
      val _columnIndexOfDownloadProgress: Int = 2
      val _columnIndexOfDownloadDone: Int = 3
      val _columnIndexOfDownloadVisible: Int = 4
      val _columnIndexOfDownloadRequested: Int = 5
      val _columnIndexOfDownloadRank: Int = 6
      val _columnIndexOfDownloadStartedTime: Int = 7
      val _columnIndexOfSpeed: Int = 8
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Only rows whose key is in map are kept; put replaces the null value. If several rows
        // share a key, the last one stepped wins.
        if (map.containsKey(_tmpKey)) {
          val _item_1: EpisodeUserData
          val _tmpEpisodeId: String
          _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
          val _tmpDetailSeen: Boolean
          // Flags are stored as integers. Any nonzero value, for example 2, reads as true, and
          // only 0 reads as false.
          _tmpDetailSeen = _stmt.getLong(_columnIndexOfDetailSeen).toInt() != 0
          val _tmpDownloadProgress: Int?
          if (_stmt.isNull(_columnIndexOfDownloadProgress)) {
            _tmpDownloadProgress = null
          } else {
            _tmpDownloadProgress = _stmt.getLong(_columnIndexOfDownloadProgress).toInt()
          }
          val _tmpDownloadDone: Boolean
          _tmpDownloadDone = _stmt.getLong(_columnIndexOfDownloadDone).toInt() != 0
          val _tmpDownloadVisible: Boolean
          _tmpDownloadVisible = _stmt.getLong(_columnIndexOfDownloadVisible).toInt() != 0
          val _tmpDownloadRequested: Boolean
          _tmpDownloadRequested = _stmt.getLong(_columnIndexOfDownloadRequested).toInt() != 0
          val _tmpDownloadRank: Int?
          if (_stmt.isNull(_columnIndexOfDownloadRank)) {
            _tmpDownloadRank = null
          } else {
            _tmpDownloadRank = _stmt.getLong(_columnIndexOfDownloadRank).toInt()
          }
          val _tmpDownloadStartedTime: Long?
          if (_stmt.isNull(_columnIndexOfDownloadStartedTime)) {
            _tmpDownloadStartedTime = null
          } else {
            _tmpDownloadStartedTime = _stmt.getLong(_columnIndexOfDownloadStartedTime)
          }
          val _tmpSpeed: Float
          // Unlike the nullable numeric columns above, speed is treated as non-null and narrowed
          // from double to Float.
          _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
          _item_1 = EpisodeUserData(_tmpEpisodeId, _tmpDetailSeen, _tmpDownloadProgress,
              _tmpDownloadDone, _tmpDownloadVisible, _tmpDownloadRequested, _tmpDownloadRank,
              _tmpDownloadStartedTime, _tmpSpeed)
          map.put(_tmpKey, _item_1)
        }
      }
    }
    finally {
      _stmt.close()
    }
  }

  /**
   * Follows the same pattern as loadUserData, but for EpisodeExternalData. Empty maps return at
   * once and maps above 999 keys are chunked. Besides the id, only size is read, and a NULL size
   * stays null.
   */
  private fun loadExternalData(connection: SQLiteConnection, map: RelationMap<String, EpisodeExternalData?>) {
    val _mapKeySet: Set<String> = map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (map.size > 999) {
      RelationChunker.recursiveFetchMap(map, false) { _tmpMap ->
        loadExternalData(connection, _tmpMap)
      }
      return
    }
    // The fixed indexes 0 and 1 used in the loop rely on the order of this column list.
    val _stringBuilder: StringBuilder = StringBuilder().append("SELECT `episodeId`,`size` FROM `EpisodeExternalData` WHERE `episodeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "episodeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfEpisodeId: Int = 0
      val _columnIndexOfSize: Int = 1
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: EpisodeExternalData
          val _tmpEpisodeId: String
          _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
          val _tmpSize: Long?
          if (_stmt.isNull(_columnIndexOfSize)) {
            _tmpSize = null
          } else {
            _tmpSize = _stmt.getLong(_columnIndexOfSize)
          }
          _item_1 = EpisodeExternalData(_tmpEpisodeId, _tmpSize)
          map.put(_tmpKey, _item_1)
        }
      }
    }
    finally {
      _stmt.close()
    }
  }

  /**
   * Loads EpisodeBookmarkUserData for the keys of map, matching them against favoriteId. Keys with
   * no bookmark row stay null.
   */
  private fun loadBookmarkUserData(connection: SQLiteConnection, map: RelationMap<String, EpisodeBookmarkUserData?>) {
    val _mapKeySet: Set<String> = map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (map.size > 999) {
      RelationChunker.recursiveFetchMap(map, false) { _tmpMap ->
        loadBookmarkUserData(connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder().append("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `EpisodeBookmarkUserData` WHERE `favoriteId` IN (")
    val _inputSize: Int = _mapKeySet.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column here is favoriteId, so an episode id is found only when it is stored in
      // favoriteId.
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "favoriteId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfFavoriteId: Int = 0
      val _columnIndexOfRank: Int = 1
      val _columnIndexOfFavoriteTime: Int = 2
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: EpisodeBookmarkUserData
          val _tmpFavoriteId: String
          _tmpFavoriteId = _stmt.getText(_columnIndexOfFavoriteId)
          val _tmpRank: Int
          // favoriteRank is required and narrowed from long to Int.
          _tmpRank = _stmt.getLong(_columnIndexOfRank).toInt()
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfFavoriteTime)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfFavoriteTime)
          }
          // favoriteTime goes to FieldConverters.toInstant even when it is NULL. If the converter
          // returns null, error throws IllegalStateException, the whole episode query fails, and
          // finally still closes the statement.
          val _tmpFavoriteTime: kotlin.time.Instant = fieldConverters.toInstant(_tmp)
              ?: error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          _item_1 =
              EpisodeBookmarkUserData(_tmpFavoriteId, _tmpRank, _tmpFavoriteTime)
          map.put(_tmpKey, _item_1)
        }
      }
    }
    finally {
      _stmt.close()
    }
  }

  /**
   * Loads EpisodeRecentUserData by episodeId for the keys of map, using the same empty-map,
   * chunking and key-lookup rules as loadUserData.
   */
  private fun loadRecentUserData(connection: SQLiteConnection, map: RelationMap<String, EpisodeRecentUserData?>) {
    val _mapKeySet: Set<String> = map.keys
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (map.size > 999) {
      RelationChunker.recursiveFetchMap(map, false) { _tmpMap ->
        loadRecentUserData(connection, _tmpMap)
      }
      return
    }
    // Six columns sit at positions 0 to 5, and the fixed indexes below follow this order.
    val _stringBuilder: StringBuilder = StringBuilder().append("SELECT `episodeId`,`uuid`,`lastListenedAt`,`playbackProgress`,`playbackDone`,`playbackDoneTime` FROM `EpisodeRecentUserData` WHERE `episodeId` IN (")
    val _inputSize: Int = _mapKeySet.size
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = connection.prepare(_sql)
    var _argIndex: Int = 1
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "episodeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _columnIndexOfEpisodeId: Int = 0
      val _columnIndexOfUuid: Int = 1
      val _columnIndexOfListentedAt: Int = 2
      val _columnIndexOfPlaybackProgress: Int = 3
      val _columnIndexOfPlaybackDone: Int = 4
      val _columnIndexOfPlaybackDoneTime: Int = 5
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (map.containsKey(_tmpKey)) {
          val _item_1: EpisodeRecentUserData
          val _tmpEpisodeId: String
          _tmpEpisodeId = _stmt.getText(_columnIndexOfEpisodeId)
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfListentedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfListentedAt)
          }
          // lastListenedAt must convert to a non-null Instant. A null converter result makes error
          // throw IllegalStateException.
          val _tmpListenedAt: kotlin.time.Instant = fieldConverters.toInstant(_tmp)
              ?: error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          val _tmp_1: Long?
          if (_stmt.isNull(_columnIndexOfPlaybackProgress)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getLong(_columnIndexOfPlaybackProgress)
          }
          // playbackProgress is stored as a long and converted to Duration by FieldConverters. As
          // with lastListenedAt, a null result stops the load with IllegalStateException.
          val _tmpPlaybackProgress: kotlin.time.Duration = fieldConverters.toDuration(_tmp_1)
              ?: error("Expected NON-NULL 'kotlin.time.Duration', but it was NULL.")
          val _tmpPlaybackProgress_1: kotlin.time.Duration =
              _tmpPlaybackProgress
          val _tmpPlaybackDone: Boolean
          _tmpPlaybackDone = _stmt.getLong(_columnIndexOfPlaybackDone).toInt() != 0
          val _tmp_2: Long?
          if (_stmt.isNull(_columnIndexOfPlaybackDoneTime)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getLong(_columnIndexOfPlaybackDoneTime)
          }
          // playbackDoneTime is the only converted field allowed to stay null, so the converter
          // result is passed on without a check.
          val _tmpPlaybackDoneTime: kotlin.time.Instant? =
              fieldConverters.toInstant(_tmp_2)
          _item_1 = EpisodeRecentUserData(_tmpEpisodeId, _tmpUuid, _tmpListenedAt,
              _tmpPlaybackProgress_1, _tmpPlaybackDone, _tmpPlaybackDoneTime)
          map.put(_tmpKey, _item_1)
        }
      }
    }
    finally {
      _stmt.close()
    }
  }

  /**
   * getRequiredConverters names FieldConverters as the converter type that db must supply. The
   * lazy fieldConverters lookup fails with IllegalStateException when db cannot supply it.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = listOf(
        FieldConverters::class
    )
  }
}
