/*
 * Builds one page of Episode objects from a single statement in two passes. The first scan only
 * gathers each row's index-0 value as a key in four maps, one for each related type. The dao's
 * four fetch-relationship methods then fill those maps over the same connection. A second scan
 * reads indices 0 to 16 into EpisodeCoreData and looks up each row's four related objects by that
 * same key. The fetches must sit between the two scans, because the second scan only reads the
 * maps.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData

import unnamed.b98
import unnamed.dw
import unnamed.l68
import unnamed.s68
import unnamed.sb5
import unnamed.sra
import unnamed.w88

/**
 * Paging source for the download episodes. Every row of a page is turned into an [Episode]
 * together with its user, external, bookmark and recent data, which are fetched by episode id.
 */
internal class DownloadEpisodesConverter(
    sourceQuery: s68,
    private val _dao: EpisodeDao_Impl,
    db: l68,
    observedTables: Array<String>,
) :
    sb5<Episode>(sourceQuery, db, observedTables) {
  /**
   * The Episodes come back in the order the statement yields its rows. An empty page gives an
   * empty list: both loops do nothing, and the fetches receive maps with no keys.
   */
  override suspend fun convertRows(limitOffsetQuery: s68, itemCount: Int): List<Episode> {
    return sra.G(_dao.__db, true, false) { _connection: w88 ->
      val _stmt: b98 = _connection.B0(limitOffsetQuery.a)
      // The b callback of limitOffsetQuery runs on the fresh statement before the first scan, so
      // both scans work on the statement as b left it.
      limitOffsetQuery.b.invoke(_stmt)
      try {
        // The four maps share one key set. Every row puts its index-0 value into each map, paired
        // with null, so each fetch below receives exactly the keys of this page.
        val _map: dw<String, EpisodeUserData?> = dw(0)
        val _map_1: dw<String, EpisodeExternalData?> = dw(0)
        val _map_2: dw<String, EpisodeBookmarkUserData?> = dw(0)
        val _map_3: dw<String, EpisodeRecentUserData?> = dw(0)
        // first pass collects the episode ids of the page
        while (_stmt.x0()) {
          val _key: String = _stmt.m0(0)
          _map.put(_key, null)
          val _key_1: String = _stmt.m0(0)
          _map_1.put(_key_1, null)
          val _key_2: String = _stmt.m0(0)
          _map_2.put(_key_2, null)
          val _key_3: String = _stmt.m0(0)
          _map_3.put(_key_3, null)
        }
        // The second loop walks _stmt again after this reset. The fetches in between use
        // _connection and the maps, not _stmt.
        _stmt.reset()
        // All four fetches get _connection, so they run on the same connection that produced the
        // page statement.
        _dao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(_connection, _map)
        _dao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(_connection, _map_1)
        _dao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(_connection,
            _map_2)
        _dao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(_connection,
            _map_3)
        val _result: MutableList<Episode> = ArrayList<Episode>()
        while (_stmt.x0()) {
          val _item: Episode
          val _tmpId: String
          // Indices 0 to 16 follow the EpisodeCoreData constructor order and the column list of
          // the EpisodeCoreData insert adapters, which number the same fields 1 to 17. For
          // example, index 14 here is publishDate, which those adapters bind as parameter 15.
          _tmpId = _stmt.m0(0)
          val _tmpTitle: String
          _tmpTitle = _stmt.m0(1)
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
          val _tmpParentTitle: String?
          if (_stmt.isNull(11)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.m0(11)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(12)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.m0(12)
          }
          val _tmpParentId: String
          // id, title and parentId (indices 0, 1 and 13) are read without an isNull check,
          // matching their non-null types. Every other column becomes null when isNull reports it.
          _tmpParentId = _stmt.m0(13)
          val _tmpPublishDate: Long?
          if (_stmt.isNull(14)) {
            _tmpPublishDate = null
          } else {
            _tmpPublishDate = _stmt.getLong(14)
          }
          val _tmpDuration: Int?
          if (_stmt.isNull(15)) {
            _tmpDuration = null
          } else {
            // Duration is read as a Long and narrowed with toInt, which keeps only the low 32
            // bits. A stored 4294967301 (2^32 + 5) therefore comes back as 5.
            _tmpDuration = _stmt.getLong(15).toInt()
          }
          val _tmpUrl: String?
          if (_stmt.isNull(16)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.m0(16)
          }
          val _tmpCore: EpisodeCoreData = EpisodeCoreData(_tmpId, _tmpTitle, _tmpLogo44x44,
              _tmpLogo100x100, _tmpLogo175x175, _tmpLogo300x300, _tmpLogo630x630, _tmpLogo1200x1200,
              _tmpLogo2160x2160, _tmpStrikingColor1, _tmpStrikingColor2, _tmpParentTitle,
              _tmpDescription, _tmpParentId, _tmpPublishDate, _tmpDuration, _tmpUrl)
          val _tmpUserData: EpisodeUserData?
          val _key_4: String
          _key_4 = _stmt.m0(0)
          // Each lookup uses the same index-0 value that keyed the map in the first scan. The map
          // value types are nullable, so an Episode can carry null for any of its four related
          // parts.
          _tmpUserData = _map.get(_key_4)
          val _tmpExternalData: EpisodeExternalData?
          val _key_5: String
          _key_5 = _stmt.m0(0)
          _tmpExternalData = _map_1.get(_key_5)
          val _tmpBookmarkData: EpisodeBookmarkUserData?
          val _key_6: String
          _key_6 = _stmt.m0(0)
          _tmpBookmarkData = _map_2.get(_key_6)
          val _tmpRecentData: EpisodeRecentUserData?
          val _key_7: String
          _key_7 = _stmt.m0(0)
          _tmpRecentData = _map_3.get(_key_7)
          _item = Episode(_tmpCore, _tmpUserData, _tmpExternalData, _tmpBookmarkData,
              _tmpRecentData)
          _result.add(_item)
        }
        // _result is the last expression of the try block, and so it is the value the lambda
        // yields. The finally block still runs after it and closes _stmt, both on success and on
        // any exception from the reads or fetches.
        _result
      } finally {
        _stmt.close()
      }
    }
  }
}
