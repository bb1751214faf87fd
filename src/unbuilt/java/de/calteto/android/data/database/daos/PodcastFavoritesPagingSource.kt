/*
 * Turns one page of podcast rows into Podcast objects, each carrying its detail, user, favorite,
 * tag and tag-relation data. convertRows passes a ConvertRowsCallable to RoomExecution along with
 * the DAO's database, and the callable does all reading on the connection it receives. It steps
 * the page query twice. The first pass records every podcast id in five RelationMaps, and the
 * DAO's relationship fetchers then take those maps. The second pass builds the core data from each
 * row and attaches the related values looked up by id. The statement is closed after both passes,
 * whether they succeed or fail.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Tag
import unnamed.LimitOffsetPagingSource
import unnamed.LimitOffsetQuery
import unnamed.MapUtil
import unnamed.RelationMap
import unnamed.RoomDatabase
import unnamed.RoomExecution
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement

/**
 * The base class runs the limit/offset query over the given tables. This subclass supplies only
 * the row conversion, and takes the database handle, converters and relationship fetchers from
 * playableDao.
 */
@Suppress("ClassName", "RemoveExplicitTypeArguments", "RemoveSingleExpressionStringTemplate")
internal class PodcastFavoritesPagingSource(
  sourceQuery: LimitOffsetQuery,
  private val playableDao: PlayableDao_Impl,
  db: RoomDatabase,
  vararg tables: String,
) : LimitOffsetPagingSource<Podcast>(sourceQuery, db, *tables) {
  /**
   * Hands the work to RoomExecution with the DAO's database, so rows are read inside the callable
   * on a connection that RoomExecution supplies.
   */
  public override suspend fun convertRows(limitOffsetQuery: LimitOffsetQuery, itemCount: kotlin.Int): List<Podcast> =
      RoomExecution.execute<List<Podcast>>(this@PodcastFavoritesPagingSource.playableDao.__db, true, false, ConvertRowsCallable(limitOffsetQuery, this@PodcastFavoritesPagingSource.playableDao))

    // Rows are read by fixed column position: 0 = id, 1..10 = name, logos and colors, 11 = categories, 12 = author.
    private class ConvertRowsCallable(
        val limitOffsetQuery: LimitOffsetQuery,
        val playableDao: PlayableDao_Impl,
    ) : (SQLiteConnection) -> List<Podcast> {
        // Both loops assume the statement yields the same rows each time it is stepped. An empty
        // page leaves every map empty, and the method returns an empty list.
        private fun convertRowsBody(__sqliteStatement: SQLiteConnection): List<Podcast> {
                val _stmt: SQLiteStatement = __sqliteStatement.prepare(limitOffsetQuery.sql)
                try {
                  // Parameters must be bound before the first step, because SQLite treats an
                  // unbound placeholder as NULL.
                  limitOffsetQuery.bindingFunction.invoke(_stmt)
                  // Each relation gets its own map keyed by podcast id. Single-valued relations
                  // start with a null value and list-valued ones with an empty list.
                  val _collectionDetailData: RelationMap<String, PodcastDetailData?> =
                      RelationMap(0)
                  val _collectionUserData: RelationMap<String, PodcastUserData?> = RelationMap(0)
                  val _collectionFavoriteData: RelationMap<String, PodcastFavoriteUserData?> =
                      RelationMap(0)
                  val _collectionTags: RelationMap<String, ArrayList<Tag>> = RelationMap(0)
                  val _collectionTagRelations: RelationMap<String, ArrayList<PodcastTagRelation>> =
                      RelationMap(0)
                  // This first pass only collects keys. For a page whose ids come back as "a",
                  // "b", "a", each map ends up with the two keys "a" and "b".
                  while (_stmt.step()) {
                    val _key: String = _stmt.getText(0)
                    // A repeated id puts null over null, so duplicate rows change nothing here.
                    _collectionDetailData.put(_key, null)
                    val _key_1: String = _stmt.getText(0)
                    _collectionUserData.put(_key_1, null)
                    val _key_2: String = _stmt.getText(0)
                    _collectionFavoriteData.put(_key_2, null)
                    val _key_3: String = _stmt.getText(0)
                    // For a repeated id, the guard keeps the list already stored instead of
                    // swapping in a fresh empty one.
                    if (!_collectionTags.containsKey(_key_3)) {
                      _collectionTags.put(_key_3, arrayListOf<Tag>())
                    }
                    val _key_4: String = _stmt.getText(0)
                    if (!_collectionTagRelations.containsKey(_key_4)) {
                      _collectionTagRelations.put(_key_4, arrayListOf<PodcastTagRelation>())
                    }
                  }
                  // Rewinds the statement so the second loop starts again at the first row of the
                  // page.
                  _stmt.reset()
                  // Each fetcher is called once per relation with the keys of the whole page and
                  // the same connection. It is not called once per podcast.
                  playableDao.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(__sqliteStatement,
                      _collectionDetailData)
                  playableDao.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(__sqliteStatement,
                      _collectionUserData)
                  playableDao.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(__sqliteStatement,
                      _collectionFavoriteData)
                  playableDao.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(__sqliteStatement,
                      _collectionTags)
                  playableDao.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(__sqliteStatement,
                      _collectionTagRelations)
                  val _result: MutableList<Podcast> = mutableListOf()
                  // Builds one Podcast per row in query order. A repeated id therefore produces
                  // repeated entries built from the same map values.
                  while (_stmt.step()) {
                    val _tmp: PodcastCoreData
                    val _tmpId: String
                    _tmpId = _stmt.getText(0)
                    val _tmpName: String??
                    if (_stmt.isNull(1)) {
                      _tmpName = null
                    } else {
                      _tmpName = _stmt.getText(1)
                    }
                    val _tmpLogo44x44: String??
                    if (_stmt.isNull(2)) {
                      _tmpLogo44x44 = null
                    } else {
                      _tmpLogo44x44 = _stmt.getText(2)
                    }
                    val _tmpLogo100x100: String??
                    if (_stmt.isNull(3)) {
                      _tmpLogo100x100 = null
                    } else {
                      _tmpLogo100x100 = _stmt.getText(3)
                    }
                    val _tmpLogo175x175: String??
                    if (_stmt.isNull(4)) {
                      _tmpLogo175x175 = null
                    } else {
                      _tmpLogo175x175 = _stmt.getText(4)
                    }
                    val _tmpLogo300x300: String??
                    if (_stmt.isNull(5)) {
                      _tmpLogo300x300 = null
                    } else {
                      _tmpLogo300x300 = _stmt.getText(5)
                    }
                    val _tmpLogo630x630: String??
                    if (_stmt.isNull(6)) {
                      _tmpLogo630x630 = null
                    } else {
                      _tmpLogo630x630 = _stmt.getText(6)
                    }
                    val _tmpLogo1200x1200: String??
                    if (_stmt.isNull(7)) {
                      _tmpLogo1200x1200 = null
                    } else {
                      _tmpLogo1200x1200 = _stmt.getText(7)
                    }
                    val _tmpLogo2160x2160: String??
                    if (_stmt.isNull(8)) {
                      _tmpLogo2160x2160 = null
                    } else {
                      _tmpLogo2160x2160 = _stmt.getText(8)
                    }
                    val _tmpStrikingColor1: String??
                    if (_stmt.isNull(9)) {
                      _tmpStrikingColor1 = null
                    } else {
                      _tmpStrikingColor1 = _stmt.getText(9)
                    }
                    val _tmpStrikingColor2: String??
                    if (_stmt.isNull(10)) {
                      _tmpStrikingColor2 = null
                    } else {
                      _tmpStrikingColor2 = _stmt.getText(10)
                    }
                    val _tmpCategories: String??
                    if (_stmt.isNull(11)) {
                      _tmpCategories = null
                    } else {
                      _tmpCategories = _stmt.getText(11)
                    }
                    // The raw categories text, which may be null, goes through the DAO's list
                    // converter to get the List<String> that PodcastCoreData expects.
                    val _tmpCategories_1: List<String> =
                        playableDao.__listConverters().toStringList(_tmpCategories)
                    val _tmpAuthor: String??
                    if (_stmt.isNull(12)) {
                      _tmpAuthor = null
                    } else {
                      _tmpAuthor = _stmt.getText(12)
                    }
                    _tmp =
                        PodcastCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpCategories_1,_tmpAuthor)
                    // Lookups use the same id column that served as the key in the first pass. The
                    // single-valued results are nullable, so a podcast without a matching row
                    // carries null.
                    val _key_5: String = _stmt.getText(0)
                    val _tmpDetailData: PodcastDetailData?
                    _tmpDetailData = _collectionDetailData.get(_key_5)
                    val _key_6: String = _stmt.getText(0)
                    val _tmpUserData: PodcastUserData?
                    _tmpUserData = _collectionUserData.get(_key_6)
                    val _key_7: String = _stmt.getText(0)
                    val _tmpFavoriteData: PodcastFavoriteUserData?
                    _tmpFavoriteData = _collectionFavoriteData.get(_key_7)
                    val _key_8: String = _stmt.getText(0)
                    val _tmpTagsCollection: List<Tag>
                    // Every id got a list in the first pass, so this lookup finds an entry for
                    // each row as long as both passes see the same rows.
                    _tmpTagsCollection = MapUtil.getValue(_key_8, _collectionTags)
                    val _key_9: String = _stmt.getText(0)
                    val _tmpTagRelationsCollection: List<PodcastTagRelation>
                    _tmpTagRelationsCollection =
                        MapUtil.getValue(_key_9, _collectionTagRelations)
                    // Arguments follow the Podcast constructor order: core data first, then
                    // detail, user and favorite data, tags, and tag relations.
                    _result.add(Podcast(_tmp,_tmpDetailData,_tmpUserData,_tmpFavoriteData,_tmpTagsCollection,_tmpTagRelationsCollection))
                  }
                  return _result
                } finally {
                    // The finally block releases the prepared statement even when binding, a
                    // fetcher or a column read throws.
                    _stmt.close()
                }
        }
  
      // Lets the callable be used as a plain function from connection to list. It only forwards to
      // convertRowsBody.
      public override fun invoke(__sqliteStatement: SQLiteConnection): List<Podcast> = convertRowsBody(__sqliteStatement)
    }
}
