/*
 * Reads and writes station, podcast and playable-list rows for a PlayableDao through static
 * helpers in the companion object. Each helper receives the DAO instance as impl, which lets it
 * use that instance's private converters and insert adapters. The public @JvmStatic run* entry
 * points either supply the fixed SQL text or forward caller SQL to a private helper. The station
 * queries make two passes over one statement. The first pass gathers station ids and the impl
 * relationship fetchers fill keyed maps from them. After a reset, the second pass builds Station
 * objects from the row columns and those maps. Each helper that gets a b98 from the connection
 * with its SQL closes it in a finally block, so an exception during reading still releases it.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastListRelation
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationListRelation
import de.calteto.android.base.models.StationRecentUserData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserData
import de.calteto.android.base.models.Stream
import de.calteto.android.base.models.Tag
import unnamed.b98
import unnamed.dw
import unnamed.g3a
import unnamed.i03
import unnamed.k9a
import unnamed.pj4
import unnamed.w75
import unnamed.w88
import unnamed.wm5

/**
 * Subclass of PlayableDao whose instance holds the converter and insert-adapter fields. The
 * companion helpers take it as the impl argument instead of being members, so they read these
 * private fields through that parameter.
 */
@Suppress("ANNOTATION_WILL_BE_APPLIED_ALSO_TO_PROPERTY_OR_FIELD", "DEPRECATION", "NAME_SHADOWING", "REDUNDANT_PROJECTION", "REDUNDANT_PROJECTION")
public class PlayableDao_Impl: PlayableDao() {

  /**
   * Called as impl.__fieldConverters() at each use. Both station readers use it to turn the
   * column-14 text into a List of Stream, and getAllStationRecentsUserDataRaw uses it to turn the
   * lastListenedAt Long into a pj4.
   */
  private val __fieldConverters: w75<FieldConverters>

  /**
   * Called as impl.__listConverters() to turn the topics (column 17) and genres (column 18) text,
   * possibly null, into non-null List<String> values.
   */
  private val __listConverters: w75<ListConverters>

  /**
   * Used only by insertOrReplaceStationRecents, which runInsertOrReplaceStationRecents exposes.
   * The _1 field of the same type below serves the insertOrIgnore overload instead.
   */
  private val __insertAdapterOfStationRecentUserDataRaw: i03<StationRecentUserDataRaw>

  /**
   * Used by insertOrReplaceStationCores. Ignore-style inserts of StationCoreData go through
   * __insertAdapterOfStationCoreData_1.
   */
  private val __insertAdapterOfStationCoreData: i03<StationCoreData>

  /**
   * Used only by insertOrReplaceStationDetails.
   */
  private val __insertAdapterOfStationDetailData: i03<StationDetailData>

  /**
   * Used only by insertOrReplaceStationFavorites.
   */
  private val __insertAdapterOfStationFavoriteUserData: i03<StationFavoriteUserData>

  /**
   * Used only by insertOrReplacePodcastFavorites.
   */
  private val __insertAdapterOfPodcastFavoriteUserData: i03<PodcastFavoriteUserData>

  /**
   * Used by insertOrReplaceStationUsers, while the insertOrIgnore overload for StationUserData
   * uses the _1 field.
   */
  private val __insertAdapterOfStationUserData: i03<StationUserData>

  /**
   * Used by insertOrReplacePodcastCores, which runInsertOrReplacePodcastCores exposes.
   */
  private val __insertAdapterOfPodcastCoreData: i03<PodcastCoreData>

  /**
   * Used only by insertOrReplacePodcastDetails.
   */
  private val __insertAdapterOfPodcastDetailData: i03<PodcastDetailData>

  /**
   * Used by insertOrReplacePodcastUsers, while both ignore-style PodcastUserData helpers use the
   * _1 field.
   */
  private val __insertAdapterOfPodcastUserData: i03<PodcastUserData>

  /**
   * Used only by insertOrIgnoreStationRelations.
   */
  private val __insertAdapterOfStationListRelation: i03<StationListRelation>

  /**
   * Used only by insertOrIgnorePodcastRelations.
   */
  private val __insertAdapterOfPodcastListRelation: i03<PodcastListRelation>

  /**
   * Used only by the insertOrIgnore overload for a single PlayableList, which returns g3a.a rather
   * than a row id.
   */
  private val __insertAdapterOfPlayableList: i03<PlayableList>

  /**
   * Serves the id-returning ignore-style inserts: the single insertOrIgnore overload returns one
   * Long, and insertOrIgnoreStationCoreData returns a List<Long>.
   */
  private val __insertAdapterOfStationCoreData_1: i03<StationCoreData>

  /**
   * Used only by the insertOrIgnore overload for StationRecentUserDataRaw, which returns the Long
   * from insertAndReturnId.
   */
  private val __insertAdapterOfStationRecentUserDataRaw_1: i03<StationRecentUserDataRaw>

  /**
   * Used only by the insertOrIgnore overload for StationUserData.
   */
  private val __insertAdapterOfStationUserData_1: i03<StationUserData>

  /**
   * Shared by the single insertOrIgnore overload, which returns an id, and
   * insertOrIgnorePodcastUserData, which inserts a list and returns g3a.a.
   */
  private val __insertAdapterOfPodcastUserData_1: i03<PodcastUserData>

  /**
   * Shared by the single insertOrIgnore overload and insertOrIgnorePodcastCoreData, which both
   * return ids.
   */
  private val __insertAdapterOfPodcastCoreData_1: i03<PodcastCoreData>

  /**
   * Used only by insertOrReplaceStationTagRelations.
   */
  private val __insertAdapterOfStationTagRelation: i03<StationTagRelation>

  /**
   * Used only by insertOrReplacePodcastTagRelations.
   */
  private val __insertAdapterOfPodcastTagRelation: i03<PodcastTagRelation>

  /**
   * Holds every helper as a static function. Because these are not instance methods, each one that
   * needs adapters or converters takes the PlayableDao_Impl as an explicit impl argument.
   */
  public companion object {
    // Passes listId with index 1 and limit, widened to Long, with index 2 to the statement's g
    // method. Those indices must match the order of the placeholders in the SQL the caller
    // prepared. It returns the same g3a.a value as the write helpers.
    private fun fetchStationsForListOrderFavorite(listId: Long, limit: Int, _stmt: b98): g3a {
      _stmt.g(1, listId)
      _stmt.g(2, limit.toLong())
      return g3a.a
    }

    // Gathers the column-0 text of every row into a new list, keeping row order and duplicates. A
    // query with no rows returns an empty list, never null.
    private fun fetchSubscriberIds(_sql: String, _connection: w88): List<String> {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _result: MutableList<String> = mutableListOf<String>()
        while (_stmt.x0()) {
          val _item: String
          _item = _stmt.m0(0)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Orders the favorites by favoriteRank. The result type is List<*>, so callers must cast the
    // elements themselves.
    @JvmStatic
    public fun runFetchAllPodcastFavoriteDataImmediate(impl: PlayableDao_Impl, _connection: w88): List<*> =
        fetchAllPodcastFavoriteDataImmediate("SELECT * FROM PodcastFavoriteUserData ORDER BY favoriteRank",
            impl, _connection)

    // The SQL has a single placeholder, filled with id. The nullable return allows for the case
    // where no PlayableList has that id.
    @JvmStatic
    public fun runFetchPlayableList(id: Long, _connection: w88): PlayableList? =
        fetchPlayableList("SELECT * FROM PlayableList WHERE id = ?", id, _connection)

    // Reads every column by fixed position, 0 to 18, so _sql must select id, name, the seven logo
    // sizes, both striking colors, hasValidStreams, isBlocked, adParams, streams, city, country,
    // topics and genres in exactly that order. Its only parameter is limit, at index 1.
    private fun getAllRecentStations(
      _sql: String,
      limit: Int,
      impl: PlayableDao_Impl,
      _connection: w88,
    ): List<Station> {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _argIndex: Int = 1
        // The limit is passed before the first pass, so both passes over the statement see the
        // same limited row set.
        _stmt.g(_argIndex, limit.toLong())
        // One map per relation, each keyed by the column-0 station id. The first loop only adds
        // keys; the impl relationship fetchers fill in the values.
        val _collectionStationDetailData: dw<String, StationDetailData?> = dw(0)
        val _collectionStationUserData: dw<String, StationUserData?> = dw(0)
        val _collectionStationFavoriteUserData: dw<String, StationFavoriteUserData?> = dw(0)
        val _collectionStationRecentUserData: dw<String, StationRecentUserData?> = dw(0)
        val _collectionTagValue: dw<String, MutableList<Tag>> = dw(0)
        val _collectionStationTags: dw<String, MutableList<StationTagRelation>> = dw(0)
        // First pass collects the station ids for the relation queries, the second builds the stations
        while (_stmt.x0()) {
          // The null value only registers the id. A station with no detail row keeps null here,
          // and later becomes a null detail part of its Station.
          _collectionStationDetailData.put(_stmt.m0(0), null)
          _collectionStationUserData.put(_stmt.m0(0), null)
          _collectionStationFavoriteUserData.put(_stmt.m0(0), null)
          _collectionStationRecentUserData.put(_stmt.m0(0), null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.m0(0)
          // The containsKey check keeps an existing list for a repeated id instead of replacing
          // it, so the second loop always finds a list for every id it meets.
          if (!_collectionTagValue.containsKey(_tmpKey_1)) {
            _collectionTagValue.put(_tmpKey_1, mutableListOf<Tag>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.m0(0)
          if (!_collectionStationTags.containsKey(_tmpKey_2)) {
            _collectionStationTags.put(_tmpKey_2, mutableListOf<StationTagRelation>())
          }
        }
        // Without this reset the second loop would not read the rows a second time. The first loop
        // has already gone through them to collect ids.
        _stmt.reset()
        // These six fetches must finish before the second loop, because that loop only reads the
        // maps. A relation added after this point would not show up in the built stations.
        impl.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(_connection,
            _collectionStationDetailData)
        impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(_connection,
            _collectionStationUserData)
        impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(_connection,
            _collectionStationFavoriteUserData)
        impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(_connection,
            _collectionStationRecentUserData)
        impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(_connection, _collectionTagValue)
        impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(_connection,
            _collectionStationTags)
        val _result: MutableList<Station> = mutableListOf<Station>()
        // Builds one Station per row, in row order. If the query returns no rows, the result is an
        // empty list.
        while (_stmt.x0()) {
          val _item: Station
          val _tmpCoreData: StationCoreData
          val _tmpId: String
          // The id is read without an isNull check, unlike the other text columns, so a NULL
          // station id in column 0 is not mapped to null here.
          _tmpId = _stmt.m0(0)
          val _tmpName: String?
          if (_stmt.isNull(1)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.m0(1)
          }
          val _tmpLogo44x44: String?
          if (_stmt.isNull(2)) {
            _tmpLogo44x44 = null
          } else {
            _tmpLogo44x44 = _stmt.m0(2)
          }
          val _tmpLogo100x100: String?
          if (_stmt.isNull(3)) {
            _tmpLogo100x100 = null
          } else {
            _tmpLogo100x100 = _stmt.m0(3)
          }
          val _tmpLogo175x175: String?
          if (_stmt.isNull(4)) {
            _tmpLogo175x175 = null
          } else {
            _tmpLogo175x175 = _stmt.m0(4)
          }
          val _tmpLogo300x300: String?
          if (_stmt.isNull(5)) {
            _tmpLogo300x300 = null
          } else {
            _tmpLogo300x300 = _stmt.m0(5)
          }
          val _tmpLogo630x630: String?
          if (_stmt.isNull(6)) {
            _tmpLogo630x630 = null
          } else {
            _tmpLogo630x630 = _stmt.m0(6)
          }
          val _tmpLogo1200x1200: String?
          if (_stmt.isNull(7)) {
            _tmpLogo1200x1200 = null
          } else {
            _tmpLogo1200x1200 = _stmt.m0(7)
          }
          val _tmpLogo2160x2160: String?
          if (_stmt.isNull(8)) {
            _tmpLogo2160x2160 = null
          } else {
            _tmpLogo2160x2160 = _stmt.m0(8)
          }
          val _tmpStrikingColor1: String?
          if (_stmt.isNull(9)) {
            _tmpStrikingColor1 = null
          } else {
            _tmpStrikingColor1 = _stmt.m0(9)
          }
          val _tmpStrikingColor2: String?
          if (_stmt.isNull(10)) {
            _tmpStrikingColor2 = null
          } else {
            _tmpStrikingColor2 = _stmt.m0(10)
          }
          val _tmpHasValidStreams: Boolean
          val _tmp: Int
          // Booleans are stored as integers, and any value other than 0 counts as true (2 gives
          // true, 0 gives false). toInt keeps only the low 32 bits, so a stored 4294967296 becomes
          // 0 and reads as false.
          _tmp = _stmt.getLong(11).toInt()
          _tmpHasValidStreams = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(12).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpAdParams: String?
          if (_stmt.isNull(13)) {
            _tmpAdParams = null
          } else {
            _tmpAdParams = _stmt.m0(13)
          }
          val _tmpStreams: List<Stream>
          val _tmp_2: String?
          if (_stmt.isNull(14)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.m0(14)
          }
          // A NULL streams column passes null to toStreams, which still has to return a non-null
          // List of Stream.
          _tmpStreams = impl.__fieldConverters().toStreams(_tmp_2)
          val _tmpCity: String?
          if (_stmt.isNull(15)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.m0(15)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(16)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.m0(16)
          }
          val _tmpTopics: List<String>
          val _tmp_3: String?
          if (_stmt.isNull(17)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.m0(17)
          }
          // Topics and genres go through the same converter. Each gets null when its column is
          // NULL, and each result must be a non-null list.
          _tmpTopics = impl.__listConverters().toStringList(_tmp_3)
          val _tmpGenres: List<String>
          val _tmp_4: String?
          if (_stmt.isNull(18)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.m0(18)
          }
          _tmpGenres = impl.__listConverters().toStringList(_tmp_4)
          // The arguments are positional and must stay in the same order as the StationCoreData
          // constructor parameters. Swapping two String? values, such as city and country, would
          // still compile.
          _tmpCoreData = StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres)
          // Each lookup uses the column-0 id of the current row. The result is null when the
          // matching fetcher found no related row for that id.
          val _tmpDetailDataCollection: StationDetailData? =
              _collectionStationDetailData.get(_stmt.m0(0))
          val _tmpUserDataCollection: StationUserData? =
              _collectionStationUserData.get(_stmt.m0(0))
          val _tmpFavoriteUserDataCollection: StationFavoriteUserData? =
              _collectionStationFavoriteUserData.get(_stmt.m0(0))
          val _tmpRecentUserDataCollection: StationRecentUserData? =
              _collectionStationRecentUserData.get(_stmt.m0(0))
          // wm5.Y receives the id and the tag map, and its result is cast to List<Tag>. The first
          // loop put a list into the map for every id, so every row has an entry to look up.
          val _tmpTagsCollection: List<Tag> =
              wm5.Y(_stmt.m0(0), _collectionTagValue) as List<Tag>
          val _tmpStationTagsCollection: List<StationTagRelation> =
              wm5.Y(_stmt.m0(0), _collectionStationTags) as List<StationTagRelation>
          _item =
              Station(_tmpCoreData,_tmpDetailDataCollection,_tmpUserDataCollection,_tmpFavoriteUserDataCollection,_tmpRecentUserDataCollection,_tmpTagsCollection,_tmpStationTagsCollection)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Maps every row of _sql into a StationRecentUserDataRaw. Unlike the station readers, it finds
    // its columns by name, so the column order in _sql does not matter to it.
    private fun getAllStationRecentsUserDataRaw(
      _sql: String,
      impl: PlayableDao_Impl,
      _connection: w88,
    ): List<StationRecentUserDataRaw> {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        // All five indices are taken from k9a.z once, before the loop, and reused for every row.
        val _columnIndexOfStationId: Int = k9a.z(_stmt, "stationId")
        val _columnIndexOfUuid: Int = k9a.z(_stmt, "uuid")
        val _columnIndexOfLastListenedAt: Int = k9a.z(_stmt, "lastListenedAt")
        val _columnIndexOfIsSynced: Int = k9a.z(_stmt, "isSynced")
        val _columnIndexOfIsMarkedForDeletion: Int = k9a.z(_stmt,
            "isMarkedForDeletion")
        val _result: MutableList<StationRecentUserDataRaw> =
            mutableListOf<StationRecentUserDataRaw>()
        while (_stmt.x0()) {
          val _item: StationRecentUserDataRaw
          val _tmpStationId: String
          // stationId is read with no isNull check and goes into a non-null String.
          _tmpStationId = _stmt.m0(_columnIndexOfStationId)
          val _tmpUuid: String?
          if (_stmt.isNull(_columnIndexOfUuid)) {
            _tmpUuid = null
          } else {
            _tmpUuid = _stmt.m0(_columnIndexOfUuid)
          }
          val _tmp: Long?
          if (_stmt.isNull(_columnIndexOfLastListenedAt)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfLastListenedAt)
          }
          // A NULL lastListenedAt reaches toInstant as null. A null pj4 from toInstant, for
          // whatever input, stops the whole read with IllegalStateException, and no partial list
          // is returned.
          val _tmpLastListenedAt: pj4? = impl.__fieldConverters().toInstant(_tmp)
          if (_tmpLastListenedAt == null) {
            throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          }
          val _tmpIsSynced: Boolean
          val _tmp_1: Int
          // isSynced and isMarkedForDeletion use the same nonzero-means-true rule as the station
          // flags, so 1 gives true and 0 gives false.
          _tmp_1 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_1 != 0
          val _tmpIsMarkedForDeletion: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsMarkedForDeletion).toInt()
          _tmpIsMarkedForDeletion = _tmp_2 != 0
          _item =
              StationRecentUserDataRaw(_tmpStationId,_tmpUuid,_tmpLastListenedAt,_tmpIsSynced,_tmpIsMarkedForDeletion)
          _result.add(_item)
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Uses the same two-pass scheme and fixed columns 0 to 18 as getAllRecentStations, but the
    // second stage builds a Station from at most one row. runGetMostRecentStation supplies SQL
    // with LIMIT 1.
    private fun getMostRecentStation(
      _sql: String,
      impl: PlayableDao_Impl,
      _connection: w88,
    ): Station? {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _collectionStationDetailData: dw<String, StationDetailData?> = dw(0)
        val _collectionStationUserData: dw<String, StationUserData?> = dw(0)
        val _collectionStationFavoriteUserData: dw<String, StationFavoriteUserData?> = dw(0)
        val _collectionStationRecentUserData: dw<String, StationRecentUserData?> = dw(0)
        val _collectionTagValue: dw<String, MutableList<Tag>> = dw(0)
        val _collectionStationTags: dw<String, MutableList<StationTagRelation>> = dw(0)
        // First pass collects the station ids for the relation queries, the second builds the station
        while (_stmt.x0()) {
          // Even with LIMIT 1, the first pass registers the id in all six maps, so the
          // relationship fetchers run for that single station.
          _collectionStationDetailData.put(_stmt.m0(0), null)
          _collectionStationUserData.put(_stmt.m0(0), null)
          _collectionStationFavoriteUserData.put(_stmt.m0(0), null)
          _collectionStationRecentUserData.put(_stmt.m0(0), null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.m0(0)
          if (!_collectionTagValue.containsKey(_tmpKey_1)) {
            _collectionTagValue.put(_tmpKey_1, mutableListOf<Tag>())
          }
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.m0(0)
          if (!_collectionStationTags.containsKey(_tmpKey_2)) {
            _collectionStationTags.put(_tmpKey_2, mutableListOf<StationTagRelation>())
          }
        }
        // The single-row read that follows depends on this reset. Without it the row collected in
        // the first pass would not be read again.
        _stmt.reset()
        impl.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(_connection,
            _collectionStationDetailData)
        impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(_connection,
            _collectionStationUserData)
        impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(_connection,
            _collectionStationFavoriteUserData)
        impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(_connection,
            _collectionStationRecentUserData)
        impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(_connection, _collectionTagValue)
        impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(_connection,
            _collectionStationTags)
        val _result: Station?
        if (_stmt.x0()) {
          val _tmpCoreData: StationCoreData
          val _tmpId: String
          _tmpId = _stmt.m0(0)
          val _tmpName: String?
          if (_stmt.isNull(1)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.m0(1)
          }
          val _tmpLogo44x44: String?
          if (_stmt.isNull(2)) {
            _tmpLogo44x44 = null
          } else {
            _tmpLogo44x44 = _stmt.m0(2)
          }
          val _tmpLogo100x100: String?
          if (_stmt.isNull(3)) {
            _tmpLogo100x100 = null
          } else {
            _tmpLogo100x100 = _stmt.m0(3)
          }
          val _tmpLogo175x175: String?
          if (_stmt.isNull(4)) {
            _tmpLogo175x175 = null
          } else {
            _tmpLogo175x175 = _stmt.m0(4)
          }
          val _tmpLogo300x300: String?
          if (_stmt.isNull(5)) {
            _tmpLogo300x300 = null
          } else {
            _tmpLogo300x300 = _stmt.m0(5)
          }
          val _tmpLogo630x630: String?
          if (_stmt.isNull(6)) {
            _tmpLogo630x630 = null
          } else {
            _tmpLogo630x630 = _stmt.m0(6)
          }
          val _tmpLogo1200x1200: String?
          if (_stmt.isNull(7)) {
            _tmpLogo1200x1200 = null
          } else {
            _tmpLogo1200x1200 = _stmt.m0(7)
          }
          val _tmpLogo2160x2160: String?
          if (_stmt.isNull(8)) {
            _tmpLogo2160x2160 = null
          } else {
            _tmpLogo2160x2160 = _stmt.m0(8)
          }
          val _tmpStrikingColor1: String?
          if (_stmt.isNull(9)) {
            _tmpStrikingColor1 = null
          } else {
            _tmpStrikingColor1 = _stmt.m0(9)
          }
          val _tmpStrikingColor2: String?
          if (_stmt.isNull(10)) {
            _tmpStrikingColor2 = null
          } else {
            _tmpStrikingColor2 = _stmt.m0(10)
          }
          val _tmpHasValidStreams: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(11).toInt()
          _tmpHasValidStreams = _tmp != 0
          val _tmpIsBlocked: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(12).toInt()
          _tmpIsBlocked = _tmp_1 != 0
          val _tmpAdParams: String?
          if (_stmt.isNull(13)) {
            _tmpAdParams = null
          } else {
            _tmpAdParams = _stmt.m0(13)
          }
          val _tmpStreams: List<Stream>
          val _tmp_2: String?
          if (_stmt.isNull(14)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.m0(14)
          }
          _tmpStreams = impl.__fieldConverters().toStreams(_tmp_2)
          val _tmpCity: String?
          if (_stmt.isNull(15)) {
            _tmpCity = null
          } else {
            _tmpCity = _stmt.m0(15)
          }
          val _tmpCountry: String?
          if (_stmt.isNull(16)) {
            _tmpCountry = null
          } else {
            _tmpCountry = _stmt.m0(16)
          }
          val _tmpTopics: List<String>
          val _tmp_3: String?
          if (_stmt.isNull(17)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.m0(17)
          }
          _tmpTopics = impl.__listConverters().toStringList(_tmp_3)
          val _tmpGenres: List<String>
          val _tmp_4: String?
          if (_stmt.isNull(18)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.m0(18)
          }
          _tmpGenres = impl.__listConverters().toStringList(_tmp_4)
          _tmpCoreData = StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres)
          val _tmpDetailDataCollection: StationDetailData? =
              _collectionStationDetailData.get(_stmt.m0(0))
          val _tmpUserDataCollection: StationUserData? =
              _collectionStationUserData.get(_stmt.m0(0))
          val _tmpFavoriteUserDataCollection: StationFavoriteUserData? =
              _collectionStationFavoriteUserData.get(_stmt.m0(0))
          val _tmpRecentUserDataCollection: StationRecentUserData? =
              _collectionStationRecentUserData.get(_stmt.m0(0))
          val _tmpTagsCollection: List<Tag> =
              wm5.Y(_stmt.m0(0), _collectionTagValue) as List<Tag>
          val _tmpStationTagsCollection: List<StationTagRelation> =
              wm5.Y(_stmt.m0(0), _collectionStationTags) as List<StationTagRelation>
          _result =
              Station(_tmpCoreData,_tmpDetailDataCollection,_tmpUserDataCollection,_tmpFavoriteUserDataCollection,_tmpRecentUserDataCollection,_tmpTagsCollection,_tmpStationTagsCollection)
        } else {
          // No rows, for example when every recent has lastListenedAt 0, gives null.
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Returns the column-0 integer of the first row. It returns null both when the query has no
    // rows and when that value is NULL, so a stored 7 gives 7 and an empty result gives null.
    private fun getPodcastFavoriteCount(_sql: String, _connection: w88): Int? {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _result: Int?
        if (_stmt.x0()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Passes only limit, with index 1. The statement's SQL must therefore contain exactly that one
    // placeholder for it.
    private fun getRecentStations(limit: Int, _stmt: b98): g3a {
      var _argIndex: Int = 1
      _stmt.g(_argIndex, limit.toLong())
      return g3a.a
    }

    // Follows the same rules as getPodcastFavoriteCount: null for no row or a NULL value. A Long
    // above the Int range is truncated by toInt.
    private fun getStationFavoriteCount(_sql: String, _connection: w88): Int? {
      val _stmt: b98 = _connection.B0(_sql)
      try {
        val _result: Int?
        if (_stmt.x0()) {
          val _tmp: Int?
          if (_stmt.isNull(0)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(0).toInt()
          }
          _result = _tmp
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Forwards the list id and limit for the podcast variant of the list-by-favorite query to its
    // helper.
    @JvmStatic
    public fun runFetchPodcastsForListOrderFavorite(listId: Long, limit: Int, _stmt: b98): g3a =
        fetchPodcastsForListOrderFavorite(listId, limit, _stmt)

    // Forwards both the SQL and the ids. The helper builds its statement from this caller-supplied
    // SQL text.
    @JvmStatic
    public fun runDeletePodcastFavorites(_sql: String, ids: List<String>, _connection: w88): g3a =
        deletePodcastFavorites(_sql, ids, _connection)

    // Writes every raw recent through __insertAdapterOfStationRecentUserDataRaw, the plain adapter
    // rather than the _1 one.
    @JvmStatic
    public fun runInsertOrReplaceStationRecents(
      impl: PlayableDao_Impl,
      entities: List<StationRecentUserDataRaw>,
      _connection: w88,
    ): g3a = insertOrReplaceStationRecents(impl, entities, _connection)

    // Note the argument order: isSynced is passed before stationId because the first placeholder
    // sets isSynced and the second matches stationId. For example, station "s1" with true updates
    // only the rows whose stationId is "s1".
    @JvmStatic
    public fun runDoUpdateRecentsIsSynced(_connection: w88, stationId: String, isSynced: Boolean): g3a =
        doUpdateRecentsIsSynced("UPDATE StationRecentUserDataRaw SET isSynced = ? WHERE stationId = ?",
            isSynced, stationId, _connection)

    // Inserts one PlayableList and discards any result, so callers cannot learn a row id from this
    // overload.
    private fun insertOrIgnore(impl: PlayableDao_Impl, playableList: PlayableList, _connection: w88): g3a {
      impl.__insertAdapterOfPlayableList.insert(_connection, playableList)
      return g3a.a
    }

    // Returns the Long from insertAndReturnId, so the caller can examine the outcome of inserting
    // this single row.
    private fun insertOrIgnore(impl: PlayableDao_Impl, entity: StationCoreData, _connection: w88): Long =
        impl.__insertAdapterOfStationCoreData_1.insertAndReturnId(_connection, entity)

    private fun insertOrIgnore(impl: PlayableDao_Impl, entity: StationRecentUserDataRaw, _connection: w88): Long =
        impl.__insertAdapterOfStationRecentUserDataRaw_1.insertAndReturnId(_connection, entity)

    private fun insertOrIgnore(impl: PlayableDao_Impl, entity: StationUserData, _connection: w88): Long =
        impl.__insertAdapterOfStationUserData_1.insertAndReturnId(_connection, entity)

    private fun insertOrIgnore(impl: PlayableDao_Impl, entity: PodcastUserData, _connection: w88): Long =
        impl.__insertAdapterOfPodcastUserData_1.insertAndReturnId(_connection, entity)

    private fun insertOrIgnore(impl: PlayableDao_Impl, entity: PodcastCoreData, _connection: w88): Long =
        impl.__insertAdapterOfPodcastCoreData_1.insertAndReturnId(_connection, entity)

    // Returns whatever List<Long> the _1 adapter gives for the whole list, with the same adapter
    // as the single-entity PodcastCoreData overload.
    private fun insertOrIgnorePodcastCoreData(
      impl: PlayableDao_Impl,
      entities: List<PodcastCoreData>,
      _connection: w88,
    ): List<Long> = impl.__insertAdapterOfPodcastCoreData_1.insertAndReturnIdsList(_connection, entities)

    // Writes all list relations in one adapter call and returns g3a.a, without any ids.
    private fun insertOrIgnorePodcastRelations(
      impl: PlayableDao_Impl,
      entities: List<PodcastListRelation>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastListRelation.insert(_connection, entities)
      return g3a.a
    }

    // Uses the _1 PodcastUserData adapter, like the single-entity overload, but returns no ids.
    private fun insertOrIgnorePodcastUserData(
      impl: PlayableDao_Impl,
      entities: List<PodcastUserData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastUserData_1.insert(_connection, entities)
      return g3a.a
    }

    // The station counterpart of insertOrIgnorePodcastCoreData, returning the adapter's
    // List<Long>.
    private fun insertOrIgnoreStationCoreData(
      impl: PlayableDao_Impl,
      entities: List<StationCoreData>,
      _connection: w88,
    ): List<Long> = impl.__insertAdapterOfStationCoreData_1.insertAndReturnIdsList(_connection, entities)

    // Writes the StationListRelation rows in one call and returns no ids.
    private fun insertOrIgnoreStationRelations(
      impl: PlayableDao_Impl,
      entities: List<StationListRelation>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationListRelation.insert(_connection, entities)
      return g3a.a
    }

    // Writes the whole list through the plain PodcastCoreData adapter, unlike the _1 adapter the
    // ignore-style PodcastCoreData helpers use.
    private fun insertOrReplacePodcastCores(
      impl: PlayableDao_Impl,
      entities: List<PodcastCoreData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastCoreData.insert(_connection, entities)
      return g3a.a
    }

    // Writes every PodcastDetailData in one adapter call.
    private fun insertOrReplacePodcastDetails(
      impl: PlayableDao_Impl,
      entities: List<PodcastDetailData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastDetailData.insert(_connection, entities)
      return g3a.a
    }

    // Writes every PodcastFavoriteUserData in one call. runFetchAllPodcastFavoriteItems later
    // reads these rows back ordered by favoriteRank.
    private fun insertOrReplacePodcastFavorites(
      impl: PlayableDao_Impl,
      entities: List<PodcastFavoriteUserData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastFavoriteUserData.insert(_connection, entities)
      return g3a.a
    }

    // Writes every PodcastTagRelation, and runs only when called through this helper.
    private fun insertOrReplacePodcastTagRelations(
      impl: PlayableDao_Impl,
      entities: List<PodcastTagRelation>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastTagRelation.insert(_connection, entities)
      return g3a.a
    }

    // Uses the plain PodcastUserData adapter, unlike the ignore-style helpers above.
    private fun insertOrReplacePodcastUsers(
      impl: PlayableDao_Impl,
      entities: List<PodcastUserData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfPodcastUserData.insert(_connection, entities)
      return g3a.a
    }

    // Uses the plain StationCoreData adapter. insertOrIgnoreStationCoreData uses the _1 adapter
    // for the same type.
    private fun insertOrReplaceStationCores(
      impl: PlayableDao_Impl,
      entities: List<StationCoreData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationCoreData.insert(_connection, entities)
      return g3a.a
    }

    // Writes every StationDetailData through its single adapter.
    private fun insertOrReplaceStationDetails(
      impl: PlayableDao_Impl,
      entities: List<StationDetailData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationDetailData.insert(_connection, entities)
      return g3a.a
    }

    // Writes every StationFavoriteUserData through its single adapter.
    private fun insertOrReplaceStationFavorites(
      impl: PlayableDao_Impl,
      entities: List<StationFavoriteUserData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationFavoriteUserData.insert(_connection, entities)
      return g3a.a
    }

    // The public wrapper runInsertOrReplaceStationRecents calls this helper, which uses the plain
    // adapter, not the _1 one.
    private fun insertOrReplaceStationRecents(
      impl: PlayableDao_Impl,
      entities: List<StationRecentUserDataRaw>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationRecentUserDataRaw.insert(_connection, entities)
      return g3a.a
    }

    // Writes station tag relations. runInsertOrReplaceStationTagRelations forwards its arguments
    // here unchanged.
    private fun insertOrReplaceStationTagRelations(
      impl: PlayableDao_Impl,
      entities: List<StationTagRelation>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationTagRelation.insert(_connection, entities)
      return g3a.a
    }

    // Uses the plain StationUserData adapter, unlike the insertOrIgnore overload.
    private fun insertOrReplaceStationUsers(
      impl: PlayableDao_Impl,
      entities: List<StationUserData>,
      _connection: w88,
    ): g3a {
      impl.__insertAdapterOfStationUserData.insert(_connection, entities)
      return g3a.a
    }

    // The SQL renames favoriteId to id and favoriteTime to addedAt, and adds the constant type
    // 'PODCAST' to every row, keeping favoriteRank order. The result is List<*>.
    @JvmStatic
    public fun runFetchAllPodcastFavoriteItems(_connection: w88): List<*> =
        fetchAllPodcastFavoriteItems("SELECT favoriteId as id, 'PODCAST' as type, favoriteTime as addedAt FROM PodcastFavoriteUserData ORDER BY favoriteRank",
            _connection)

    // Forwards to insertOrReplacePodcastCores, which uses the plain PodcastCoreData adapter.
    @JvmStatic
    public fun runInsertOrReplacePodcastCores(
      impl: PlayableDao_Impl,
      entities: List<PodcastCoreData>,
      _connection: w88,
    ): g3a = insertOrReplacePodcastCores(impl, entities, _connection)

    // Forwards the caller SQL, both id sets and count to the helper unchanged, in the same
    // argument order.
    @JvmStatic
    public fun runDoUpdatePodcastsFollowed(
      _sql: String,
      followedPodcastIds: Set<String>,
      count: Int,
      unfollowedPodcastIds: Set<String>,
      _connection: w88,
    ): g3a = doUpdatePodcastsFollowed(_sql, followedPodcastIds, count, unfollowedPodcastIds, _connection)

    // The inner query joins StationCoreData to StationRecentUserData on id = stationId, drops rows
    // whose lastListenedAt is 0, and keeps only the newest one. The outer SELECT lists the 19
    // columns in the fixed 0–18 order getMostRecentStation reads.
    @JvmStatic
    public fun runGetMostRecentStation(impl: PlayableDao_Impl, _connection: w88): Station? =
        getMostRecentStation("SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM (SELECT * FROM StationCoreData c INNER JOIN StationRecentUserData u ON (c.id = u.stationId) WHERE lastListenedAt != 0 ORDER BY lastListenedAt DESC LIMIT 1)",
            impl, _connection)

    // Supplies SQL that selects podcastId only where isSubscribed = 1. Podcasts with any other
    // value in that column are left out.
    @JvmStatic
    public fun runFetchSubscriberIds(_connection: w88): List<String> =
        fetchSubscriberIds("SELECT podcastId FROM PodcastUserData WHERE isSubscribed = 1", _connection)

    // Public static entry point that writes station tag relations through the impl instance it is
    // given.
    @JvmStatic
    public fun runInsertOrReplaceStationTagRelations(
      impl: PlayableDao_Impl,
      entities: List<StationTagRelation>,
      _connection: w88,
    ): g3a = insertOrReplaceStationTagRelations(impl, entities, _connection)
  }
}
