/*
 * Maps the rows of the statement built from limitOffsetQuery into Episode objects, combining
 * seventeen core columns with four related records looked up by episode id. convertRows runs a
 * lambda through sra.G with episodeDao.__db and returns its list as is. The lambda reaches
 * convertRowsImpl through convertRowsWrapper. convertRowsImpl first computes one column index per
 * label with k9a.z. It then makes a key pass that stores each row's id in four collections, hands
 * each collection to the matching relationship call on episodeDao, resets the statement, and
 * builds the Episodes in a second pass. The statement is closed in finally.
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
import unnamed.k9a
import unnamed.l68
import unnamed.s68
import unnamed.sb5
import unnamed.sra
import unnamed.w88

/**
 * sourceQuery, db and tables are passed to the sb5 constructor untouched. episodeDao is the one
 * retained field; it provides the __db value and the four relationship calls made between the two
 * passes.
 */
class FetchEpisodesForListByDateQuery(
  sourceQuery: s68,
  private val episodeDao: EpisodeDao_Impl,
  db: l68,
  vararg tables: String,
) : sb5<Episode>(sourceQuery, db, *tables) {

  /**
   * The lambda receives the connection on which convertRowsImpl prepares the statement and runs
   * the relationship calls, so every read for one call shares it. The lambda's list is returned
   * without change.
   */
  override suspend fun convertRows(limitOffsetQuery: s68, itemCount: Int): List<Episode> {
    val _rawList: List<Episode> = sra.G(episodeDao.__db, true, false) { _connection ->
        convertRowsWrapper(limitOffsetQuery, episodeDao, _connection)
    }
    return _rawList
  }

  companion object {
    /**
     * Forwards all three arguments to convertRowsImpl and returns its list.
     */
    private fun convertRowsWrapper(limitOffsetQuery: s68, episodeDao: EpisodeDao_Impl, _connection: w88):
        List<Episode> {
      return convertRowsImpl(limitOffsetQuery, episodeDao, _connection)
    }

    private fun convertRowsImpl(limitOffsetQuery: s68, episodeDao: EpisodeDao_Impl, _connection: w88):
        List<Episode> {
      // The statement is built from limitOffsetQuery.a. limitOffsetQuery.b is applied to it before
      // the indices are computed or any row is read, so its effect is already in place for the key
      // pass.
      val _stmt: b98 = _connection.B0(limitOffsetQuery.a)
      limitOffsetQuery.b.invoke(_stmt)
      // Every exit from here goes through the finally block that closes the statement. That
      // includes a normal return and an exception from an index lookup, either pass or a
      // relationship call.
      try {
        // Each index is computed once from its label and reused for every row in both passes, so
        // the reads below use no literal positions. The "id" label gives both the content id and
        // the key for all four relations.
        val _cursorIndexOfContentId: Int
        _cursorIndexOfContentId = k9a.z(_stmt, "id")
        val _cursorIndexOfTitle: Int
        _cursorIndexOfTitle = k9a.z(_stmt, "title")
        val _cursorIndexOfLogo44x44: Int
        _cursorIndexOfLogo44x44 = k9a.z(_stmt, "logo44x44")
        val _cursorIndexOfLogo100x100: Int
        _cursorIndexOfLogo100x100 = k9a.z(_stmt, "logo100x100")
        val _cursorIndexOfLogo175x175: Int
        _cursorIndexOfLogo175x175 = k9a.z(_stmt, "logo175x175")
        val _cursorIndexOfLogo300x300: Int
        _cursorIndexOfLogo300x300 = k9a.z(_stmt, "logo300x300")
        val _cursorIndexOfLogo630x630: Int
        _cursorIndexOfLogo630x630 = k9a.z(_stmt, "logo630x630")
        val _cursorIndexOfLogo1200x1200: Int
        _cursorIndexOfLogo1200x1200 = k9a.z(_stmt, "logo1200x1200")
        val _cursorIndexOfLogo2160x2160: Int
        _cursorIndexOfLogo2160x2160 = k9a.z(_stmt, "logo2160x2160")
        val _cursorIndexOfStrikingColor1: Int
        _cursorIndexOfStrikingColor1 = k9a.z(_stmt, "strikingColor1")
        val _cursorIndexOfStrikingColor2: Int
        _cursorIndexOfStrikingColor2 = k9a.z(_stmt, "strikingColor2")
        val _cursorIndexOfParentTitle: Int
        _cursorIndexOfParentTitle = k9a.z(_stmt, "parentTitle")
        val _cursorIndexOfDescription: Int
        _cursorIndexOfDescription = k9a.z(_stmt, "description")
        val _cursorIndexOfParentId: Int
        _cursorIndexOfParentId = k9a.z(_stmt, "parentId")
        val _cursorIndexOfPublishDate: Int
        _cursorIndexOfPublishDate = k9a.z(_stmt, "publishDate")
        val _cursorIndexOfDuration: Int
        _cursorIndexOfDuration = k9a.z(_stmt, "duration")
        val _cursorIndexOfUrl: Int
        _cursorIndexOfUrl = k9a.z(_stmt, "url")
        // There is one collection per relation, keyed by content id. The key pass stores every id
        // with null, and the second pass takes whatever each id holds once the relationship calls
        // return.
        val _collectionEpisodeUserData: dw<String, EpisodeUserData?> = dw<String, EpisodeUserData?>(0)
        val _collectionEpisodeExternalData: dw<String, EpisodeExternalData?> = dw<String, EpisodeExternalData?>(0)
        val _collectionEpisodeBookmarkUserData: dw<String, EpisodeBookmarkUserData?> = dw<String, EpisodeBookmarkUserData?>(0)
        val _collectionEpisodeRecentUserData: dw<String, EpisodeRecentUserData?> = dw<String, EpisodeRecentUserData?>(0)
        // First pass collects the episode ids so the related rows can be loaded per relation.
        while (_stmt.x0()) {
          // The id column is read once per collection, so all four collections end up with the
          // same set of keys.
          val _tmpKey: String
          _tmpKey = _stmt.m0(_cursorIndexOfContentId)
          _collectionEpisodeUserData.put(_tmpKey, null)
          val _tmpKey_1: String
          _tmpKey_1 = _stmt.m0(_cursorIndexOfContentId)
          _collectionEpisodeExternalData.put(_tmpKey_1, null)
          val _tmpKey_2: String
          _tmpKey_2 = _stmt.m0(_cursorIndexOfContentId)
          _collectionEpisodeBookmarkUserData.put(_tmpKey_2, null)
          val _tmpKey_3: String
          _tmpKey_3 = _stmt.m0(_cursorIndexOfContentId)
          _collectionEpisodeRecentUserData.put(_tmpKey_3, null)
        }
        // reset() sits between the key pass and the relationship calls so that the assembly loop
        // below can read the same rows again.
        _stmt.reset()
        // The four calls run in sequence on the shared connection, each given only its own
        // collection. All of them finish before any Episode is assembled, so no row sees a partly
        // filled collection.
        episodeDao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(_connection, _collectionEpisodeUserData)
        episodeDao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(_connection, _collectionEpisodeExternalData)
        episodeDao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(_connection, _collectionEpisodeBookmarkUserData)
        episodeDao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(_connection, _collectionEpisodeRecentUserData)
        // If the statement yields no rows, no keys are stored, the relationship calls receive
        // empty collections, and an empty list is returned.
        val _result: MutableList<Episode> = mutableListOf()
        while (_stmt.x0()) {
          // Content id, title and parent id are read without a null check because their fields are
          // non-null. The other fourteen core columns go through isNull first, and a NULL column
          // becomes a Kotlin null.
          val _tmpContentId: String
          _tmpContentId = _stmt.m0(_cursorIndexOfContentId)
          val _tmpTitle: String
          _tmpTitle = _stmt.m0(_cursorIndexOfTitle)
          val _tmpLogo44x44: String?
          if (_stmt.isNull(_cursorIndexOfLogo44x44)) {
            _tmpLogo44x44 = null
          } else {
            _tmpLogo44x44 = _stmt.m0(_cursorIndexOfLogo44x44)
          }
          val _tmpLogo100x100: String?
          if (_stmt.isNull(_cursorIndexOfLogo100x100)) {
            _tmpLogo100x100 = null
          } else {
            _tmpLogo100x100 = _stmt.m0(_cursorIndexOfLogo100x100)
          }
          val _tmpLogo175x175: String?
          if (_stmt.isNull(_cursorIndexOfLogo175x175)) {
            _tmpLogo175x175 = null
          } else {
            _tmpLogo175x175 = _stmt.m0(_cursorIndexOfLogo175x175)
          }
          val _tmpLogo300x300: String?
          if (_stmt.isNull(_cursorIndexOfLogo300x300)) {
            _tmpLogo300x300 = null
          } else {
            _tmpLogo300x300 = _stmt.m0(_cursorIndexOfLogo300x300)
          }
          val _tmpLogo630x630: String?
          if (_stmt.isNull(_cursorIndexOfLogo630x630)) {
            _tmpLogo630x630 = null
          } else {
            _tmpLogo630x630 = _stmt.m0(_cursorIndexOfLogo630x630)
          }
          val _tmpLogo1200x1200: String?
          if (_stmt.isNull(_cursorIndexOfLogo1200x1200)) {
            _tmpLogo1200x1200 = null
          } else {
            _tmpLogo1200x1200 = _stmt.m0(_cursorIndexOfLogo1200x1200)
          }
          val _tmpLogo2160x2160: String?
          if (_stmt.isNull(_cursorIndexOfLogo2160x2160)) {
            _tmpLogo2160x2160 = null
          } else {
            _tmpLogo2160x2160 = _stmt.m0(_cursorIndexOfLogo2160x2160)
          }
          val _tmpStrikingColor1: String?
          if (_stmt.isNull(_cursorIndexOfStrikingColor1)) {
            _tmpStrikingColor1 = null
          } else {
            _tmpStrikingColor1 = _stmt.m0(_cursorIndexOfStrikingColor1)
          }
          val _tmpStrikingColor2: String?
          if (_stmt.isNull(_cursorIndexOfStrikingColor2)) {
            _tmpStrikingColor2 = null
          } else {
            _tmpStrikingColor2 = _stmt.m0(_cursorIndexOfStrikingColor2)
          }
          val _tmpParentTitle: String?
          if (_stmt.isNull(_cursorIndexOfParentTitle)) {
            _tmpParentTitle = null
          } else {
            _tmpParentTitle = _stmt.m0(_cursorIndexOfParentTitle)
          }
          val _tmpDescription: String?
          if (_stmt.isNull(_cursorIndexOfDescription)) {
            _tmpDescription = null
          } else {
            _tmpDescription = _stmt.m0(_cursorIndexOfDescription)
          }
          val _tmpParentId: String
          _tmpParentId = _stmt.m0(_cursorIndexOfParentId)
          // Publish date keeps the full Long read from its column; duration below is narrowed.
          val _tmpPublishDate: Long?
          if (_stmt.isNull(_cursorIndexOfPublishDate)) {
            _tmpPublishDate = null
          } else {
            _tmpPublishDate = _stmt.getLong(_cursorIndexOfPublishDate)
          }
          val _tmpDuration: Int?
          if (_stmt.isNull(_cursorIndexOfDuration)) {
            _tmpDuration = null
          } else {
            // toInt() keeps only the low 32 bits, so 3600 stays 3600 while 2147483648 comes out as
            // -2147483648.
            _tmpDuration = _stmt.getLong(_cursorIndexOfDuration).toInt()
          }
          val _tmpUrl: String?
          if (_stmt.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _stmt.m0(_cursorIndexOfUrl)
          }
          val _tmpCoreData: EpisodeCoreData
          // Arguments follow the order of the index variables above. Adding a core field needs a
          // new label lookup, a new read and a new argument here.
          _tmpCoreData = EpisodeCoreData(_tmpContentId,_tmpTitle,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpParentTitle,_tmpDescription,_tmpParentId,_tmpPublishDate,_tmpDuration,_tmpUrl)
          val _tmpUserDataCollection: EpisodeUserData?
          val _tmpKey_4: String
          // Each relation is looked up by the id read again from the id column. An id that its
          // relationship call left at null gives a null relation field.
          _tmpKey_4 = _stmt.m0(_cursorIndexOfContentId)
          _tmpUserDataCollection = _collectionEpisodeUserData.get(_tmpKey_4)
          val _tmpExternalDataCollection: EpisodeExternalData?
          val _tmpKey_5: String
          _tmpKey_5 = _stmt.m0(_cursorIndexOfContentId)
          _tmpExternalDataCollection = _collectionEpisodeExternalData.get(_tmpKey_5)
          val _tmpBookmarkDataCollection: EpisodeBookmarkUserData?
          val _tmpKey_6: String
          _tmpKey_6 = _stmt.m0(_cursorIndexOfContentId)
          _tmpBookmarkDataCollection = _collectionEpisodeBookmarkUserData.get(_tmpKey_6)
          val _tmpRecentDataCollection: EpisodeRecentUserData?
          val _tmpKey_7: String
          _tmpKey_7 = _stmt.m0(_cursorIndexOfContentId)
          _tmpRecentDataCollection = _collectionEpisodeRecentUserData.get(_tmpKey_7)
          // Episodes are appended in the order rows are read, with the relations passed as user,
          // external, bookmark, recent.
          _result.add(Episode(_tmpCoreData,_tmpUserDataCollection,_tmpExternalDataCollection,_tmpBookmarkDataCollection,_tmpRecentDataCollection))
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
