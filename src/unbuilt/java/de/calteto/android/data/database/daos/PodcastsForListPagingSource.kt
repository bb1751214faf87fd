/*
 * Converts one page of podcast rows into Podcast objects, each with its detail, user, favorite,
 * tag and tag-relation data attached. Column positions are found by name before reading, and then
 * the query is stepped twice. The first pass gathers podcast ids into five RelationMaps, which the
 * DAO's relationship fetchers receive in turn. The second pass reads each row's core fields, runs
 * the categories text through the DAO's list converter, and pairs the result with the values
 * stored under the row's id. The prepared statement is closed in every case.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.Tag
import unnamed.ColumnIndexUtil
import unnamed.LimitOffsetPagingSource
import unnamed.LimitOffsetQuery
import unnamed.MapUtil
import unnamed.RelationMap
import unnamed.RoomDatabase
import unnamed.RoomExecution
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement

/**
 * The base class runs the limit/offset query over the given tables. This subclass only maps the
 * resulting rows, using playableDao for the database handle, converters and relationship fetchers.
 */
@Suppress("ClassName", "RemoveExplicitTypeArguments", "RemoveSingleExpressionStringTemplate")
internal class PodcastsForListPagingSource(
  sourceQuery: LimitOffsetQuery,
  private val playableDao: PlayableDao_Impl,
  db: RoomDatabase,
  vararg tables: String,
) : LimitOffsetPagingSource<Podcast>(sourceQuery, db, *tables) {
  /**
   * The conversion does not run here directly. RoomExecution gets the DAO's database and a
   * callable, and the callable performs the reading on the connection it is handed.
   */
  public override suspend fun convertRows(limitOffsetQuery: LimitOffsetQuery, itemCount: kotlin.Int): List<Podcast> =
      RoomExecution.execute<List<Podcast>>(this@PodcastsForListPagingSource.playableDao.__db, true, false, ConvertRowsCallable(limitOffsetQuery, this@PodcastsForListPagingSource.playableDao))

    private class ConvertRowsCallable(
        val limitOffsetQuery: LimitOffsetQuery,
        val playableDao: PlayableDao_Impl,
    ) : (SQLiteConnection) -> List<Podcast> {
        // The result is only correct if stepping the statement twice visits the same rows. A page
        // with no rows leaves all five maps empty and returns an empty list.
        private fun convertRowsBody(__sqliteStatement: SQLiteConnection): List<Podcast> {
                val _stmt: SQLiteStatement = __sqliteStatement.prepare(limitOffsetQuery.sql)
                try {
                  // Binds the page parameters before any step, because SQLite reads a placeholder
                  // that was never bound as NULL.
                  limitOffsetQuery.bindingFunction.invoke(_stmt)
                  // Each column position is looked up by name once, before the loops, so the code
                  // still works if the query lists its columns in a different order. Every later
                  // read uses these stored ints instead of searching again.
                  val _columnIndexOfId: Int = ColumnIndexUtil.columnIndex(_stmt, "id")
                  val _columnIndexOfName: Int = ColumnIndexUtil.columnIndex(_stmt, "name")
                  val _columnIndexOfLogo44x44: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo44x44")
                  val _columnIndexOfLogo100x100: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo100x100")
                  val _columnIndexOfLogo175x175: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo175x175")
                  val _columnIndexOfLogo300x300: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo300x300")
                  val _columnIndexOfLogo630x630: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo630x630")
                  val _columnIndexOfLogo1200x1200: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo1200x1200")
                  val _columnIndexOfLogo2160x2160: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "logo2160x2160")
                  val _columnIndexOfStrikingColor1: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "strikingColor1")
                  val _columnIndexOfStrikingColor2: Int = ColumnIndexUtil.columnIndex(_stmt,
                      "strikingColor2")
                  val _columnIndexOfCategories: Int = ColumnIndexUtil.columnIndex(_stmt, "categories")
                  val _columnIndexOfAuthor: Int = ColumnIndexUtil.columnIndex(_stmt, "author")
                  // One map per relation, keyed by podcast id. Detail, user and favorite data each
                  // hold at most one value per id, and tags and tag relations hold lists.
                  val _collectionDetailData: RelationMap<String, PodcastDetailData?> = RelationMap(0)
                  val _collectionUserData: RelationMap<String, PodcastUserData?> = RelationMap(0)
                  val _collectionFavoriteData: RelationMap<String, PodcastFavoriteUserData?> =
                      RelationMap(0)
                  val _collectionTags: RelationMap<String, ArrayList<Tag>> = RelationMap(0)
                  val _collectionTagRelations: RelationMap<String, ArrayList<PodcastTagRelation>> =
                      RelationMap(0)
                  // This pass reads only the id column. If the page returns ids "x", "y", "x",
                  // each map ends up with exactly the keys "x" and "y".
                  while (_stmt.step()) {
                    val _key: String = _stmt.getText(_columnIndexOfId)
                    // Storing null under an id that is already present leaves the map as it was,
                    // so repeated rows do no harm.
                    _collectionDetailData.put(_key, null)
                    val _key_1: String = _stmt.getText(_columnIndexOfId)
                    _collectionUserData.put(_key_1, null)
                    val _key_2: String = _stmt.getText(_columnIndexOfId)
                    _collectionFavoriteData.put(_key_2, null)
                    val _key_3: String = _stmt.getText(_columnIndexOfId)
                    // The containsKey check means a repeated id keeps its existing list instead of
                    // getting a new empty one.
                    if (!_collectionTags.containsKey(_key_3)) {
                      _collectionTags.put(_key_3, arrayListOf<Tag>())
                    }
                    val _key_4: String = _stmt.getText(_columnIndexOfId)
                    if (!_collectionTagRelations.containsKey(_key_4)) {
                      _collectionTagRelations.put(_key_4, arrayListOf<PodcastTagRelation>())
                    }
                  }
                  // Rewinds to the first row so the build loop below sees the page from the start.
                  _stmt.reset()
                  // All fetchers share the connection and are called one after another, each with
                  // a single map holding every id of the page. This loads related rows by
                  // relation, not one query per podcast.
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
                  // Collects results in the order the statement returns rows, which keeps the
                  // page's order.
                  val _result: MutableList<Podcast> = mutableListOf()
                  // One Podcast per row. A repeated id yields repeated entries that share the
                  // related values found under that id.
                  while (_stmt.step()) {
                    val _tmp: PodcastCoreData
                    val _tmpId: String
                    // The id is read without an isNull check, so the query must return a non-null
                    // id for every row.
                    _tmpId = _stmt.getText(_columnIndexOfId)
                    val _tmpName: String??
                    if (_stmt.isNull(_columnIndexOfName)) {
                      _tmpName = null
                    } else {
                      _tmpName = _stmt.getText(_columnIndexOfName)
                    }
                    val _tmpLogo44x44: String??
                    if (_stmt.isNull(_columnIndexOfLogo44x44)) {
                      _tmpLogo44x44 = null
                    } else {
                      _tmpLogo44x44 = _stmt.getText(_columnIndexOfLogo44x44)
                    }
                    val _tmpLogo100x100: String??
                    if (_stmt.isNull(_columnIndexOfLogo100x100)) {
                      _tmpLogo100x100 = null
                    } else {
                      _tmpLogo100x100 = _stmt.getText(_columnIndexOfLogo100x100)
                    }
                    val _tmpLogo175x175: String??
                    if (_stmt.isNull(_columnIndexOfLogo175x175)) {
                      _tmpLogo175x175 = null
                    } else {
                      _tmpLogo175x175 = _stmt.getText(_columnIndexOfLogo175x175)
                    }
                    val _tmpLogo300x300: String??
                    if (_stmt.isNull(_columnIndexOfLogo300x300)) {
                      _tmpLogo300x300 = null
                    } else {
                      _tmpLogo300x300 = _stmt.getText(_columnIndexOfLogo300x300)
                    }
                    val _tmpLogo630x630: String??
                    if (_stmt.isNull(_columnIndexOfLogo630x630)) {
                      _tmpLogo630x630 = null
                    } else {
                      _tmpLogo630x630 = _stmt.getText(_columnIndexOfLogo630x630)
                    }
                    val _tmpLogo1200x1200: String??
                    if (_stmt.isNull(_columnIndexOfLogo1200x1200)) {
                      _tmpLogo1200x1200 = null
                    } else {
                      _tmpLogo1200x1200 = _stmt.getText(_columnIndexOfLogo1200x1200)
                    }
                    val _tmpLogo2160x2160: String??
                    if (_stmt.isNull(_columnIndexOfLogo2160x2160)) {
                      _tmpLogo2160x2160 = null
                    } else {
                      _tmpLogo2160x2160 = _stmt.getText(_columnIndexOfLogo2160x2160)
                    }
                    val _tmpStrikingColor1: String??
                    if (_stmt.isNull(_columnIndexOfStrikingColor1)) {
                      _tmpStrikingColor1 = null
                    } else {
                      _tmpStrikingColor1 = _stmt.getText(_columnIndexOfStrikingColor1)
                    }
                    val _tmpStrikingColor2: String??
                    if (_stmt.isNull(_columnIndexOfStrikingColor2)) {
                      _tmpStrikingColor2 = null
                    } else {
                      _tmpStrikingColor2 = _stmt.getText(_columnIndexOfStrikingColor2)
                    }
                    val _tmpCategories: String??
                    if (_stmt.isNull(_columnIndexOfCategories)) {
                      _tmpCategories = null
                    } else {
                      _tmpCategories = _stmt.getText(_columnIndexOfCategories)
                    }
                    // The categories text, which may be null, is passed to the DAO's list
                    // converter, which returns the List<String> stored in PodcastCoreData.
                    val _tmpCategories_1: List<String> =
                        playableDao.__listConverters().toStringList(_tmpCategories)
                    val _tmpAuthor: String??
                    if (_stmt.isNull(_columnIndexOfAuthor)) {
                      _tmpAuthor = null
                    } else {
                      _tmpAuthor = _stmt.getText(_columnIndexOfAuthor)
                    }
                    // Arguments follow the PodcastCoreData constructor: id, name, seven logo
                    // sizes, two striking colors, categories, author.
                    _tmp = PodcastCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpCategories_1,_tmpAuthor)
                    // Each lookup reads the id again from the same column used as the key in the
                    // first pass. The single-valued lookups allow null, so a podcast without such
                    // a row carries null.
                    val _key_5: String = _stmt.getText(_columnIndexOfId)
                    val _tmpDetailData: PodcastDetailData?
                    _tmpDetailData = _collectionDetailData.get(_key_5)
                    val _key_6: String = _stmt.getText(_columnIndexOfId)
                    val _tmpUserData: PodcastUserData?
                    _tmpUserData = _collectionUserData.get(_key_6)
                    val _key_7: String = _stmt.getText(_columnIndexOfId)
                    val _tmpFavoriteData: PodcastFavoriteUserData?
                    _tmpFavoriteData = _collectionFavoriteData.get(_key_7)
                    val _key_8: String = _stmt.getText(_columnIndexOfId)
                    val _tmpTagsCollection: List<Tag>
                    // The first pass put a list under every id, so this lookup has an entry for
                    // each row whenever both passes see the same rows.
                    _tmpTagsCollection = MapUtil.getValue(_key_8, _collectionTags)
                    val _key_9: String = _stmt.getText(_columnIndexOfId)
                    val _tmpTagRelationsCollection: List<PodcastTagRelation>
                    _tmpTagRelationsCollection = MapUtil.getValue(_key_9, _collectionTagRelations)
                    // The core data comes first, then detail, user and favorite data, tags and tag
                    // relations, matching the Podcast constructor.
                    _result.add(Podcast(_tmp,_tmpDetailData,_tmpUserData,_tmpFavoriteData,_tmpTagsCollection,_tmpTagRelationsCollection))
                  }
                  return _result
                } finally {
                    // The finally block closes the statement even if binding, a fetcher or a read
                    // throws partway through either pass.
                    _stmt.close()
                }
        }
  
      // Forwards to convertRowsBody, so the callable can be passed wherever a function from
      // connection to list is expected.
      public override fun invoke(__sqliteStatement: SQLiteConnection): List<Podcast> = convertRowsBody(__sqliteStatement)
    }
}
