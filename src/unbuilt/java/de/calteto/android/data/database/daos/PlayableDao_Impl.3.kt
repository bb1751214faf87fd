/*
 * Turns database rows for stations and podcasts into model objects, and offers static entry points
 * that pair fixed SQL text with statement bodies. Each private relationship fetcher takes a
 * connection and a map keyed by id strings. It queries one table with an IN clause built from
 * those keys and writes a model into the map for each returned row whose key the map already
 * holds. Converters obtained in the constructor turn stored text and numbers into lists and
 * instants while rows are read. The companion methods are the static way in: they pass SQL, the
 * instance and the connection on to statement bodies, or forward to the private fetchers.
 */
package de.calteto.android.data.database.daos

import androidx.room.RoomDatabase
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationUserData
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import kotlin.time.Instant
import unnamed.ConverterHolder
import unnamed.QueryBuilder
import unnamed.RelationFetchLambda
import unnamed.StatementUtils
import unnamed.TypeConverterScope
import unnamed.b98
import unnamed.dw
import unnamed.ebe
import unnamed.k9a
import unnamed.rq8
import unnamed.w88
import unnamed.zv

/**
 * Each instance needs the RoomDatabase at construction, because both converter holders are
 * requested from it before any fetcher can run.
 */
public class PlayableDao_Impl(
  __db: RoomDatabase,
) : PlayableDao() {
  /**
   * Invoked like a function inside the fetchers to reach FieldConverters, whose toInstant turns a
   * nullable Long column value into an Instant.
   */
  private val __fieldConverters: ConverterHolder<FieldConverters>

  /**
   * Invoked like a function inside the fetchers to reach ListConverters, whose toStringList turns
   * a nullable text column value into a List<String>.
   */
  private val __listConverters: ConverterHolder<ListConverters>

  init {
    // FieldConverters is built with no arguments, while ListConverters below takes the
    // TypeConverterScope handed to its factory; both are requested through ConverterHolder.get
    // against the same database.
    this.__fieldConverters = ConverterHolder.get<FieldConverters>(__db) {
      FieldConverters()
    }
    this.__listConverters = ConverterHolder.get<ListConverters>(__db, fun(scope: TypeConverterScope): ListConverters {
      return ListConverters(scope)
    })
  }

  /**
   * Matching is exact and case-sensitive, so "STATION" maps to MediaType.STATION, but "station" or
   * an empty string throws IllegalArgumentException carrying the rejected value.
   */
  private fun __MediaType_stringToEnum(_value: String): MediaType {
    when (_value) {
      "STATION" -> return MediaType.STATION
      "EPISODE" -> return MediaType.EPISODE
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Uses the same exact-match rule as the media type mapping: each of the seven names maps to its
   * TagType, and anything else, including a lower-case variant, throws IllegalArgumentException.
   */
  private fun __TagType_stringToEnum(_value: String): TagType {
    when (_value) {
      "STATION_CITY" -> return TagType.STATION_CITY
      "STATION_LANGUAGE" -> return TagType.STATION_LANGUAGE
      "PODCAST_LANGUAGE" -> return TagType.PODCAST_LANGUAGE
      "STATION_GENRE" -> return TagType.STATION_GENRE
      "STATION_TOPIC" -> return TagType.STATION_TOPIC
      "PODCAST_CATEGORY" -> return TagType.PODCAST_CATEGORY
      "STATION_COUNTRY" -> return TagType.STATION_COUNTRY
      else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
    }
  }

  /**
   * Fills a map of podcast ids to PodcastDetailData in place: callers put the wanted ids in as
   * keys first and read the filled values afterwards. Rows for ids not already in the map are
   * skipped, and ids with no row keep the value they had.
   */
  private fun __fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(_connection: w88, _map: dw): Unit {
    // Any exception from the block, including one from a converter, is rethrown unchanged by
    // onFailure, so callers see the original failure; return@runCatching only leaves the block and
    // counts as success.
    runCatching  {
      val _keySet: zv = _map.keys as zv
      val placeholders: rq8 = _keySet.a
      // With no keys there is nothing to ask for, so no statement is prepared and the map is left
      // as it was.
      if (placeholders.isEmpty()) {
        return@runCatching
      }
      // The value read from _map.c, not from the key set, decides between the single-query path
      // below and the hand-off to ebe.w.
      val _tmpuniquePodcastIdsCount: Int = _map.c
      // More than 999 keys are not queried in one IN clause here
      if (_tmpuniquePodcastIdsCount > 999) {
        // Above 999 keys the whole map is passed to ebe.w with a RelationFetchLambda carrying this
        // instance and connection. The false flag is shared by the single-value fetchers, while
        // the tag relation fetcher, whose map values are lists, passes true.
        ebe.w(_map, false, RelationFetchLambda(3, _connection, this))
        return@runCatching
      }
      // The SELECT column order fixes the hard-coded indexes below: podcastId is read at 0 and
      // aliases at 5, so adding or moving a column in this text means moving those constants too.
      var _stmt: b98 = StatementUtils.prepareWithPlaceholders(QueryBuilder.startQuery("SELECT `podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases` FROM `PodcastDetailData` WHERE `podcastId` IN ("), placeholders.c, ")", _connection)
      // The index starts at 1, as SQL parameter numbers do, and rises by one per key: keys "a"
      // then "b" are passed with 1 and 2, in key set iteration order.
      var _argIndex: Int = 1
      for (_item in _keySet) {
        val _item_1: String = _item as String
        _stmt.z(_argIndex, _item_1)
        _argIndex++
      }
      try {
        // When k9a.y gives -1 for the key column, the early return still passes through finally,
        // so the statement is closed and the map is left untouched.
        val _itemKeyIndex: Int = k9a.y(_stmt, "podcastId")
        if (_itemKeyIndex == -1) {
          return@runCatching
        }
        val _columnIndexOfPodcastId: Int = 0
        val _columnIndexOfHomepageUrl: Int = 1
        val _columnIndexOfDescription: Int = 2
        val _columnIndexOfFamilies: Int = 3
        val _columnIndexOfLanguages: Int = 4
        val _columnIndexOfAliases: Int = 5
        while (_stmt.x0()) {
          val _tmpKey: String = _stmt.m0(_itemKeyIndex)
          // Only ids the caller asked for are written; a returned row whose key is absent from the
          // map is read no further.
          if (_map.containsKey(_tmpKey)) {
            val _item_2: PodcastDetailData
            val _tmpPodcastId: String
            _tmpPodcastId = _stmt.m0(_columnIndexOfPodcastId)
            val _tmpHomepageUrl: String?
            if (_stmt.isNull(_columnIndexOfHomepageUrl)) {
              _tmpHomepageUrl = null
            } else {
              _tmpHomepageUrl = _stmt.m0(_columnIndexOfHomepageUrl)
            }
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.m0(_columnIndexOfDescription)
            }
            val _tmpFamilies: String?
            if (_stmt.isNull(_columnIndexOfFamilies)) {
              _tmpFamilies = null
            } else {
              _tmpFamilies = _stmt.m0(_columnIndexOfFamilies)
            }
            // Each nullable column is checked with isNull first, so a SQL NULL reaches
            // toStringList as a Kotlin null; what list comes back for null is decided by
            // ListConverters.
            val _tmpEmbedded: List<String> = __listConverters().toStringList(_tmpFamilies)
            val _tmpLanguages: String?
            if (_stmt.isNull(_columnIndexOfLanguages)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _stmt.m0(_columnIndexOfLanguages)
            }
            val _tmpToBeIgnored: List<String> = __listConverters().toStringList(_tmpLanguages)
            val _tmpAliases: String?
            if (_stmt.isNull(_columnIndexOfAliases)) {
              _tmpAliases = null
            } else {
              _tmpAliases = _stmt.m0(_columnIndexOfAliases)
            }
            val _tmpLanguages_1: List<String> = __listConverters().toStringList(_tmpAliases)
            // Arguments are positional: the lists built from families, languages and aliases go in
            // that order, whatever the local variable names say.
            _item_2 = PodcastDetailData(_tmpPodcastId,
                _tmpHomepageUrl,
                _tmpDescription,
                _tmpEmbedded,
                _tmpToBeIgnored,
                _tmpLanguages_1)
            // put replaces whatever value the caller stored under that key, so a second row with
            // the same podcastId would overwrite the first.
            _map.put(_tmpKey, _item_2)
          }
        }
      } finally {
        // Closing in finally releases the statement on normal exit, on the early return and when a
        // row fails to convert.
        _stmt.close()
      }
    }.onFailure  {
      throw it
    }
  }

  /**
   * Fills a map of favorite ids to PodcastFavoriteUserData under the same key, limit and write
   * rules as the detail fetcher, but keyed on favoriteId.
   */
  private fun __fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(_connection: w88, _map: dw): Unit {
    runCatching  {
      val _keySet: zv = _map.keys as zv
      val placeholders: rq8 = _keySet.a
      if (placeholders.isEmpty()) {
        return@runCatching
      }
      val _tmpuniquePodcastIdsCount: Int = _map.c
      // More than 999 keys are not queried in one IN clause here
      if (_tmpuniquePodcastIdsCount > 999) {
        ebe.w(_map, false, RelationFetchLambda(6, _connection, this))
        return@runCatching
      }
      // favoriteId, favoriteRank and favoriteTime are read at indexes 0, 1 and 2, matching this
      // column order.
      var _stmt: b98 = StatementUtils.prepareWithPlaceholders(QueryBuilder.startQuery("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `PodcastFavoriteUserData` WHERE `favoriteId` IN ("), placeholders.c, ")", _connection)
      var _argIndex: Int = 1
      for (_item in _keySet) {
        val _item_1: String = _item as String
        _stmt.z(_argIndex, _item_1)
        _argIndex++
      }
      try {
        val _itemKeyIndex: Int = k9a.y(_stmt, "favoriteId")
        if (_itemKeyIndex == -1) {
          return@runCatching
        }
        val _columnIndexOfFavoriteId: Int = 0
        val _columnIndexOfFavoriteRank: Int = 1
        val _columnIndexOfFavoriteTime: Int = 2
        while (_stmt.x0()) {
          val _tmpKey: String = _stmt.m0(_itemKeyIndex)
          if (_map.containsKey(_tmpKey)) {
            val _item_2: PodcastFavoriteUserData
            val _tmpFavoriteId: String
            _tmpFavoriteId = _stmt.m0(_columnIndexOfFavoriteId)
            val _tmpFavoriteRank: Int
            // The rank comes back as a Long and is narrowed with toInt, which keeps only the low
            // 32 bits of a value outside the Int range.
            _tmpFavoriteRank = _stmt.getLong(_columnIndexOfFavoriteRank).toInt()
            val _tmp: Long?
            if (_stmt.isNull(_columnIndexOfFavoriteTime)) {
              _tmp = null
            } else {
              _tmp = _stmt.getLong(_columnIndexOfFavoriteTime)
            }
            val _tmpFavoriteTime: Instant
            // A NULL favoriteTime becomes a null Long, which toInstant receives as is; a stored 0
            // is not NULL and is passed through as 0.
            val _tmp_1: Instant? = __fieldConverters().toInstant(_tmp)
            // The model needs a non-null time, so a null Instant makes error throw
            // IllegalStateException; onFailure rethrows it, and any rows not yet read are left
            // unfilled.
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
            } else {
              _tmpFavoriteTime = _tmp_1
            }
            _item_2 = PodcastFavoriteUserData(_tmpFavoriteId, _tmpFavoriteRank, _tmpFavoriteTime)
            _map.put(_tmpKey, _item_2)
          }
        }
      } finally {
        _stmt.close()
      }
    }.onFailure  {
      throw it
    }
  }

  /**
   * Unlike the other fetchers, the map values here are mutable lists, one per podcast id. Each
   * matching row is appended rather than replacing the value, so several rows with the same id all
   * land in that id's list, in result order.
   */
  private fun __fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(_connection: w88, _map: dw): Unit {
    runCatching  {
      val _keySet: zv = _map.keys as zv
      val placeholders: rq8 = _keySet.a
      if (placeholders.isEmpty()) {
        return@runCatching
      }
      val _tmpuniquePodcastIdsCount: Int = _map.c
      // More than 999 keys are not queried in one IN clause here
      if (_tmpuniquePodcastIdsCount > 999) {
        // The true flag sets this list-valued fetcher apart from the single-value ones once the
        // key count exceeds 999.
        ebe.w(_map, true, RelationFetchLambda(1, _connection, this))
        return@runCatching
      }
      // Rows are selected by `id`, and id, tagId and orderIndex are read at indexes 0, 1 and 2;
      // there is no ORDER BY, so list order follows the order in which the query returns rows.
      var _stmt: b98 = StatementUtils.prepareWithPlaceholders(QueryBuilder.startQuery("SELECT `id`,`tagId`,`orderIndex` FROM `PodcastTagRelation` WHERE `id` IN ("), placeholders.c, ")", _connection)
      var _argIndex: Int = 1
      for (_item in _keySet) {
        val _item_1: String = _item as String
        _stmt.z(_argIndex, _item_1)
        _argIndex++
      }
      try {
        val _itemKeyIndex: Int = k9a.y(_stmt, "id")
        if (_itemKeyIndex == -1) {
          return@runCatching
        }
        val _columnIndexOfId: Int = 0
        val _columnIndexOfTagId: Int = 1
        val _columnIndexOfOrderIndex: Int = 2
        while (_stmt.x0()) {
          val _tmpKey: String = _stmt.m0(_itemKeyIndex)
          // A key whose value is null is treated like a missing key and its rows are skipped, so
          // callers must put an empty list under every id they want filled.
          val _items: MutableList<PodcastTagRelation?>? = _map.get(_tmpKey) as MutableList<PodcastTagRelation?>?
          if (_items != null) {
            val _item_2: PodcastTagRelation
            val _tmpId: String
            _tmpId = _stmt.m0(_columnIndexOfId)
            val _tmpTagId: String
            _tmpTagId = _stmt.m0(_columnIndexOfTagId)
            val _tmpOrderIndex: Int
            // orderIndex is narrowed from Long to Int the same way as favoriteRank.
            _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
            _item_2 = PodcastTagRelation(_tmpId, _tmpTagId, _tmpOrderIndex)
            _items.add(_item_2)
          }
        }
      } finally {
        _stmt.close()
      }
    }.onFailure  {
      throw it
    }
  }

  /**
   * Fills a map of podcast ids to PodcastUserData with the same key, limit and write rules as the
   * detail fetcher.
   */
  private fun __fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(_connection: w88, _map: dw): Unit {
    runCatching  {
      val _keySet: zv = _map.keys as zv
      val placeholders: rq8 = _keySet.a
      if (placeholders.isEmpty()) {
        return@runCatching
      }
      val _tmpuniquePodcastIdsCount: Int = _map.c
      // More than 999 keys are not queried in one IN clause here
      if (_tmpuniquePodcastIdsCount > 999) {
        ebe.w(_map, false, RelationFetchLambda(2, _connection, this))
        return@runCatching
      }
      var _stmt: b98 = StatementUtils.prepareWithPlaceholders(QueryBuilder.startQuery("SELECT `podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed` FROM `PodcastUserData` WHERE `podcastId` IN ("), placeholders.c, ")", _connection)
      var _argIndex: Int = 1
      for (_item in _keySet) {
        val _item_1: String = _item as String
        _stmt.z(_argIndex, _item_1)
        _argIndex++
      }
      try {
        val _itemKeyIndex: Int = k9a.y(_stmt, "podcastId")
        if (_itemKeyIndex == -1) {
          return@runCatching
        }
        val _columnIndexOfPodcastId: Int = 0
        val _columnIndexOfPlayableInfo: Int = 1
        val _columnIndexOfDetailSeen: Int = 2
        val _columnIndexOfIsSubscribed: Int = 3
        val _columnIndexOfIsAutoDownload: Int = 4
        val _columnIndexOfSpeed: Int = 5
        while (_stmt.x0()) {
          val _tmpKey: String = _stmt.m0(_itemKeyIndex)
          if (_map.containsKey(_tmpKey)) {
            val _item_2: PodcastUserData
            val _tmpPodcastId: String
            _tmpPodcastId = _stmt.m0(_columnIndexOfPodcastId)
            val _tmpPlayableInfo: String?
            if (_stmt.isNull(_columnIndexOfPlayableInfo)) {
              _tmpPlayableInfo = null
            } else {
              _tmpPlayableInfo = _stmt.m0(_columnIndexOfPlayableInfo)
            }
            val _tmpDetailSeen: Boolean
            // The three flag columns are integers where any nonzero value counts as true: 0 gives
            // false, while 1 or 2 both give true.
            _tmpDetailSeen = _stmt.getLong(_columnIndexOfDetailSeen).toInt() != 0
            val _tmpIsSubscribed: Boolean
            _tmpIsSubscribed = _stmt.getLong(_columnIndexOfIsSubscribed).toInt() != 0
            val _tmpIsAutoDownload: Boolean
            _tmpIsAutoDownload = _stmt.getLong(_columnIndexOfIsAutoDownload).toInt() != 0
            val _tmpSpeed: Float
            // speed is read as a Double and narrowed to Float, so a stored value such as 1.1 comes
            // back as the nearest Float, not the exact double.
            _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
            _item_2 = PodcastUserData(_tmpPodcastId,
                _tmpPlayableInfo,
                _tmpDetailSeen,
                _tmpIsSubscribed,
                _tmpIsAutoDownload,
                _tmpSpeed)
            _map.put(_tmpKey, _item_2)
          }
        }
      } finally {
        _stmt.close()
      }
    }.onFailure  {
      throw it
    }
  }

  /**
   * Fills a map of station ids to StationDetailData. It repeats the podcast detail logic, keyed on
   * stationId, with two more nullable text columns, region and continent.
   */
  private fun __fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(_connection: w88, _map: dw): Unit {
    runCatching  {
      val _keySet: zv = _map.keys as zv
      val placeholders: rq8 = _keySet.a
      if (placeholders.isEmpty()) {
        return@runCatching
      }
      val _tmpuniqueStationIdsCount: Int = _map.c
      // More than 999 keys are not queried in one IN clause here
      if (_tmpuniqueStationIdsCount > 999) {
        ebe.w(_map, false, RelationFetchLambda(9, _connection, this))
        return@runCatching
      }
      // stationId through continent are read at indexes 0 to 7, so this column list and the
      // constants below must stay in step.
      var _stmt: b98 = StatementUtils.prepareWithPlaceholders(QueryBuilder.startQuery("SELECT `stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent` FROM `StationDetailData` WHERE `stationId` IN ("), placeholders.c, ")", _connection)
      var _argIndex: Int = 1
      for (_item in _keySet) {
        val _item_1: String = _item as String
        _stmt.z(_argIndex, _item_1)
        _argIndex++
      }
      try {
        val _itemKeyIndex: Int = k9a.y(_stmt, "stationId")
        if (_itemKeyIndex == -1) {
          return@runCatching
        }
        val _columnIndexOfStationId: Int = 0
        val _columnIndexOfHomepageUrl: Int = 1
        val _columnIndexOfDescription: Int = 2
        val _columnIndexOfFamilies: Int = 3
        val _columnIndexOfLanguages: Int = 4
        val _columnIndexOfAliases: Int = 5
        val _columnIndexOfRegion: Int = 6
        val _columnIndexOfContinent: Int = 7
        while (_stmt.x0()) {
          val _tmpKey: String = _stmt.m0(_itemKeyIndex)
          if (_map.containsKey(_tmpKey)) {
            val _item_2: StationDetailData
            val _tmpStationId: String
            _tmpStationId = _stmt.m0(_columnIndexOfStationId)
            val _tmpHomepageUrl: String?
            if (_stmt.isNull(_columnIndexOfHomepageUrl)) {
              _tmpHomepageUrl = null
            } else {
              _tmpHomepageUrl = _stmt.m0(_columnIndexOfHomepageUrl)
            }
            val _tmpDescription: String?
            if (_stmt.isNull(_columnIndexOfDescription)) {
              _tmpDescription = null
            } else {
              _tmpDescription = _stmt.m0(_columnIndexOfDescription)
            }
            val _tmpFamilies: String?
            if (_stmt.isNull(_columnIndexOfFamilies)) {
              _tmpFamilies = null
            } else {
              _tmpFamilies = _stmt.m0(_columnIndexOfFamilies)
            }
            val _tmpEmbedded: List<String> = __listConverters().toStringList(_tmpFamilies)
            val _tmpLanguages: String?
            if (_stmt.isNull(_columnIndexOfLanguages)) {
              _tmpLanguages = null
            } else {
              _tmpLanguages = _stmt.m0(_columnIndexOfLanguages)
            }
            val _tmpToBeIgnored: List<String> = __listConverters().toStringList(_tmpLanguages)
            val _tmpAliases: String?
            if (_stmt.isNull(_columnIndexOfAliases)) {
              _tmpAliases = null
            } else {
              _tmpAliases = _stmt.m0(_columnIndexOfAliases)
            }
            val _tmpLanguages_1: List<String> = __listConverters().toStringList(_tmpAliases)
            val _tmpRegion: String?
            if (_stmt.isNull(_columnIndexOfRegion)) {
              _tmpRegion = null
            } else {
              _tmpRegion = _stmt.m0(_columnIndexOfRegion)
            }
            val _tmpContinent: String?
            if (_stmt.isNull(_columnIndexOfContinent)) {
              _tmpContinent = null
            } else {
              _tmpContinent = _stmt.m0(_columnIndexOfContinent)
            }
            // The positional rule from the podcast detail model applies here too, with region and
            // continent as the last two arguments.
            _item_2 = StationDetailData(_tmpStationId,
                _tmpHomepageUrl,
                _tmpDescription,
                _tmpEmbedded,
                _tmpToBeIgnored,
                _tmpLanguages_1,
                _tmpRegion,
                _tmpContinent)
            _map.put(_tmpKey, _item_2)
          }
        }
      } finally {
        _stmt.close()
      }
    }.onFailure  {
      throw it
    }
  }

  // Static bridges that supply the SQL text and forward to the statement bodies
  public companion object {
    @JvmStatic
    public fun runUpdatePodcastFollowed(
      podcastId: String,
      isSubscribed: Int,
      connection: w88,
    ) {
      // Arguments follow the order of the placeholders in the SQL: isSubscribed fills the SET
      // value first and podcastId the WHERE value second.
      return doUpdatePodcastFollowedLambda("UPDATE PodcastUserData SET isSubscribed = ? WHERE podcastId = ?",
          isSubscribed,
          podcastId, connection)
    }

    @JvmStatic
    public fun runGetAllRecentStations(
      limit: Int,
      connection: w88,
      impl: PlayableDao_Impl,
    ): List<Station> {
      // The inner query joins core station data with recent user data, drops rows whose
      // lastListenedAt is 0 and keeps the newest `limit` rows; the outer SELECT then narrows each
      // row to the station columns. With limit 3 and five listened stations, only the three most
      // recent come back, newest first.
      return getAllRecentStationsLambda("SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM (SELECT * FROM StationCoreData c INNER JOIN StationRecentUserData u ON (c.id = u.stationId) WHERE lastListenedAt != 0 ORDER BY lastListenedAt DESC LIMIT ?)",
          limit, impl, connection)
    }

    @JvmStatic
    public fun runFetchNotSyncedRecentStationItems(impl: PlayableDao_Impl,
        connection: w88): List<*> {
      // Rows are reshaped into one playable form: stationId is renamed to id, type is the constant
      // 'STATION' and playbackProgress is the constant -1. Only rows with isSynced = 0 are
      // returned, oldest listen first.
      return fetchNotSyncedRecentStationItemsLambda("SELECT uuid, stationId as id, 'STATION' as type, lastListenedAt, -1 as playbackProgress, isSynced, isMarkedForDeletion FROM StationRecentUserDataRaw WHERE isSynced = 0 ORDER BY lastListenedAt",
          impl, connection)
    }

    @JvmStatic
    public fun runInsertOrReplacePodcastDetails(
      impl: PlayableDao_Impl,
      list: List<PodcastDetailData>,
      connection: w88,
    ) {
      return insertOrReplacePodcastDetailsLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runInsertOrReplacePodcastUsers(
      impl: PlayableDao_Impl,
      list: List<PodcastUserData>,
      connection: w88,
    ) {
      return insertOrReplacePodcastUsersLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runInsertOrReplaceStationCores(
      impl: PlayableDao_Impl,
      list: List<StationCoreData>,
      connection: w88,
    ) {
      return insertOrReplaceStationCoresLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runFetchTagRelation1(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      // runFetchTagRelation1 and runFetchTagRelation forward to two distinct instance fetchers
      // with the same connection and map, letting callers reach them through a static call.
      return impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(connection, map)
    }

    @JvmStatic
    public fun runInsertOrIgnorePodcastCore(
      impl: PlayableDao_Impl,
      `data`: PodcastCoreData,
      connection: w88,
    ): Long {
      return insertOrIgnoreLambda5(impl, `data`, connection)
    }

    @JvmStatic
    public fun runDoUpdateDetailSeenStation(stationId: String, connection: w88) {
      // detailSeen is set to the literal 1 rather than to a bound value, so this statement can
      // only mark a station as seen, never clear the flag.
      return doUpdateDetailSeenStationLambda("UPDATE StationUserData SET detailSeen = 1 WHERE stationId = ?",
          stationId, connection)
    }

    @JvmStatic
    public fun runUpdateListsModifiedByPodcasts(
      stationId: String,
      listId: Long,
      set: Set<String>,
      connection: w88,
    ) {
      return updateListsModifiedByPodcastsLambda(stationId, listId, set, connection)
    }

    @JvmStatic
    public fun runInsertOrReplaceStationFavorites(
      impl: PlayableDao_Impl,
      list: List<StationUserData>,
      connection: w88,
    ) {
      return insertOrReplaceStationFavoritesLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runUpdateListsModifiedByStations(
      stationId: String,
      listId: Long,
      set: Set<String>,
      connection: w88,
    ) {
      return updateListsModifiedByStationsLambda(stationId, listId, set, connection)
    }

    @JvmStatic
    public fun runFetchTagRelation(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      return impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(connection, map)
    }

    @JvmStatic
    public fun runInsertOrIgnoreStationCoreData(
      impl: PlayableDao_Impl,
      list: List<StationCoreData>,
      connection: w88,
    ): List<Long> {
      return insertOrIgnoreStationCoreDataLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runFetchAllAutoDownloadStates(connection: w88): List<*> {
      return fetchAllAutoDownloadStatesLambda("SELECT * FROM AutoDownloadState", connection)
    }

    @JvmStatic
    public fun runFetchStationsForListOrderFavorite(
      listId: Long,
      limit: Int,
      statement: b98,
    ) {
      // This bridge and runFetchPodcastFavorites receive an already prepared statement instead of
      // a connection, so no SQL text is supplied here.
      return fetchStationsForListOrderFavoriteLambda(listId, limit, statement)
    }

    @JvmStatic
    public fun runGetPodcastFavoriteCount(connection: w88): Int? {
      // COUNT(favoriteId) counts only rows whose favoriteId is not NULL; the Int? return type
      // leaves room for the lambda to report no value.
      return getPodcastFavoriteCountLambda("SELECT COUNT(favoriteId) FROM PodcastFavoriteUserData",
          connection)
    }

    @JvmStatic
    public fun runFetchPodcastTagRelations(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      // The private fetchers are reached through private companion adapters that take the instance
      // as their first argument; Kotlin lets a companion object call its enclosing class's private
      // members.
      return this.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelationLambda(impl,
          connection, map)
    }

    @JvmStatic
    public fun runFetchStationImmediate(
      stationId: String,
      impl: PlayableDao_Impl,
      connection: w88,
    ): Station? {
      // Only the row whose id equals the bound stationId is selected; the nullable result leaves
      // room for no match.
      return fetchStationImmediateLambda("SELECT * FROM StationCoreData WHERE id = ?", stationId,
          impl, connection)
    }

    @JvmStatic
    public fun runInsertOrIgnoreStationRelations(
      impl: PlayableDao_Impl,
      list: List<*>,
      connection: w88,
    ) {
      return insertOrIgnoreStationRelationsLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runDeleteStationRelations(playableListId: Long, connection: w88) {
      // Removes every list relation row for the given list id, whatever station each row points
      // to.
      return deleteStationRelationsLambda("DELETE FROM StationListRelation WHERE playableListId = ?",
          playableListId, connection)
    }

    @JvmStatic
    public fun runFetchLastFavoriteStation(impl: PlayableDao_Impl,
        connection: w88): Station? {
      // Favorites are sorted by favoriteRank ascending and cut to one row, so the station with the
      // lowest rank is returned: with ranks 0, 1 and 2, the rank-0 station wins.
      return fetchLastFavoriteStationImmediateLambda("SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM (SELECT * FROM StationCoreData c INNER JOIN StationFavoriteUserData u ON (c.id = u.favoriteId) ORDER BY favoriteRank LIMIT 1)",
          impl, connection)
    }

    @JvmStatic
    public fun runGetAllStationRecentsUserDataRaw(impl: PlayableDao_Impl,
        connection: w88): List<StationRecentUserDataRaw> {
      // There is no WHERE clause, so every raw recent row is read, synced or not, and including
      // rows flagged isMarkedForDeletion.
      return getAllStationRecentsUserDataRawLambda("SELECT * FROM StationRecentUserDataRaw", impl,
          connection)
    }

    @JvmStatic
    public fun runDeleteRecentStation(stationId: String, connection: w88) {
      // Deletes all raw recent rows for the station outright, rather than setting their
      // isMarkedForDeletion flag.
      return deleteRecentStationLambda("DELETE FROM StationRecentUserDataRaw WHERE stationId = ?",
          stationId, connection)
    }

    @JvmStatic
    public fun runFetchPodcastFavoriteUserDataRelations(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      return this.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserDataLambda(impl,
          connection, map)
    }

    @JvmStatic
    public fun runFetchStations(
      sql: String,
      collection: Collection<String>,
      impl: PlayableDao_Impl,
      connection: w88,
    ): List<Station> {
      // The SQL text comes from the caller here, together with the id collection; every other
      // bridge that supplies SQL uses fixed text written in this object.
      return fetchStationsLambda(sql, collection, impl, connection)
    }

    @JvmStatic
    public fun runFetchPodcastDetailRelations(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      return this.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailDataLambda(impl,
          connection, map)
    }

    @JvmStatic
    public fun runInsertOrIgnoreStationUserData(
      impl: PlayableDao_Impl,
      `data`: StationUserData,
      connection: w88,
    ): Long {
      return insertOrIgnoreLambda3(impl, `data`, connection)
    }

    @JvmStatic
    public fun runFetchAllPodcastsForList(
      listId: Long,
      impl: PlayableDao_Impl,
      connection: w88,
    ): List<*> {
      // Podcasts come back in the list's insertIndex order, and the inner join excludes any
      // podcast with no PodcastListRelation row for this list.
      return fetchAllPodcastsForListLambda("SELECT p.* FROM PodcastCoreData p INNER JOIN PodcastListRelation r ON (p.id = r.podcastId) WHERE r.playableListId = ? ORDER BY r.insertIndex",
          listId, impl, connection)
    }

    @JvmStatic
    public fun runInsertOrIgnoreStationCore(
      impl: PlayableDao_Impl,
      `data`: StationCoreData,
      connection: w88,
    ): Long {
      return insertOrIgnoreLambda1(impl, `data`, connection)
    }

    @JvmStatic
    public fun runCreateListConverters(scope: TypeConverterScope): ListConverters {
      return __listConvertersLambda(scope)
    }

    @JvmStatic
    public fun runInsertOrIgnoreStationRecent(
      impl: PlayableDao_Impl,
      raw: StationRecentUserDataRaw,
      connection: w88,
    ): Long {
      return insertOrIgnoreLambda2(impl, raw, connection)
    }

    @JvmStatic
    public fun runInsertOrReplacePodcastFavorites(
      impl: PlayableDao_Impl,
      list: List<PodcastFavoriteUserData>,
      connection: w88,
    ) {
      return insertOrReplacePodcastFavoritesLambda(impl, list, connection)
    }

    @JvmStatic
    public fun runFetchAllStationsForList(
      listId: Long,
      impl: PlayableDao_Impl,
      connection: w88,
    ): List<Station> {
      // Has the same shape as the podcast list query: it joins StationCoreData with
      // StationListRelation for one list and orders by insertIndex.
      return fetchAllStationsForListLambda("SELECT p.* FROM StationCoreData p INNER JOIN StationListRelation r ON (p.id = r.stationId) WHERE r.playableListId = ? ORDER BY r.insertIndex",
          listId, impl, connection)
    }

    @JvmStatic
    public fun runFetchStationRecentUserDataRelations(
      impl: PlayableDao_Impl,
      connection: w88,
      map: dw,
    ) {
      return impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(connection,
          map)
    }

    @JvmStatic
    public fun runFetchPodcastFavorites(limit: Int, statement: b98) {
      return fetchPodcastFavoritesLambda(limit, statement)
    }

    @JvmStatic
    public fun runFetchFavoritePodcastIdsImmediate(connection: w88): List<String> {
      // Returns only the favorite ids, sorted by favoriteRank ascending, so the first element
      // belongs to the lowest-ranked favorite.
      return fetchFavoritePodcastIdsImmediateLambda("SELECT favoriteId FROM PodcastFavoriteUserData ORDER BY favoriteRank",
          connection)
    }

    /**
     * Each of these private adapters takes the instance as an explicit receiver parameter and
     * calls the matching private fetcher with the connection and map unchanged.
     */
    private fun __fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailDataLambda(
      _receiver: PlayableDao_Impl,
      _param1: w88,
      _param2: dw,
    ) {
      return _receiver.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(_param1,
          _param2)
    }

    private fun __fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserDataLambda(
      _receiver: PlayableDao_Impl,
      _param1: w88,
      _param2: dw,
    ) {
      return _receiver.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(_param1,
          _param2)
    }

    private fun __fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelationLambda(
      _receiver: PlayableDao_Impl,
      _param1: w88,
      _param2: dw,
    ) {
      return _receiver.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(_param1,
          _param2)
    }

    private fun __fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserDataLambda(
      _receiver: PlayableDao_Impl,
      _param1: w88,
      _param2: dw,
    ) {
      return _receiver.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(_param1,
          _param2)
    }

    private fun __fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailDataLambda(
      _receiver: PlayableDao_Impl,
      _param1: w88,
      _param2: dw,
    ) {
      return _receiver.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(_param1,
          _param2)
    }
  }
}
