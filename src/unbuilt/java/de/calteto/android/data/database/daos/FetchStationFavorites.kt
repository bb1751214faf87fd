/*
 * Turns the rows of a station favorites query into Station objects. Each one joins the row's own
 * columns with detail, user, favorite, recent, tag and tag-relation data looked up by id.
 * convertRows runs mapRows inside the block given to sra.G on the dao's database. mapRows reads
 * the statement twice. The first loop collects the ids into one collection per relation, the six
 * relationship methods on dao are called with them, and the second loop builds each Station from
 * columns at fixed positions plus the relation values stored under its id. The statement is closed
 * in finally however mapping ends.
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
import unnamed.w88
import unnamed.wm5

/**
 * Forwards the query, database and table names to sb5 unchanged and keeps dao for the database
 * handle, relationship loaders and field and list converters that mapping needs.
 */
class FetchStationFavorites(
    sql: s68,
    private val dao: PlayableDao_Impl,
    db: l68,
    vararg tables: String
) : sb5<Station>(sql, db, *tables) {
    /**
     * Returns the list mapRows produces for the query it receives, using the db that the sra.G
     * block is handed; that one handle serves the statement and all six relationship loads.
     */
    public override suspend fun convertRows(
      limitOffsetQuery: s68,
      itemCount: Int
    ) = sra.G(dao.__db, true, false) { db ->
            FetchStationFavorites.mapRows(limitOffsetQuery, dao, db)
        }
    
    
    companion object {
        /**
         * Callable on its own with any query, dao and db; with no rows both loops are skipped and
         * an empty list is returned, the relationship methods then seeing only empty collections.
         */
        public fun mapRows(
          sql: s68,
          dao: PlayableDao_Impl,
          db: w88
        ): List<Station> {
          val _stmt: b98 = db.B0(sql.a)
          sql.b.invoke(_stmt)
          try {
            // Columns are read by fixed position
            val _columnIndexOfId: Int = 0
            val _columnIndexOfName: Int = 1
            val _columnIndexOfLogo44x44: Int = 2
            val _columnIndexOfLogo100x100: Int = 3
            val _columnIndexOfLogo175x175: Int = 4
            val _columnIndexOfLogo300x300: Int = 5
            val _columnIndexOfLogo630x630: Int = 6
            val _columnIndexOfLogo1200x1200: Int = 7
            val _columnIndexOfLogo2160x2160: Int = 8
            val _columnIndexOfStrikingColor1: Int = 9
            val _columnIndexOfStrikingColor2: Int = 10
            val _columnIndexOfHasValidStreams: Int = 11
            val _columnIndexOfIsBlocked: Int = 12
            val _columnIndexOfAdParams: Int = 13
            val _columnIndexOfStreams: Int = 14
            val _columnIndexOfCity: Int = 15
            val _columnIndexOfCountry: Int = 16
            val _columnIndexOfTopics: Int = 17
            // Positions 0 to 18 must match the query's select order exactly: id, name, the seven
            // logo sizes from 44 to 2160, both striking colors, hasValidStreams, isBlocked,
            // adParams, streams, city, country, topics, genres. If, say, name came first, position
            // 0 would feed the name into id and into every relation lookup.
            val _columnIndexOfGenres: Int = 18
            // One collection per relation keyed by station id; unlike the podcast mapper there is
            // also recent user data, giving six collections and six loader calls.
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
              // Duplicate ids just get null put again in the four single-valued collections, while
              // the list collections below keep an already stored list because of the containsKey
              // check.
              _collectionRecentData.put(_key_3, null)
              val _key_4: String = _stmt.m0(_columnIndexOfId)
              if (!_collectionTags.containsKey(_key_4)) {
                _collectionTags.put(_key_4, mutableListOf())
              }
              val _key_5: String = _stmt.m0(_columnIndexOfId)
              if (!_collectionTagRelation.containsKey(_key_5)) {
                _collectionTagRelation.put(_key_5, mutableListOf())
              }
            }
            // Divides the passes: all relationship loads need every id from the first loop, and
            // the second loop then walks the same rows again to assemble Stations.
            _stmt.reset()
            // These six calls take db, the statement's own handle, and must all run before the
            // second loop, which reads each collection back by the row's id.
            dao.__fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailData(db,
                _collectionDetails)
            dao.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(db,
                _collectionUserData)
            dao.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(db,
                _collectionFavoriteData)
            dao.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(db,
                _collectionRecentData)
            // Stations use the tag loader without a suffix; the podcast mapper uses its _1
            // variant.
            dao.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(db, _collectionTags)
            dao.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(db,
                _collectionTagRelation)
            val _result: MutableList<Station> = mutableListOf()
            while (_stmt.x0()) {
              val _item: Station
              val _tmpId: String
              // The id has no null check because StationCoreData takes it as a non-null String;
              // every other text column is checked with isNull first.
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
              // Both flags are read with getLong, cut to Int and compared with zero, so 1 gives
              // true and 0 gives false; after toInt only the low 32 bits decide.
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
              // The streams text, or null for a NULL column, is turned into List<Stream> by the
              // field converter, while topics and genres below use the list converter; all three
              // results are declared non-null.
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
              val _tmpTopics: List<String> = dao.__listConverters().toStringList(_tmp_2)
              val _tmp_3: String?
              if (_stmt.isNull(_columnIndexOfGenres)) {
                _tmp_3 = null
              } else {
                _tmp_3 = _stmt.m0(_columnIndexOfGenres)
              }
              val _tmpGenres: List<String> = dao.__listConverters().toStringList(_tmp_3)
              // Arguments are positional, so they must match the StationCoreData and Station
              // constructor order; the four single relations come from get by id, tags and tag
              // relations through wm5.Y with the id and their collection.
              _item = Station(StationCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpHasValidStreams,_tmpIsBlocked,_tmpAdParams,_tmpStreams,_tmpCity,_tmpCountry,_tmpTopics,_tmpGenres),
                  _collectionDetails.get(_stmt.m0(_columnIndexOfId)), _collectionUserData.get(_stmt.m0(_columnIndexOfId)), _collectionFavoriteData.get(_stmt.m0(_columnIndexOfId)), _collectionRecentData.get(_stmt.m0(_columnIndexOfId)), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTags), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTagRelation))
              // Each row adds one Station in row order, so a repeated id gives two Stations built
              // from the same relation values.
              _result.add(_item)
            }
            return _result
          } finally {
            // Runs on return and on exceptions thrown inside the try, so the statement is closed
            // before mapRows ends.
            _stmt.close()
          }
        }
    }
}
