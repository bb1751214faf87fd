/*
 * Turns the rows of a LimitOffsetQuery into Episode objects, each built from one core row plus
 * four related records. convertRows hands runConvertRows to RoomCoroutines.execute with the DAO's
 * __db, and the lambda receives the connection the statement is prepared on. runConvertRows steps
 * the statement twice. The first pass gathers each row's episode id into four RelationMaps. Those
 * maps then go to the DAO's four fetch helpers on the same connection, and the second pass reads
 * the core columns and looks up the related records.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.EpisodeBookmarkUserData
import de.calteto.android.base.models.EpisodeCoreData
import de.calteto.android.base.models.EpisodeExternalData
import de.calteto.android.base.models.EpisodeRecentUserData
import de.calteto.android.base.models.EpisodeUserData
import unnamed.LimitOffsetQuery
import unnamed.RelationMap
import unnamed.RoomCoroutines
import unnamed.RoomTableQuery
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement
import unnamed.TypeConverterScope

/**
 * Keeps the DAO because row conversion needs both its __db handle and its relation fetch helpers;
 * query, db and tables go straight to RoomTableQuery.
 */
class GetRecentEpisodesQuery(
    query: LimitOffsetQuery,
    private val dao: EpisodeDao_Impl,
    db: TypeConverterScope,
    tables: Array<String>
) : RoomTableQuery<Episode>(query, db, tables) {
  override suspend fun convertRows(limitOffsetQuery: LimitOffsetQuery, itemCount: Int): List<Episode> = RoomCoroutines.execute(dao.__db, true, false) {
    runConvertRows(limitOffsetQuery, dao, it)
  }

  private fun runConvertRows(
      query: LimitOffsetQuery,
      dao: EpisodeDao_Impl,
      connection: SQLiteConnection
  ): List<Episode> {
    // The statement is prepared from query.query and passed to query.block before any step, so
    // whatever block sets on it is in place for both passes.
    val _stmt: SQLiteStatement = connection.prepare(query.query)
    query.block(_stmt)
    // The finally closes the statement on every exit, including a throw from a fetch helper or a
    // row read.
    try {
      val _result: MutableList<Episode> = mutableListOf<Episode>()
      val _lItemEpisodeUserDataUserId: RelationMap<String, EpisodeUserData?> =
          RelationMap<String, EpisodeUserData?>(0)
      val _lItemEpisodeExternalDataId: RelationMap<String, EpisodeExternalData?> =
          RelationMap<String, EpisodeExternalData?>(0)
      val _lItemEpisodeBookmarkUserDataUserId: RelationMap<String, EpisodeBookmarkUserData?> =
          RelationMap<String, EpisodeBookmarkUserData?>(0)
      val _lItemEpisodeRecentUserDataUserId: RelationMap<String, EpisodeRecentUserData?> =
          RelationMap<String, EpisodeRecentUserData?>(0)
      // First pass collects the relation keys, then the statement is rewound to read the rows.
      while (_stmt.step()) {
        // Each key goes in with a null value, and the key is the text of column 0, the episode id;
        // the same maps are handed to the fetch helpers below and read back per row in the second
        // pass.
        _lItemEpisodeUserDataUserId.put(_stmt.getText(0), null)
        _lItemEpisodeExternalDataId.put(_stmt.getText(0), null)
        _lItemEpisodeBookmarkUserDataUserId.put(_stmt.getText(0), null)
        _lItemEpisodeRecentUserDataUserId.put(_stmt.getText(0), null)
      }
      // Rewinds the statement so the second loop starts from the first row again instead of after
      // the last one.
      _stmt.reset()
      // All four fetches run after the key pass and before the row pass, on the same connection,
      // so every lookup below sees the maps as the helpers leave them.
      dao.__fetchRelationshipEpisodeUserDataAsdeRadioAndroidBaseModelsEpisodeUserData(connection, _lItemEpisodeUserDataUserId)
      dao.__fetchRelationshipEpisodeExternalDataAsdeRadioAndroidBaseModelsEpisodeExternalData(connection, _lItemEpisodeExternalDataId)
      dao.__fetchRelationshipEpisodeBookmarkUserDataAsdeRadioAndroidBaseModelsEpisodeBookmarkUserData(connection,
          _lItemEpisodeBookmarkUserDataUserId)
      dao.__fetchRelationshipEpisodeRecentUserDataAsdeRadioAndroidBaseModelsEpisodeRecentUserData(connection, _lItemEpisodeRecentUserDataUserId)
      while (_stmt.step()) {
        val _item: EpisodeCoreData
        val _tmpId: String
        // Columns 0, 1 and 13 feed non-null parameters and are read without an isNull check; every
        // other column is checked with isNull first and becomes null when it holds SQL NULL.
        _tmpId = _stmt.getText(0)
        val _tmpMediaId: String
        _tmpMediaId = _stmt.getText(1)
        val _tmpTitle: String?
        if (_stmt.isNull(2)) {
          _tmpTitle = null
        } else {
          _tmpTitle = _stmt.getText(2)
        }
        val _tmpShortDescription: String?
        if (_stmt.isNull(3)) {
          _tmpShortDescription = null
        } else {
          _tmpShortDescription = _stmt.getText(3)
        }
        val _tmpDescription: String?
        if (_stmt.isNull(4)) {
          _tmpDescription = null
        } else {
          _tmpDescription = _stmt.getText(4)
        }
        val _tmpImageUrl: String?
        if (_stmt.isNull(5)) {
          _tmpImageUrl = null
        } else {
          _tmpImageUrl = _stmt.getText(5)
        }
        val _tmpImageUrlLarge: String?
        if (_stmt.isNull(6)) {
          _tmpImageUrlLarge = null
        } else {
          _tmpImageUrlLarge = _stmt.getText(6)
        }
        val _tmpImageLocalUrl: String?
        if (_stmt.isNull(7)) {
          _tmpImageLocalUrl = null
        } else {
          _tmpImageLocalUrl = _stmt.getText(7)
        }
        val _tmpImageUrlSquare: String?
        if (_stmt.isNull(8)) {
          _tmpImageUrlSquare = null
        } else {
          _tmpImageUrlSquare = _stmt.getText(8)
        }
        val _tmpImageUrlLargeSquare: String?
        if (_stmt.isNull(9)) {
          _tmpImageUrlLargeSquare = null
        } else {
          _tmpImageUrlLargeSquare = _stmt.getText(9)
        }
        val _tmpStreamUrl: String?
        if (_stmt.isNull(10)) {
          _tmpStreamUrl = null
        } else {
          _tmpStreamUrl = _stmt.getText(10)
        }
        val _tmpStreamLocalUrl: String?
        if (_stmt.isNull(11)) {
          _tmpStreamLocalUrl = null
        } else {
          _tmpStreamLocalUrl = _stmt.getText(11)
        }
        val _tmpLastModifiedDate: String?
        if (_stmt.isNull(12)) {
          _tmpLastModifiedDate = null
        } else {
          _tmpLastModifiedDate = _stmt.getText(12)
        }
        val _tmpPublicationDate: String
        _tmpPublicationDate = _stmt.getText(13)
        val _tmpDuration: Long?
        if (_stmt.isNull(14)) {
          _tmpDuration = null
        } else {
          _tmpDuration = _stmt.getLong(14)
        }
        val _tmpPodcastId: Int?
        if (_stmt.isNull(15)) {
          _tmpPodcastId = null
        } else {
          // toInt keeps only the low 32 bits of the Long, so a stored 4294967297 would become 1.
          _tmpPodcastId = _stmt.getLong(15).toInt()
        }
        val _tmpOrganizationId: String?
        if (_stmt.isNull(16)) {
          _tmpOrganizationId = null
        } else {
          _tmpOrganizationId = _stmt.getText(16)
        }
        // The 17 values are passed by position in column order 0 to 16, so any change to the
        // column order has to be mirrored in this call.
        _item =
            EpisodeCoreData(_tmpId,_tmpMediaId,_tmpTitle,_tmpShortDescription,_tmpDescription,_tmpImageUrl,_tmpImageUrlLarge,_tmpImageLocalUrl,_tmpImageUrlSquare,_tmpImageUrlLargeSquare,_tmpStreamUrl,_tmpStreamLocalUrl,_tmpLastModifiedDate,_tmpPublicationDate,_tmpDuration,_tmpPodcastId,_tmpOrganizationId)
        val _item_1: EpisodeUserData?
        val _tmpKey_1: String
        // Every relation is looked up with the episode id from column 0, the same key used in the
        // first pass; get is declared nullable, so an episode can carry null for any related
        // record.
        _tmpKey_1 = _stmt.getText(0)
        _item_1 = _lItemEpisodeUserDataUserId.get(_tmpKey_1)
        val _item_2: EpisodeExternalData?
        val _tmpKey_2: String
        _tmpKey_2 = _stmt.getText(0)
        _item_2 = _lItemEpisodeExternalDataId.get(_tmpKey_2)
        val _item_3: EpisodeBookmarkUserData?
        val _tmpKey_3: String
        _tmpKey_3 = _stmt.getText(0)
        _item_3 = _lItemEpisodeBookmarkUserDataUserId.get(_tmpKey_3)
        val _item_4: EpisodeRecentUserData?
        val _tmpKey_4: String
        _tmpKey_4 = _stmt.getText(0)
        _item_4 = _lItemEpisodeRecentUserDataUserId.get(_tmpKey_4)
        // Rows are added in statement order, so the list keeps whatever ordering the query
        // imposes.
        _result.add(Episode(_item,_item_1,_item_2,_item_3,_item_4))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }
}
