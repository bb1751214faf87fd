/*
 * Produces a list of Episode objects from the rows of the statement made from limitOffsetQuery,
 * reading seventeen core columns by fixed position and attaching four related records per episode
 * id. convertRows hands a connection lambda to sra.G and returns its list as is, via
 * convertRowsWrapper and convertRowsImpl. convertRowsImpl stores each row's id in four
 * collections, lets the matching relationship calls on episodeDao work on them, resets the
 * statement, and then builds one Episode per row. The statement is always closed in finally.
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
 * The constructor forwards the query, db and tables to sb5 and keeps only episodeDao. That DAO
 * provides __db for sra.G and the relationship calls.
 */
class FetchEpisodesOfFavoritePodcastsQuery(
  sourceQuery: s68,
  private val episodeDao: EpisodeDao_Impl,
  db: l68,
  vararg tables: String,
) : sb5<Episode>(sourceQuery, db, *tables) {

  /**
   * sra.G receives episodeDao.__db, true, false and the lambda. The Episodes come back in the
   * order the second pass reads the rows.
   */
  override suspend fun convertRows(limitOffsetQuery: s68, itemCount: Int): List<Episode> {
    val _rawList: List<Episode> = sra.G(episodeDao.__db, true, false) { _connection ->
        convertRowsWrapper(limitOffsetQuery, episodeDao, _connection)
    }
    return _rawList
  }

  companion object {
    /**
     * Forwards its three arguments to convertRowsImpl unchanged.
     */
    private fun convertRowsWrapper(limitOffsetQuery: s68, episodeDao: EpisodeDao_Impl, _connection: w88):
        List<Episode> {
      return convertRowsImpl(limitOffsetQuery, episodeDao, _connection)
    }

    private fun convertRowsImpl(limitOffsetQuery: s68, episodeDao: EpisodeDao_Impl, _connection: w88):
        List<Episode> {
      // limitOffsetQuery.b is applied to the statement built from limitOffsetQuery.a before the
      // first row is read, so both passes run on the statement after b.
      val _stmt: b98 = _connection.B0(limitOffsetQuery.a)
      limitOffsetQuery.b.invoke(_stmt)
      // The finally block below closes the statement after a return or after any exception from
      // either pass or a relationship call.
      try {
        // Each relation has a collection keyed by id. Keys start with null in the key pass, and
        // the assembly pass reads whatever the relationship calls left there.
        val _collectionEpisodeUserData: dw<String, EpisodeUserData?> = dw<String, EpisodeUserData?>(0)
        val _collectionEpisodeExternalData: dw<String, EpisodeExternalData?> = dw<String, EpisodeExternalData?>(0)
        val _collectionEpisodeBookmarkUserData: dw<String, EpisodeBookmarkUserData?> = dw<String, EpisodeBookmarkUserData?>(0)
        val _collectionEpisodeRecentUserData: dw<String, EpisodeRecentUserData?> = dw<String, EpisodeRecentUserData?>(0)
        // First pass collects the episode ids so the related rows can be loaded per relation.
        while (_stmt.x0()) {
          // Column 0 holds the id in this fixed layout. It is read once per collection so that all
          // four share the same keys.
          val _tmpKey: String
          _tmpKey = _stmt.m0(0)
          _collectionEpisodeUserData.put(_tmpKey, null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.m0(0)
          _collectionEpisodeExternalData.put(_tmpKey_1, null)
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.m0(0)
          _collectionEpisodeBookmarkUserData.put(_tmpKey_2, null)
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.m0(0)
          _collectionEpisodeRecentUserData.put(_tmpKey_3, null)
        }
        // reset() lets the assembly loop read the rows again. The relationship calls sit between
        // the two passes so the collections are complete before any Episode is built.
        _stmt.reset()
        episodeDao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(_connection, _collectionEpisodeUserData)
        episodeDao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(_connection, _collectionEpisodeExternalData)
        episodeDao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(_connection, _collectionEpisodeBookmarkUserData)
        episodeDao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(_connection, _collectionEpisodeRecentUserData)
        // No rows means no keys, empty collections for the relationship calls, and an empty
        // result.
        val _result: MutableList<Episode> = mutableListOf()
        while (_stmt.x0()) {
          // Positions 0 to 16 must stay in this order: id, title, seven logo sizes, two colours,
          // parent title, description, parent id, publish date, duration, url. Positions 0, 1 and
          // 13 are read without isNull because their fields are non-null.
          val _tmpContentId: String
          _tmpContentId = _stmt.m0(0)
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
            // toInt() keeps only the low 32 bits: 2700 stays 2700, and 2147483648 becomes
            // -2147483648.
            _tmpDuration = _stmt.getLong(15).toInt()
          }
          val _tmpUrl: String?
          if (_stmt.isNull(16)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.m0(16)
          }
          val _tmpCoreData: EpisodeCoreData
          _tmpCoreData = EpisodeCoreData(_tmpContentId,_tmpTitle,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpParentTitle,_tmpDescription,_tmpParentId,_tmpPublishDate,_tmpDuration,_tmpUrl)
          val _tmpUserDataCollection: EpisodeUserData?
          val _tmpKey_4: String
          // A key that its relationship call left at null gives a null relation field.
          _tmpKey_4 = _stmt.m0(0)
          _tmpUserDataCollection = _collectionEpisodeUserData.get(_tmpKey_4)
          val _tmpExternalDataCollection: EpisodeExternalData?
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.m0(0)
          _tmpExternalDataCollection = _collectionEpisodeExternalData.get(_tmpKey_5)
          val _tmpBookmarkDataCollection: EpisodeBookmarkUserData?
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.m0(0)
          _tmpBookmarkDataCollection = _collectionEpisodeBookmarkUserData.get(_tmpKey_6)
          val _tmpRecentDataCollection: EpisodeRecentUserData?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.m0(0)
          _tmpRecentDataCollection = _collectionEpisodeRecentUserData.get(_tmpKey_7)
          // Episodes are appended in row order, with relations passed as user, external, bookmark,
          // recent.
          _result.add(Episode(_tmpCoreData,_tmpUserDataCollection,_tmpExternalDataCollection,_tmpBookmarkDataCollection,_tmpRecentDataCollection))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
