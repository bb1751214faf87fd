/*
 * Maps a station list query into Station objects in the same two-pass way as the favorites mapper,
 * but locates every column through a lookup by name instead of a fixed position. convertRows runs
 * mapRows within the sra.G block on the dao's database. The first pass over the statement puts
 * each id into six relation collections, and dao's relationship methods are then called on them.
 * The second pass reads the nineteen core columns into StationCoreData and adds the detail, user,
 * favorite, recent, tag and tag-relation values found under the row's id. The statement is closed
 * in finally.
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
import unnamed.w88
import unnamed.wm5

/**
 * Passes all constructor arguments to sb5 and retains dao, the source of the database,
 * relationship loaders and converters used while mapping.
 */
class FetchStationsForList(
    sql: s68,
    private val dao: PlayableDao_Impl,
    db: l68,
    vararg tables: String
) : sb5<Station>(sql, db, *tables) {
    /**
     * Produces the list mapRows returns for the received query on the db the sra.G block supplies,
     * so the statement and the relation loads share one handle.
     */
    public override suspend fun convertRows(
      limitOffsetQuery: s68,
      itemCount: Int
    ) = sra.G(dao.__db, true, false) { db ->
            FetchStationsForList.mapRows(limitOffsetQuery, dao, db)
        }
    
    
    companion object {
        /**
         * Takes its whole input as arguments; an empty result skips both loops, calls each loader
         * with empty collections and returns an empty list.
         */
        public fun mapRows(
          sql: s68,
          dao: PlayableDao_Impl,
          db: w88
        ): List<Station> {
          val _stmt: b98 = db.B0(sql.a)
          sql.b.invoke(_stmt)
          try {
            // Each index is obtained from k9a.z with a literal column name, so renaming a column
            // means changing its string here; the second pass reads fields only through these
            // nineteen indices.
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
            // Keyed by station id; four collections hold one value per id and two hold a list per
            // id, matching the Station constructor's relation parameters.
            val _collectionDetails: dw<String, StationDetailData?> = dw(0)
            val _collectionUserData: dw<String, StationUserData?> = dw(0)
            val _collectionFavoriteData: dw<String, StationFavoriteUserData?> = dw(0)
            val _collectionRecentData: dw<String, StationRecentUserData?> = dw(0)
            val _collectionTags: dw<String, MutableList<Tag>> = dw(0)
            val _collectionTagRelation: dw<String, MutableList<StationTagRelation>> = dw(0)
            // First pass: collect the ids whose relations have to be loaded
            while (_stmt.x0()) {
              val _key: String = _stmt.m0(_columnIndexOfId)
              _collectionDetails.put(_key, null)
              val _key_1: String = _stmt.m0(_columnIndexOfId)
              _collectionUserData.put(_key_1, null)
              val _key_2: String = _stmt.m0(_columnIndexOfId)
              _collectionFavoriteData.put(_key_2, null)
              val _key_3: String = _stmt.m0(_columnIndexOfId)
              _collectionRecentData.put(_key_3, null)
              val _key_4: String = _stmt.m0(_columnIndexOfId)
              // containsKey keeps the list already stored for a repeated id, while the four
              // single-valued collections above just get null put again for it.
              if (!_collectionTags.containsKey(_key_4)) {
                _collectionTags.put(_key_4, mutableListOf())
              }
              val _key_5: String = _stmt.m0(_columnIndexOfId)
              if (!_collectionTagRelation.containsKey(_key_5)) {
                _collectionTagRelation.put(_key_5, mutableListOf())
              }
            }
            // Between the passes: the loaders below need every id gathered by the first loop, and
            // the second loop then walks the same rows to build Stations.
            _stmt.reset()
            // All six loader calls take db, the handle the statement came from, and must finish
            // before the second loop looks values up by id.
            dao.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(db,
                _collectionDetails)
            dao.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(db,
                _collectionUserData)
            dao.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(db,
                _collectionFavoriteData)
            dao.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(db,
                _collectionRecentData)
            dao.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(db, _collectionTags)
            dao.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(db,
                _collectionTagRelation)
            val _result: MutableList<Station> = mutableListOf()
            while (_stmt.x0()) {
              val _item: Station
              val _tmpId: String
              // Read without isNull because StationCoreData takes a non-null id; the id column is
              // also read again as the key for every relation lookup below.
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
              val _tmpHasValidStreams: Boolean
              // Both flags are read with getLong, cut to Int and compared with zero, so 1 becomes
              // true and 0 false.
              _tmpHasValidStreams = _stmt.getLong(_columnIndexOfHasValidStreams).toInt() != 0
              val _tmpIsBlocked: Boolean
              _tmpIsBlocked = _stmt.getLong(_columnIndexOfIsBlocked).toInt() != 0
              val _tmpAdParams: String?
              if (_stmt.isNull(_columnIndexOfAdParams)) {
                _tmpAdParams = null
              } else {
                _tmpAdParams = _stmt.m0(_columnIndexOfAdParams)
              }
              val _tmp_1: String?
              if (_stmt.isNull(_columnIndexOfStreams)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _stmt.m0(_columnIndexOfStreams)
              }
              // The streams column, or null when NULL, goes to the field converter's toStreams;
              // its declared result type List<Stream> is non-null, so a Station always carries a
              // list.
              val _tmpStreams: List<Stream> = dao.__fieldConverters().toStreams(_tmp_1)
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
              val _tmp_2: String?
              if (_stmt.isNull(_columnIndexOfTopics)) {
                _tmp_2 = null
              } else {
                _tmp_2 = _stmt.m0(_columnIndexOfTopics)
              }
              // Topics and genres use the same list converter as podcast categories, each getting
              // null for a NULL column and returning a non-null List<String>.
              val _tmpTopics: List<String> = dao.__listConverters().toStringList(_tmp_2)
              val _tmp_3: String?
              if (_stmt.isNull(_columnIndexOfGenres)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _stmt.m0(_columnIndexOfGenres)
              }
              val _tmpGenres: List<String> = dao.__listConverters().toStringList(_tmp_3)
              // Positional arguments must keep the StationCoreData and Station constructor order;
              // single relations are read with get by id, while tags and tag relations pass
              // through wm5.Y with the id and their collection.
              _item = Station(StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres),
                  _collectionDetails.get(_stmt.m0(_columnIndexOfId)), _collectionUserData.get(_stmt.m0(_columnIndexOfId)), _collectionFavoriteData.get(_stmt.m0(_columnIndexOfId)), _collectionRecentData.get(_stmt.m0(_columnIndexOfId)), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTags), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTagRelation))
              // Rows map one-to-one to Stations in row order; a repeated id gives two Stations
              // built from the same relation values.
              _result.add(_item)
            }
            return _result
          } finally {
            // Closes the statement whether the mapping returned or threw inside the try.
            _stmt.close()
          }
        }
    }
}
