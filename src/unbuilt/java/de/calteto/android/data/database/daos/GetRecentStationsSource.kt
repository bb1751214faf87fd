/*
 * Turns one page of recent-station rows into Station objects with the same two-pass flow as
 * FetchStationsForListOrderFavoriteSource: a first pass registers each row's id in six
 * collections, the DAO's relationship fetchers receive those collections on the same connection,
 * and a second pass builds each Station. Every column is read at a fixed position instead of a
 * looked-up index, so the query must return the id first and the other core columns in exactly the
 * order read below.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Station
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationDetailData
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserData
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserData
import de.calteto.android.base.models.Stream
import de.calteto.android.base.models.Tag
import unnamed.b98
import unnamed.dw
import unnamed.l68
import unnamed.s68
import unnamed.sb5
import unnamed.sra
import unnamed.wm5

/**
 * Paging source that loads recent stations together with their detail, user, favorite, recent and tag
 * relations, reading the columns by fixed position.
 */
internal class GetRecentStationsSource(
  query: s68,
  private val _dao: PlayableDao_Impl,
  _db: l68,
  vararg tables: String
) : sb5<Station>(query, _db, *tables) {
  /**
   * Returns one Station per row, in row order; the statement is closed in the finally block
   * whether or not conversion fails.
   */
  public override suspend
      fun convertRows(limitOffsetQuery: s68, itemCount: Int): List<Station> =
      sra.G(_dao.__db, true, false) { connection ->
    val _stmt: b98 = connection.B0(limitOffsetQuery.a)
    limitOffsetQuery.b.invoke(_stmt)
    try {
      // The collections start empty; the first pass adds one entry per distinct id, null for the
      // four single-value kinds and an empty list for tags and tag relations.
      val _collectionDetail: dw<String, StationDetailData?> = dw<String, StationDetailData?>(0)
      val _collectionUserData: dw<String, StationUserData?> = dw<String, StationUserData?>(0)
      val _collectionFavoriteData: dw<String, StationFavoriteUserData?> =
          dw<String, StationFavoriteUserData?>(0)
      val _collectionRecentData: dw<String, StationRecentUserData?> =
          dw<String, StationRecentUserData?>(0)
      val _collectionTags: dw<String, MutableList<Tag>> = dw<String, MutableList<Tag>>(0)
      val _collectionTagRelations: dw<String, MutableList<StationTagRelation>> =
          dw<String, MutableList<StationTagRelation>>(0)
      // Position 0 is the station id; it is the only column read in this pass and is the key in
      // every collection.
      while (_stmt.x0()) {
        _collectionDetail.put(_stmt.m0(0), null)
        _collectionUserData.put(_stmt.m0(0), null)
        _collectionFavoriteData.put(_stmt.m0(0), null)
        _collectionRecentData.put(_stmt.m0(0), null)
        // A list is only created for a new id, so rows repeating an id keep the list already
        // stored.
        val _key_4: String = _stmt.m0(0)
        if (!_collectionTags.containsKey(_key_4)) {
          _collectionTags.put(_key_4, mutableListOf<Tag>())
        }
        val _key_5: String = _stmt.m0(0)
        if (!_collectionTagRelations.containsKey(_key_5)) {
          _collectionTagRelations.put(_key_5, mutableListOf<StationTagRelation>())
        }
      }
      // Reset so the second loop reads the same rows again from the start.
      _stmt.reset()
      // The fetchers must run after every id is registered and before the second loop, which reads
      // their results from the collections.
      _dao.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(connection,
          _collectionDetail)
      _dao.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(connection,
          _collectionUserData)
      _dao.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(connection,
          _collectionFavoriteData)
      _dao.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(connection,
          _collectionRecentData)
      _dao.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(connection, _collectionTags)
      _dao.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(connection,
          _collectionTagRelations)
      val _result: MutableList<Station> = mutableListOf<Station>()
      while (_stmt.x0()) {
        val _item: Station
        val _tmpId: String
        // Position map for the core data: 0 id, 1 name, 2 to 8 the seven logo sizes from 44x44 up
        // to 2160x2160, 9 and 10 the striking colors, 11 hasValidStreams, 12 isBlocked, 13
        // adParams, 14 streams, 15 city, 16 country, 17 topics, 18 genres. A query with another
        // column order would put values into the wrong fields.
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
        // Integer flags: any non-zero value at position 11 or 12 reads as true and 0 as false;
        // neither column is null-checked.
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
        // The text at position 14 is turned into a stream list by the field converters even when
        // it is SQL NULL, in which case null is passed in.
        val _tmpStreams: List<Stream>
        val _tmp_2: String?
        if (_stmt.isNull(14)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.m0(14)
        }
        _tmpStreams = _dao.__fieldConverters().toStreams(_tmp_2)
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
        // Positions 17 and 18 go through the list converters the same way.
        val _tmpTopics: List<String>
        val _tmp_3: String?
        if (_stmt.isNull(17)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.m0(17)
        }
        _tmpTopics = _dao.__listConverters().toStringList(_tmp_3)
        val _tmpGenres: List<String>
        val _tmp_4: String?
        if (_stmt.isNull(18)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.m0(18)
        }
        _tmpGenres = _dao.__listConverters().toStringList(_tmp_4)
        // The six related values are taken by re-reading the id at position 0, so each Station
        // gets the data stored under its own id.
        _item = Station(StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres),_collectionDetail.get(_stmt.m0(0)),_collectionUserData.get(_stmt.m0(0)),_collectionFavoriteData.get(_stmt.m0(0)),_collectionRecentData.get(_stmt.m0(0)),wm5.Y(_stmt.m0(0), _collectionTags),wm5.Y(_stmt.m0(0), _collectionTagRelations))
        _result.add(_item)
      }
      // The list is the block's result and thus what the method returns.
      _result
    } finally {
      _stmt.close()
    }
  }
}
