/*
 * Turns the rows of a podcast query into Podcast objects. Each one joins the row's own columns
 * with detail, user, favorite, tag and tag-relation data looked up by id. convertRows runs mapRows
 * inside the block passed to sra.G with the dao's database. mapRows makes two passes over one
 * statement. The first records every id in one collection per relation, the dao's relationship
 * methods are then called with those collections, and the second builds each Podcast from its
 * columns plus the values stored under its id. The statement is closed in a finally block once
 * mapping returns or throws.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastDetailData
import de.calteto.android.base.models.PodcastFavoriteUserData
import de.calteto.android.base.models.PodcastTagRelation
import de.calteto.android.base.models.PodcastUserData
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
 * Hands the query, database and table names straight to sb5 and keeps only dao, which supplies the
 * database, the relationship loaders and the converters that mapping uses.
 */
class FetchPodcastsForListOrderFavorite(
    sql: s68,
    private val dao: PlayableDao_Impl,
    db: l68,
    vararg tables: String
) : sb5<Podcast>(sql, db, *tables) {
    /**
     * Delegates to mapRows with the query it is given and the db handle the sra.G block receives,
     * so all reads for one call share that handle.
     */
    public override suspend fun convertRows(
      limitOffsetQuery: s68,
      itemCount: Int
    ) = sra.G(dao.__db, true, false) { db ->
            FetchPodcastsForListOrderFavorite.mapRows(limitOffsetQuery, dao, db)
        }
    
    
    companion object {
        /**
         * Being on the companion, it uses only its arguments; with no rows both loops are skipped
         * and it returns an empty list, after every relationship method has been called with empty
         * collections.
         */
        public fun mapRows(
          sql: s68,
          dao: PlayableDao_Impl,
          db: w88
        ): List<Podcast> {
          val _stmt: b98 = db.B0(sql.a)
          sql.b.invoke(_stmt)
          try {
            // Each index comes from k9a.z with a literal column name, so a renamed column or a new
            // PodcastCoreData field needs a matching change here and in the second pass.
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
            val _columnIndexOfCategories: Int = k9a.z(_stmt, "categories")
            val _columnIndexOfAuthor: Int = k9a.z(_stmt, "author")
            // One collection per relation, keyed by podcast id: single values for details, user
            // and favorite data, lists for tags and tag relations, matching what the Podcast
            // constructor takes.
            val _collectionDetails: dw<String, PodcastDetailData?> = dw(0)
            val _collectionUserData: dw<String, PodcastUserData?> = dw(0)
            val _collectionFavoriteData: dw<String, PodcastFavoriteUserData?> = dw(0)
            val _collectionTags: dw<String, MutableList<Tag>> = dw(0)
            val _collectionTagRelation: dw<String, MutableList<PodcastTagRelation>> = dw(0)
            // First pass: collect the ids whose relations have to be loaded
            while (_stmt.x0()) {
              val _key: String = _stmt.m0(_columnIndexOfId)
              _collectionDetails.put(_key, null)
              val _key_1: String = _stmt.m0(_columnIndexOfId)
              _collectionUserData.put(_key_1, null)
              val _key_2: String = _stmt.m0(_columnIndexOfId)
              _collectionFavoriteData.put(_key_2, null)
              val _key_3: String = _stmt.m0(_columnIndexOfId)
              // A repeated id keeps the list already stored for it instead of getting a fresh one,
              // whereas the single-valued collections above simply get null put again.
              if (!_collectionTags.containsKey(_key_3)) {
                _collectionTags.put(_key_3, mutableListOf())
              }
              val _key_4: String = _stmt.m0(_columnIndexOfId)
              if (!_collectionTagRelation.containsKey(_key_4)) {
                _collectionTagRelation.put(_key_4, mutableListOf())
              }
            }
            // Sits between the passes: the relationship calls need the full id set from the first
            // loop, and the second loop then goes over the same rows again to build objects.
            _stmt.reset()
            // Every relationship call gets db, the handle the statement came from, and must finish
            // before the second loop reads the collections back by id.
            dao.__fetchRelationshipPodcastDetailDataAsdeRadioAndroidBaseModelsPodcastDetailData(db,
                _collectionDetails)
            dao.__fetchRelationshipPodcastUserDataAsdeRadioAndroidBaseModelsPodcastUserData(db,
                _collectionUserData)
            dao.__fetchRelationshipPodcastFavoriteUserDataAsdeRadioAndroidBaseModelsPodcastFavoriteUserData(db,
                _collectionFavoriteData)
            // Podcast tags use the _1 variant of the tag loader; the station mappers call the one
            // without a suffix.
            dao.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(db, _collectionTags)
            dao.__fetchRelationshipPodcastTagRelationAsdeRadioAndroidBaseModelsPodcastTagRelation(db,
                _collectionTagRelation)
            val _result: MutableList<Podcast> = mutableListOf()
            while (_stmt.x0()) {
              val _item: Podcast
              val _tmpId: String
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
              val _tmp_1: String?
              if (_stmt.isNull(_columnIndexOfCategories)) {
                _tmp_1 = null
              } else {
                _tmp_1 = _stmt.m0(_columnIndexOfCategories)
              }
              // A NULL categories column reaches the converter as null, and the converter's
              // declared List<String> result means PodcastCoreData always receives a non-null
              // list.
              val _tmpCategories: List<String> = dao.__listConverters().toStringList(_tmp_1)
              val _tmpAuthor: String?
              if (_stmt.isNull(_columnIndexOfAuthor)) {
                _tmpAuthor = null
              } else {
                _tmpAuthor = _stmt.m0(_columnIndexOfAuthor)
              }
              // Arguments are positional and must follow the PodcastCoreData and Podcast
              // constructor order; single relations come from get by this row's id, the two list
              // relations through wm5.Y with the id and their collection.
              _item = Podcast(PodcastCoreData(_tmpId,_tmpName,_tmpLogo44x44,_tmpLogo100x100,_tmpLogo175x175,_tmpLogo300x300,_tmpLogo630x630,_tmpLogo1200x1200,_tmpLogo2160x2160,_tmpStrikingColor1,_tmpStrikingColor2,_tmpCategories,_tmpAuthor),
                  _collectionDetails.get(_stmt.m0(_columnIndexOfId)), _collectionUserData.get(_stmt.m0(_columnIndexOfId)), _collectionFavoriteData.get(_stmt.m0(_columnIndexOfId)), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTags), wm5.Y(_stmt.m0(_columnIndexOfId), _collectionTagRelation))
              // One item per row in row order, so an id that appears twice yields two Podcasts
              // built from the same id's relation values.
              _result.add(_item)
            }
            return _result
          } finally {
            _stmt.close()
          }
        }
    }
}
