/*
 * Implements the PlayableDao queries and updates for podcasts and stations on a Room database,
 * running each SQL statement directly on a SQLiteConnection. The instance holds the database, two
 * lazily resolved type converters and a set of insert adapters. The static helpers in the
 * companion each take the connection, and those that convert values also take the DAO instance, so
 * all of them share the same converters. Updates bind their arguments in placeholder order and
 * step once. Plain reads map each row into a model. The podcast and station reads make two passes
 * over the rows: the first collects ids into maps, the instance's relationship fetchers fill those
 * maps, and the second pass builds the results from them.
 */
package de.calteto.android.data.database.daos

import androidx.collection.ArrayMap
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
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
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import de.calteto.android.data.database.views.AutoDownloadState
import de.calteto.android.data.remote.user.FavoriteItem
import kotlin.reflect.KClass
import kotlin.time.Instant
import unnamed.k9a
import unnamed.wm5

/**
 * Generated-style DAO implementation whose helpers write to and read from the tables named in
 * their SQL. Fields are set up before any query runs, but the converters are looked up only when a
 * helper first needs one.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION")
class PlayableDao_Impl(
  __db: RoomDatabase,
) : PlayableDao() {
  /**
   * The converter is resolved on first access, not at construction. checkNotNull throws
   * IllegalStateException if the database has no FieldConverters registered, so a missing
   * registration first fails at the first query that converts an Instant or a stream column.
   */
  private val __fieldConverters: Lazy<FieldConverters> = lazy {
    checkNotNull(__db.getTypeConverter(FieldConverters::class))
  }

  /**
   * Resolved the same way as the field converters. This converter turns the categories column and
   * the two station list columns from text into List<String>.
   */
  private val __listConverters: Lazy<ListConverters> = lazy {
    checkNotNull(__db.getTypeConverter(ListConverters::class))
  }

  /**
   * The lazy blocks above capture the constructor parameter, not this field. They therefore work
   * no matter where this assignment runs during initialization.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Five entity types have two adapters each, one plain and one with the _1 suffix:
   * StationCoreData, StationRecentUserDataRaw, StationUserData, PodcastUserData and
   * PodcastCoreData. The suffix is the only thing that tells the same-typed fields apart.
   */
  private val __insertAdapterOfStationRecentUserDataRaw: EntityInsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationCoreData: EntityInsertAdapter<StationCoreData>

  private val __insertAdapterOfStationDetailData: EntityInsertAdapter<StationDetailData>

  private val __insertAdapterOfStationFavoriteUserData: EntityInsertAdapter<StationFavoriteUserData>

  private val __insertAdapterOfPodcastFavoriteUserData:
      EntityInsertAdapter<PodcastFavoriteUserData>

  private val __insertAdapterOfStationUserData: EntityInsertAdapter<StationUserData>

  private val __insertAdapterOfPodcastCoreData: EntityInsertAdapter<PodcastCoreData>

  private val __insertAdapterOfPodcastDetailData: EntityInsertAdapter<PodcastDetailData>

  private val __insertAdapterOfPodcastUserData: EntityInsertAdapter<PodcastUserData>

  private val __insertAdapterOfStationListRelation:
      EntityInsertAdapter<StationListRelation>

  private val __insertAdapterOfPodcastListRelation:
      EntityInsertAdapter<PodcastListRelation>

  private val __insertAdapterOfPlayableList: EntityInsertAdapter<PlayableList>

  private val __insertAdapterOfStationCoreData_1: EntityInsertAdapter<StationCoreData>

  private val __insertAdapterOfStationRecentUserDataRaw_1:
      EntityInsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationUserData_1: EntityInsertAdapter<StationUserData>

  private val __insertAdapterOfPodcastUserData_1: EntityInsertAdapter<PodcastUserData>

  private val __insertAdapterOfPodcastCoreData_1: EntityInsertAdapter<PodcastCoreData>

  private val __insertAdapterOfStationTagRelation: EntityInsertAdapter<StationTagRelation>

  private val __insertAdapterOfPodcastTagRelation: EntityInsertAdapter<PodcastTagRelation>

  /**
   * Kept in the companion so the converter list can be read without an instance of this DAO.
   *
   * Every helper prepares its own statement and closes it in finally, so a throwing bind, step or
   * converter still releases the statement.
   */
  companion object {
    // Type converter classes this DAO needs from the database
    public fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class,
        ListConverters::class)

    // The SQL must have exactly one placeholder, which receives the station id. step runs the
    // statement once, and no affected-row count is read, so an id that matches no row finishes
    // without any error.
    private fun `doUpdateDetailSeenStation$lambda$0`(_sql: String, stationId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // The same pattern with a single id placeholder. Whether a row existed is not checked, because
    // the result of step is ignored.
    private fun `doUpdateMarkForDeletion$lambda$0`(_sql: String, id: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, id)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // The SQL must list the value placeholder before the id placeholder. For example, autoDownload
    // = 1 and podcastId "p" bind 1L at index 1 and "p" at index 2.
    private fun `doUpdatePodcastAutoDownload$lambda$0`(_sql: String, autoDownload: Int, podcastId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The Int is widened to Long because bindLong is the only integer binder. The widening
      // happens before the try block, but the statement is already prepared at that point.
      val _tmp: Long = autoDownload.toLong()
      try {
        _stmt.bindLong(1, _tmp)
        _stmt.bindText(2, podcastId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // This follows the same layout as the auto-download update: the followed flag goes to index 1
    // and the podcast id to index 2. Any Int is stored unchanged, so the callers decide which
    // values count as followed.
    private fun `doUpdatePodcastFollowed$lambda$0`(_sql: String, followed: Int, podcastId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      val _tmp: Long = followed.toLong()
      try {
        _stmt.bindLong(1, _tmp)
        _stmt.bindText(2, podcastId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // The SQL must contain firstIdsSize placeholders for the first set, followed by one
    // placeholder for each id in the second set. firstIdsSize is expected to equal firstIds.size.
    private fun `doUpdatePodcastsFollowed$lambda$0`(_sql: String, firstIds: Set<String>, firstIdsSize: Int, secondIds: Set<String>, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Ids are bound in the set's iteration order. An empty set binds nothing, which leaves no
        // placeholders for that set.
        for (_item: String in firstIds) {
          _stmt.bindText(_argIndex, _item)
          _argIndex++
        }
        // The second set's placeholders follow those of the first set.
        _argIndex = firstIdsSize + 1
        for (_item_1: String in secondIds) {
          _stmt.bindText(_argIndex, _item_1)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // SQLite has no boolean type, so the flag is stored as an integer. The SQL takes the flag at
    // index 1 and the station id at index 2.
    private fun `doUpdateRecentsIsSynced$lambda$0`(_sql: String, isSynced: Boolean, stationId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // true binds 1L and false binds 0L. The read helpers below map this back by treating any
      // nonzero value as true.
      val _tmp: Long = if (isSynced) 1L else 0L
      try {
        _stmt.bindLong(1, _tmp)
        _stmt.bindText(2, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // The uuid is bound at index 1 and the station id at index 2. The SQL used by
    // runUpdateRecentsUuid matches this order: SET uuid = ? before WHERE stationId = ?.
    private fun `doUpdateRecentsUuid$lambda$0`(_sql: String, uuid: String, stationId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, uuid)
        _stmt.bindText(2, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // The SQL has three placeholders. The converted instant goes into the first and third, and the
    // station id into the second.
    private fun `doUpdateStartedTimeStation$lambda$0`(_sql: String, impl: PlayableDao_Impl, startedTime: Instant, stationId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // fromInstant may return null, and in that case SQL NULL is bound instead of a number. The
        // converter is called once for each instant placeholder, with the same input both times.
        val _tmp: Long? = impl.__fieldConverters().fromInstant(startedTime)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, _tmp)
        }
        _stmt.bindText(2, stationId)
        val _tmp_1: Long? = impl.__fieldConverters().fromInstant(startedTime)
        if (_tmp_1 == null) {
          _stmt.bindNull(3)
        } else {
          _stmt.bindLong(3, _tmp_1)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // Both values are bound as text: the now-playing string at index 1 and the station id at index
    // 2. Neither parameter is nullable, so bindNull is never needed here.
    private fun `doUpdateStationNowPlaying$lambda$0`(_sql: String, nowPlaying: String, stationId: String, _connection: SQLiteConnection) {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindText(1, nowPlaying)
        _stmt.bindText(2, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }

    // Public static entry point that supplies a fixed DELETE statement keyed by favoriteId. If no
    // row has that id, the statement removes nothing and raises no error.
    @JvmStatic
    public fun runDeletePodcastFavorite(favoriteId: String, _connection: SQLiteConnection) {
      `deletePodcastFavorite$lambda$0`("DELETE FROM PodcastFavoriteUserData WHERE favoriteId = ?", favoriteId, _connection)
    }

    // Passes the fixed UPDATE statement to the uuid helper. The argument order, uuid then
    // stationId, follows the SET-then-WHERE order of the placeholders.
    @JvmStatic
    public fun runUpdateRecentsUuid(uuid: String, stationId: String, _connection: SQLiteConnection) {
      `doUpdateRecentsUuid$lambda$0`("UPDATE StationRecentUserDataRaw SET uuid = ? WHERE stationId = ?", uuid, stationId,
          _connection)
    }

    // Static entry point for the station-favorite relationship load. It forwards the instance, the
    // connection and the caller's map unchanged, and the map has the same key and value types as
    // the one filled during the station favorites read.
    @JvmStatic
    public fun runFetchStationFavoriteUserDataRelation(impl: PlayableDao_Impl, _connection: SQLiteConnection, _map: ArrayMap<String, StationFavoriteUserData?>) {
      `__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData$lambda$0`(impl,
          _connection, _map)
    }

    // The caller supplies both the SQL and the id collection. The list returned is exactly what
    // the podcast fetch helper builds.
    @JvmStatic
    public fun runFetchPodcasts(_sql: String, ids: Collection<String>, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<Podcast> {
      return `fetchPodcasts$lambda$0`(_sql, ids, impl, _connection)
    }

    // Columns are located by name, so the SELECT may list podcastId and isAutoDownload in any
    // order. If no rows match, the result is an empty list.
    private fun `fetchAllAutoDownloadStates$lambda$0`(_sql: String, _connection: SQLiteConnection): List<AutoDownloadState> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfPodcastId: Int = k9a.z(_stmt, "podcastId")
        val _columnIndexOfIsAutoDownload: Int = k9a.z(_stmt, "isAutoDownload")
        val _result: MutableList<AutoDownloadState> = ArrayList()
        while (_stmt.step()) {
          val _tmpPodcastId: String = _stmt.getText(_columnIndexOfPodcastId)
          // A stored 1 becomes true and a stored 0 becomes false. podcastId is read without a null
          // check, so that column is expected to be non-null.
          val _tmpIsAutoDownload: Boolean = _stmt.getLong(_columnIndexOfIsAutoDownload).toInt() != 0
          _result.add(AutoDownloadState(_tmpPodcastId, _tmpIsAutoDownload))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // The rank is read as Long and narrowed to Int. favoriteTime may be NULL in the row, but the
    // model needs a value, so a null from toInstant stops the whole read with
    // IllegalStateException.
    private fun `fetchAllPodcastFavoriteDataImmediate$lambda$0`(_sql: String, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<PodcastFavoriteUserData> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFavoriteId: Int = k9a.z(_stmt, "favoriteId")
        val _columnIndexOfFavoriteRank: Int = k9a.z(_stmt, "favoriteRank")
        val _columnIndexOfFavoriteTime: Int = k9a.z(_stmt, "favoriteTime")
        val _result: MutableList<PodcastFavoriteUserData> = ArrayList()
        while (_stmt.step()) {
          val _tmpFavoriteId: String = _stmt.getText(_columnIndexOfFavoriteId)
          val _tmpFavoriteRank: Int = _stmt.getLong(_columnIndexOfFavoriteRank).toInt()
          val _tmp: Long? = if (_stmt.isNull(_columnIndexOfFavoriteTime)) null else _stmt.getLong(_columnIndexOfFavoriteTime)
          val _tmpFavoriteTime: Instant? = impl.__fieldConverters().toInstant(_tmp)
          if (_tmpFavoriteTime == null) {
            // Throwing here leaves the statement to the finally block, so it is still closed. Rows
            // read before the failing one are dropped together with the partial list.
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          _result.add(PodcastFavoriteUserData(_tmpFavoriteId, _tmpFavoriteRank, _tmpFavoriteTime))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Columns are read by position, so the SELECT must return id, key and timestamp in that order.
    // A NULL timestamp stays null and is not passed through any converter.
    private fun `fetchAllPodcastFavoriteItems$lambda$0`(_sql: String, _connection: SQLiteConnection): List<FavoriteItem> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<FavoriteItem> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(0)
          val _tmpKey: String = _stmt.getText(1)
          val _tmpTimestamp: Long? = if (_stmt.isNull(2)) null else _stmt.getLong(2)
          _result.add(FavoriteItem(_tmpId, _tmpKey, _tmpTimestamp))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Reads columns 0 to 12 by position, so the SELECT order must match the PodcastCoreData
    // constructor. Column 0 holds the podcast id used as the key in every map.
    private fun `fetchAllPodcastFavorites$lambda$0`(_sql: String, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<Podcast> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // All five maps are keyed by podcast id. They start with capacity 0 and grow during the
        // first pass.
        val _collectionDetailData: ArrayMap<String, PodcastDetailData?> = ArrayMap(0)
        val _collectionUserData: ArrayMap<String, PodcastUserData?> = ArrayMap(0)
        val _collectionFavoriteUserData: ArrayMap<String, PodcastFavoriteUserData?> = ArrayMap(0)
        val _collectionTags: ArrayMap<String, MutableList<Tag>> = ArrayMap(0)
        val _collectionTagRelations: ArrayMap<String, MutableList<PodcastTagRelation>> = ArrayMap(0)
        // First pass collects the keys, then the relations are loaded in bulk before the rows are read again.
        while (_stmt.step()) {
          // Each single-value map gets the id with a null placeholder value. A repeated id only
          // overwrites the same key, so each id is requested once.
          _collectionDetailData.put(_stmt.getText(0), null)
          _collectionUserData.put(_stmt.getText(0), null)
          _collectionFavoriteUserData.put(_stmt.getText(0), null)
          val _tmpKey: String = _stmt.getText(0)
          // The containsKey check keeps an existing list, so rows with a repeated id share one
          // list and do not replace it.
          if (!_collectionTags.containsKey(_tmpKey)) {
            _collectionTags.put(_tmpKey, ArrayList())
          }
          val _tmpKey_1: String = _stmt.getText(0)
          if (!_collectionTagRelations.containsKey(_tmpKey_1)) {
            _collectionTagRelations.put(_tmpKey_1, ArrayList())
          }
        }
        // Rewinds the statement so that the second loop reads the same rows again from the first
        // one.
        _stmt.reset()
        // The fetchers run on the same connection and fill the maps in place, replacing the null
        // placeholders and appending to the lists. They must finish before the second pass, which
        // only reads the maps.
        impl.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(_connection, _collectionDetailData)
        impl.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(_connection, _collectionUserData)
        impl.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(_connection, _collectionFavoriteUserData)
        impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(_connection, _collectionTags)
        impl.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(_connection, _collectionTagRelations)
        val _result: MutableList<Podcast> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(0)
          val _tmpName: String? = if (_stmt.isNull(1)) null else _stmt.getText(1)
          val _tmpLogo44x44: String? = if (_stmt.isNull(2)) null else _stmt.getText(2)
          val _tmpLogo100x100: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
          val _tmpLogo175x175: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
          val _tmpLogo300x300: String? = if (_stmt.isNull(5)) null else _stmt.getText(5)
          val _tmpLogo630x630: String? = if (_stmt.isNull(6)) null else _stmt.getText(6)
          val _tmpLogo1200x1200: String? = if (_stmt.isNull(7)) null else _stmt.getText(7)
          val _tmpLogo2160x2160: String? = if (_stmt.isNull(8)) null else _stmt.getText(8)
          val _tmpStrikingColor1: String? = if (_stmt.isNull(9)) null else _stmt.getText(9)
          val _tmpStrikingColor2: String? = if (_stmt.isNull(10)) null else _stmt.getText(10)
          val _tmp: String? = if (_stmt.isNull(11)) null else _stmt.getText(11)
          // The nullable categories text always becomes a non-null List<String>, so
          // PodcastCoreData never receives a null list.
          val _tmpCategories: List<String> = impl.__listConverters().toStringList(_tmp)
          val _tmpAuthor: String? = if (_stmt.isNull(12)) null else _stmt.getText(12)
          val _tmpCoreData: PodcastCoreData = PodcastCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpCategories,_tmpAuthor)
          // If a fetcher found no related row for an id, its value is still the null placed in the
          // first pass, and that part of the Podcast is null.
          val _tmpDetailData: PodcastDetailData? = _collectionDetailData.get(_stmt.getText(0))
          val _tmpUserData: PodcastUserData? = _collectionUserData.get(_stmt.getText(0))
          val _tmpFavoriteUserData: PodcastFavoriteUserData? = _collectionFavoriteUserData.get(_stmt.getText(0))
          val _tmpTags: List<Tag> = wm5.Y(_stmt.getText(0), _collectionTags) as List<Tag>
          val _tmpTagRelations: List<PodcastTagRelation> = wm5.Y(_stmt.getText(0), _collectionTagRelations) as List<PodcastTagRelation>
          // One Podcast is produced for each row of the second pass. Duplicate ids therefore
          // produce duplicate Podcasts that share the same related objects.
          _result.add(Podcast(_tmpCoreData,_tmpDetailData,_tmpUserData,_tmpFavoriteUserData,_tmpTags,_tmpTagRelations))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // The list id is bound to the only placeholder before the columns are located. Unlike the
    // favorites read, columns here are found by name, so the SELECT order does not matter.
    private fun `fetchAllPodcastsForList$lambda$0`(_sql: String, listId: Long, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<Podcast> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        _stmt.bindLong(1, listId)
        val _columnIndexOfId: Int = k9a.z(_stmt, "id")
        val _columnIndexOfName: Int = k9a.z(_stmt, "name")
        val _columnIndexOfLogo44x44: Int = k9a.z(_stmt, "logo44x44")
        val _columnIndexOfLogo100x100: Int = k9a.z(_stmt, "logo100x100")
        val _columnIndexOfLogo175x175: Int = k9a.z(_stmt, "logo175x175")
        val _columnIndexOfLogo300x300: Int = k9a.z(_stmt, "logo300x300")
        val _columnIndexOfLogo630x630: Int = k9a.z(_stmt, "logo630x630")
        val _columnIndexOfLogo1200x1200: Int = k9a.z(_stmt, "logo1200x1200")
        val _columnIndexOfLogo2160x2160: Int = k9a.z(_stmt, "logo2160x2160")
        val _columnIndexOfStrikingColor1: Int = k9a.z(_stmt, "strikingColor1")
        val _columnIndexOfStrikingColor2: Int = k9a.z(_stmt, "strikingColor2")
        val _columnIndexOfCategories: Int = k9a.z(_stmt, "categories")
        val _columnIndexOfAuthor: Int = k9a.z(_stmt, "author")
        val _collectionDetailData: ArrayMap<String, PodcastDetailData?> = ArrayMap(0)
        val _collectionUserData: ArrayMap<String, PodcastUserData?> = ArrayMap(0)
        val _collectionFavoriteUserData: ArrayMap<String, PodcastFavoriteUserData?> = ArrayMap(0)
        val _collectionTags: ArrayMap<String, MutableList<Tag>> = ArrayMap(0)
        val _collectionTagRelations: ArrayMap<String, MutableList<PodcastTagRelation>> = ArrayMap(0)
        while (_stmt.step()) {
          // The id column is looked up by name, then used as the key in the same way as column 0
          // in fetchAllPodcastFavorites.
          _collectionDetailData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionUserData.put(_stmt.getText(_columnIndexOfId), null)
          _collectionFavoriteUserData.put(_stmt.getText(_columnIndexOfId), null)
          val _tmpKey: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionTags.containsKey(_tmpKey)) {
            _collectionTags.put(_tmpKey, ArrayList())
          }
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfId)
          if (!_collectionTagRelations.containsKey(_tmpKey_1)) {
            _collectionTagRelations.put(_tmpKey_1, ArrayList())
          }
        }
        // Resetting a SQLite statement keeps its bindings, so the second pass runs with the same
        // listId as the first.
        _stmt.reset()
        impl.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(_connection, _collectionDetailData)
        impl.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(_connection, _collectionUserData)
        impl.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(_connection, _collectionFavoriteUserData)
        impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(_connection, _collectionTags)
        // The tag relations are loaded last, but each fetcher fills only its own map, so the order
        // among these five calls does not affect the result.
        impl.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(_connection, _collectionTagRelations)
        val _result: MutableList<Podcast> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(_columnIndexOfId)
          val _tmpName: String? = if (_stmt.isNull(_columnIndexOfName)) null else _stmt.getText(_columnIndexOfName)
          val _tmpLogo44x44: String? = if (_stmt.isNull(_columnIndexOfLogo44x44)) null else _stmt.getText(_columnIndexOfLogo44x44)
          val _tmpLogo100x100: String? = if (_stmt.isNull(_columnIndexOfLogo100x100)) null else _stmt.getText(_columnIndexOfLogo100x100)
          val _tmpLogo175x175: String? = if (_stmt.isNull(_columnIndexOfLogo175x175)) null else _stmt.getText(_columnIndexOfLogo175x175)
          val _tmpLogo300x300: String? = if (_stmt.isNull(_columnIndexOfLogo300x300)) null else _stmt.getText(_columnIndexOfLogo300x300)
          val _tmpLogo630x630: String? = if (_stmt.isNull(_columnIndexOfLogo630x630)) null else _stmt.getText(_columnIndexOfLogo630x630)
          val _tmpLogo1200x1200: String? = if (_stmt.isNull(_columnIndexOfLogo1200x1200)) null else _stmt.getText(_columnIndexOfLogo1200x1200)
          val _tmpLogo2160x2160: String? = if (_stmt.isNull(_columnIndexOfLogo2160x2160)) null else _stmt.getText(_columnIndexOfLogo2160x2160)
          val _tmpStrikingColor1: String? = if (_stmt.isNull(_columnIndexOfStrikingColor1)) null else _stmt.getText(_columnIndexOfStrikingColor1)
          val _tmpStrikingColor2: String? = if (_stmt.isNull(_columnIndexOfStrikingColor2)) null else _stmt.getText(_columnIndexOfStrikingColor2)
          // A NULL categories value is passed as null, and toStringList turns it into a list in
          // the same way as the positional read does.
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfCategories)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfCategories)
          }
          val _tmpCategories: List<String> = impl.__listConverters().toStringList(_tmp)
          val _tmpAuthor: String? = if (_stmt.isNull(_columnIndexOfAuthor)) null else _stmt.getText(_columnIndexOfAuthor)
          val _tmpCoreData: PodcastCoreData = PodcastCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpCategories,_tmpAuthor)
          val _tmpDetailData: PodcastDetailData? = _collectionDetailData.get(_stmt.getText(_columnIndexOfId))
          val _tmpUserData: PodcastUserData? = _collectionUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpFavoriteUserData: PodcastFavoriteUserData? = _collectionFavoriteUserData.get(_stmt.getText(_columnIndexOfId))
          val _tmpTags: List<Tag> = wm5.Y(_stmt.getText(_columnIndexOfId), _collectionTags) as List<Tag>
          val _tmpTagRelations: List<PodcastTagRelation> = wm5.Y(_stmt.getText(_columnIndexOfId), _collectionTagRelations) as List<PodcastTagRelation>
          // Each row produces one Podcast, built like the favorites result, so a podcast appears
          // once for every row of the list query.
          _result.add(Podcast(_tmpCoreData,_tmpDetailData,_tmpUserData,_tmpFavoriteUserData,_tmpTags,_tmpTagRelations))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Same steps as the podcast favorite-data read, but producing StationFavoriteUserData. A NULL
    // favoriteTime likewise aborts the read with IllegalStateException.
    private fun `fetchAllStationFavoriteDataImmediate$lambda$0`(_sql: String, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<StationFavoriteUserData> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfFavoriteId: Int = k9a.z(_stmt, "favoriteId")
        val _columnIndexOfFavoriteRank: Int = k9a.z(_stmt, "favoriteRank")
        val _columnIndexOfFavoriteTime: Int = k9a.z(_stmt, "favoriteTime")
        val _result: MutableList<StationFavoriteUserData> = ArrayList()
        while (_stmt.step()) {
          val _tmpFavoriteId: String = _stmt.getText(_columnIndexOfFavoriteId)
          val _tmpFavoriteRank: Int = _stmt.getLong(_columnIndexOfFavoriteRank).toInt()
          val _tmp: Long? = if (_stmt.isNull(_columnIndexOfFavoriteTime)) null else _stmt.getLong(_columnIndexOfFavoriteTime)
          val _tmpFavoriteTime: Instant? = impl.__fieldConverters().toInstant(_tmp)
          if (_tmpFavoriteTime == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          _result.add(StationFavoriteUserData(_tmpFavoriteId, _tmpFavoriteRank, _tmpFavoriteTime))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Positional read that expects the SELECT to return id, key and timestamp at indexes 0, 1 and
    // 2. The timestamp stays a raw nullable Long.
    private fun `fetchAllStationFavoriteItems$lambda$0`(_sql: String, _connection: SQLiteConnection): List<FavoriteItem> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: MutableList<FavoriteItem> = ArrayList()
        while (_stmt.step()) {
          val _tmpId: String = _stmt.getText(0)
          val _tmpKey: String = _stmt.getText(1)
          val _tmpTimestamp: Long? = if (_stmt.isNull(2)) null else _stmt.getLong(2)
          _result.add(FavoriteItem(_tmpId, _tmpKey, _tmpTimestamp))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Same two-pass pattern as the podcast favorites read, with a sixth map for recent user data.
    // Columns 0 to 18 are read by position, so the SELECT must follow the StationCoreData
    // constructor order.
    private fun `fetchAllStationFavorites$lambda$0`(_sql: String, impl: PlayableDao_Impl, _connection: SQLiteConnection): List<Station> {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _collectionDetailData: ArrayMap<String, StationDetailData?> = ArrayMap(0)
        val _collectionUserData: ArrayMap<String, StationUserData?> = ArrayMap(0)
        val _collectionFavoriteUserData: ArrayMap<String, StationFavoriteUserData?> = ArrayMap(0)
        // Recent user data is the one relation that stations have and podcasts do not. Like the
        // others, it is keyed by station id with null placeholders.
        val _collectionRecentUserData: ArrayMap<String, StationRecentUserData?> = ArrayMap(0)
        val _collectionTags: ArrayMap<String, MutableList<Tag>> = ArrayMap(0)
        val _collectionTagRelations: ArrayMap<String, MutableList<StationTagRelation>> = ArrayMap(0)
        // First pass collects the keys, then the relations are loaded in bulk before the rows are read again.
        while (_stmt.step()) {
          _collectionDetailData.put(_stmt.getText(0), null)
          _collectionUserData.put(_stmt.getText(0), null)
          _collectionFavoriteUserData.put(_stmt.getText(0), null)
          _collectionRecentUserData.put(_stmt.getText(0), null)
          val _tmpKey: String = _stmt.getText(0)
          if (!_collectionTags.containsKey(_tmpKey)) {
            _collectionTags.put(_tmpKey, ArrayList())
          }
          val _tmpKey_1: String = _stmt.getText(0)
          if (!_collectionTagRelations.containsKey(_tmpKey_1)) {
            _collectionTagRelations.put(_tmpKey_1, ArrayList())
          }
        }
        _stmt.reset()
        impl.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(_connection, _collectionDetailData)
        impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(_connection, _collectionUserData)
        impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(_connection, _collectionFavoriteUserData)
        // This fetcher fills the recent-user-data map in place. A station whose value stays null
        // is built with no recent data.
        impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(_connection, _collectionRecentUserData)
        impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(_connection, _collectionTags)
        impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(_connection, _collectionTagRelations)
        val _result: MutableList<Station> = ArrayList()
        while (_stmt.step()) {
          // Columns 11 and 12 are read as integers without a NULL check, and any nonzero value
          // means true. Column 14 goes through toStreams, and columns 17 and 18 go through
          // toStringList.
          val _tmpCoreData: StationCoreData = StationCoreData(
            _stmt.getText(0),
            if (_stmt.isNull(1)) null else _stmt.getText(1),
            if (_stmt.isNull(2)) null else _stmt.getText(2),
            if (_stmt.isNull(3)) null else _stmt.getText(3),
            if (_stmt.isNull(4)) null else _stmt.getText(4),
            if (_stmt.isNull(5)) null else _stmt.getText(5),
            if (_stmt.isNull(6)) null else _stmt.getText(6),
            if (_stmt.isNull(7)) null else _stmt.getText(7),
            if (_stmt.isNull(8)) null else _stmt.getText(8),
            if (_stmt.isNull(9)) null else _stmt.getText(9),
            if (_stmt.isNull(10)) null else _stmt.getText(10),
            _stmt.getLong(11).toInt() != 0,
            _stmt.getLong(12).toInt() != 0,
            if (_stmt.isNull(13)) null else _stmt.getText(13),
            impl.__fieldConverters().toStreams(if (_stmt.isNull(14)) null else _stmt.getText(14)) as List<Stream>,
            if (_stmt.isNull(15)) null else _stmt.getText(15),
            if (_stmt.isNull(16)) null else _stmt.getText(16),
            impl.__listConverters().toStringList(if (_stmt.isNull(17)) null else _stmt.getText(17)),
            impl.__listConverters().toStringList(if (_stmt.isNull(18)) null else _stmt.getText(18)),
          )
          // All lookups use column 0 of the current row, matching the keys stored during the first
          // pass.
          val _tmpDetailData: StationDetailData? = _collectionDetailData.get(_stmt.getText(0))
          val _tmpUserData: StationUserData? = _collectionUserData.get(_stmt.getText(0))
          val _tmpFavoriteUserData: StationFavoriteUserData? = _collectionFavoriteUserData.get(_stmt.getText(0))
          val _tmpRecentUserData: StationRecentUserData? = _collectionRecentUserData.get(_stmt.getText(0))
          val _tmpTags: List<Tag> = wm5.Y(_stmt.getText(0), _collectionTags) as List<Tag>
          val _tmpTagRelations: List<StationTagRelation> = wm5.Y(_stmt.getText(0), _collectionTagRelations) as List<StationTagRelation>
          // The Station is built from its core data, four single related objects that may be null,
          // and the two lists. The tag lists are never null, because the first pass created an
          // empty list for every id.
          _result.add(Station(_tmpCoreData,_tmpDetailData,_tmpUserData,_tmpFavoriteUserData,_tmpRecentUserData,_tmpTags,_tmpTagRelations))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
