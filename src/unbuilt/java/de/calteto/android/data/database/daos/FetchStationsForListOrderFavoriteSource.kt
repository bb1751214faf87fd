/*
 * Turns one page of a station query into Station objects in two passes over the same statement.
 * The first pass reads only each row's id and registers it in six collections, one per kind of
 * related data. The DAO's relationship fetchers then get the same connection and those
 * collections, and the second pass reads every core column and pairs the row with the related
 * values stored under its id. Column indices are taken once, from the column names, before either
 * pass. The statement is closed in a finally block whether or not building a row fails.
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
import unnamed.k9a
import unnamed.l68
import unnamed.s68
import unnamed.sb5
import unnamed.sra
import unnamed.wm5

/**
 * Paging source that loads stations together with their detail, user, favorite, recent and tag relations,
 * resolving the columns by name.
 */
internal class FetchStationsForListOrderFavoriteSource(
  query: s68,
  private val _dao: PlayableDao_Impl,
  _db: l68,
  vararg tables: String
) : sb5<Station>(query, _db, *tables) {
  /**
   * Returns one Station per row, in the order the rows are read in the second loop.
   */
  public override suspend
      fun convertRows(limitOffsetQuery: s68, itemCount: Int): List<Station> =
      sra.G(_dao.__db, true, false) { connection ->
    val _stmt: b98 = connection.B0(limitOffsetQuery.a)
    limitOffsetQuery.b.invoke(_stmt)
    try {
      // Each index is looked up once here and reused for every row in both passes, so neither loop
      // does a name lookup.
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
      val _columnIndexOfHasValidStreams: Int = k9a.z(_stmt, "hasValidStreams")
      val _columnIndexOfIsBlocked: Int = k9a.z(_stmt, "isBlocked")
      val _columnIndexOfAdParams: Int = k9a.z(_stmt, "adParams")
      val _columnIndexOfStreams: Int = k9a.z(_stmt, "streams")
      val _columnIndexOfCity: Int = k9a.z(_stmt, "city")
      val _columnIndexOfCountry: Int = k9a.z(_stmt, "country")
      val _columnIndexOfTopics: Int = k9a.z(_stmt, "topics")
      val _columnIndexOfGenres: Int = k9a.z(_stmt, "genres")
      // The six collections start empty and are filled with station ids in the first pass; detail,
      // user, favorite and recent data allow null values, while tags and tag relations hold one
      // list per id.
      val _collectionDetail: dw<String, StationDetailData?> = dw<String, StationDetailData?>(0)
      val _collectionUserData: dw<String, StationUserData?> = dw<String, StationUserData?>(0)
      val _collectionFavoriteData: dw<String, StationFavoriteUserData?> =
          dw<String, StationFavoriteUserData?>(0)
      val _collectionRecentData: dw<String, StationRecentUserData?> =
          dw<String, StationRecentUserData?>(0)
      val _collectionTags: dw<String, MutableList<Tag>> = dw<String, MutableList<Tag>>(0)
      val _collectionTagRelations: dw<String, MutableList<StationTagRelation>> =
          dw<String, MutableList<StationTagRelation>>(0)
      // First pass: only the id column is read. The four single-value collections get the id with
      // a null placeholder, so a station with no related row still has an entry.
      while (_stmt.x0()) {
        _collectionDetail.put(_stmt.m0(_columnIndexOfId), null)
        _collectionUserData.put(_stmt.m0(_columnIndexOfId), null)
        _collectionFavoriteData.put(_stmt.m0(_columnIndexOfId), null)
        _collectionRecentData.put(_stmt.m0(_columnIndexOfId), null)
        val _key_4: String = _stmt.m0(_columnIndexOfId)
        // The list is created only when the id is new, so a repeated id in the rows keeps the list
        // already stored instead of getting a fresh empty one.
        if (!_collectionTags.containsKey(_key_4)) {
          _collectionTags.put(_key_4, mutableListOf<Tag>())
        }
        val _key_5: String = _stmt.m0(_columnIndexOfId)
        if (!_collectionTagRelations.containsKey(_key_5)) {
          _collectionTagRelations.put(_key_5, mutableListOf<StationTagRelation>())
        }
      }
      // Reset after the first pass so the second loop can read the same rows from the start.
      _stmt.reset()
      // All six fetchers run on the same connection after every id is registered and before any
      // Station is built, because the second pass reads their results from the collections by id;
      // running them after the second loop would leave only the placeholders from the first pass.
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
        // The id is read without a null check, unlike name and the other nullable text columns,
        // which become null when the column is SQL NULL.
        _tmpId = _stmt.m0(_columnIndexOfId)
        val _tmpName: String?
        if (_stmt.isNull(_columnIndexOfName)) {
          _tmpName = null
        } else {
          _tmpName = _stmt.m0(_columnIndexOfName)
        }
        val _tmpLogo44x44: String?
        if (_stmt.isNull(_columnIndexOfLogo44x44)) {
          _tmpLogo44x44 = null
        } else {
          _tmpLogo44x44 = _stmt.m0(_columnIndexOfLogo44x44)
        }
        val _tmpLogo100x100: String?
        if (_stmt.isNull(_columnIndexOfLogo100x100)) {
          _tmpLogo100x100 = null
        } else {
          _tmpLogo100x100 = _stmt.m0(_columnIndexOfLogo100x100)
        }
        val _tmpLogo175x175: String?
        if (_stmt.isNull(_columnIndexOfLogo175x175)) {
          _tmpLogo175x175 = null
        } else {
          _tmpLogo175x175 = _stmt.m0(_columnIndexOfLogo175x175)
        }
        val _tmpLogo300x300: String?
        if (_stmt.isNull(_columnIndexOfLogo300x300)) {
          _tmpLogo300x300 = null
        } else {
          _tmpLogo300x300 = _stmt.m0(_columnIndexOfLogo300x300)
        }
        val _tmpLogo630x630: String?
        if (_stmt.isNull(_columnIndexOfLogo630x630)) {
          _tmpLogo630x630 = null
        } else {
          _tmpLogo630x630 = _stmt.m0(_columnIndexOfLogo630x630)
        }
        val _tmpLogo1200x1200: String?
        if (_stmt.isNull(_columnIndexOfLogo1200x1200)) {
          _tmpLogo1200x1200 = null
        } else {
          _tmpLogo1200x1200 = _stmt.m0(_columnIndexOfLogo1200x1200)
        }
        val _tmpLogo2160x2160: String?
        if (_stmt.isNull(_columnIndexOfLogo2160x2160)) {
          _tmpLogo2160x2160 = null
        } else {
          _tmpLogo2160x2160 = _stmt.m0(_columnIndexOfLogo2160x2160)
        }
        val _tmpStrikingColor1: String?
        if (_stmt.isNull(_columnIndexOfStrikingColor1)) {
          _tmpStrikingColor1 = null
        } else {
          _tmpStrikingColor1 = _stmt.m0(_columnIndexOfStrikingColor1)
        }
        val _tmpStrikingColor2: String?
        if (_stmt.isNull(_columnIndexOfStrikingColor2)) {
          _tmpStrikingColor2 = null
        } else {
          _tmpStrikingColor2 = _stmt.m0(_columnIndexOfStrikingColor2)
        }
        // Booleans are stored as integers: the long is narrowed to Int and any non-zero value is
        // true, so 1 gives true and 0 gives false. Neither flag column is null-checked.
        val _tmpHasValidStreams: Boolean
        val _tmp: Int
        _tmp = _stmt.getLong(_columnIndexOfHasValidStreams).toInt()
        _tmpHasValidStreams = _tmp != 0
        val _tmpIsBlocked: Boolean
        val _tmp_1: Int
        _tmp_1 = _stmt.getLong(_columnIndexOfIsBlocked).toInt()
        _tmpIsBlocked = _tmp_1 != 0
        val _tmpAdParams: String?
        if (_stmt.isNull(_columnIndexOfAdParams)) {
          _tmpAdParams = null
        } else {
          _tmpAdParams = _stmt.m0(_columnIndexOfAdParams)
        }
        // Streams are stored as one text column and turned into a list by the DAO's field
        // converters; a SQL NULL is passed to the converter as null rather than skipped.
        val _tmpStreams: List<Stream>
        val _tmp_2: String?
        if (_stmt.isNull(_columnIndexOfStreams)) {
          _tmp_2 = null
        } else {
          _tmp_2 = _stmt.m0(_columnIndexOfStreams)
        }
        _tmpStreams = _dao.__fieldConverters().toStreams(_tmp_2)
        val _tmpCity: String?
        if (_stmt.isNull(_columnIndexOfCity)) {
          _tmpCity = null
        } else {
          _tmpCity = _stmt.m0(_columnIndexOfCity)
        }
        val _tmpCountry: String?
        if (_stmt.isNull(_columnIndexOfCountry)) {
          _tmpCountry = null
        } else {
          _tmpCountry = _stmt.m0(_columnIndexOfCountry)
        }
        // Topics and genres go through the list converters the same way, each from its own text
        // column.
        val _tmpTopics: List<String>
        val _tmp_3: String?
        if (_stmt.isNull(_columnIndexOfTopics)) {
          _tmp_3 = null
        } else {
          _tmp_3 = _stmt.m0(_columnIndexOfTopics)
        }
        _tmpTopics = _dao.__listConverters().toStringList(_tmp_3)
        val _tmpGenres: List<String>
        val _tmp_4: String?
        if (_stmt.isNull(_columnIndexOfGenres)) {
          _tmp_4 = null
        } else {
          _tmp_4 = _stmt.m0(_columnIndexOfGenres)
        }
        _tmpGenres = _dao.__listConverters().toStringList(_tmp_4)
        // The core columns form the StationCoreData; the six related values are taken by
        // re-reading the id, and the tag and tag-relation collections are passed with that id to
        // wm5.Y.
        _item = Station(StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres),_collectionDetail.get(_stmt.m0(_columnIndexOfId)),_collectionUserData.get(_stmt.m0(_columnIndexOfId)),_collectionFavoriteData.get(_stmt.m0(_columnIndexOfId)),_collectionRecentData.get(_stmt.m0(_columnIndexOfId)),wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTags),wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTagRelations))
        _result.add(_item)
      }
      // The finished list is the block's result and so the method's return value; the finally
      // below closes the statement even when a row fails to convert.
      _result
    } finally {
      _stmt.close()
    }
  }
}
