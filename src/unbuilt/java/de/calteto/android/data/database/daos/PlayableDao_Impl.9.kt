/*
 * Provides the database side of PlayableDao, running every operation against the
 * TypeConverterScope held in __db. Two methods mark playable lists as locally modified: each
 * builds an UPDATE with one placeholder per given id and passes the SQL, the time and the ids to a
 * ListModifiedUpdate run through performSuspending. The update overrides wrap the inherited logic
 * so it runs inside performInTransactionSuspending. The insertOrIgnore overloads each hand this
 * DAO and the row to a PlayableInsert or IndexedDaoCall, told apart by an integer, and return the
 * Long that performSuspending yields.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.PodcastCoreData
import de.calteto.android.base.models.PodcastUserData
import de.calteto.android.base.models.StationCoreData
import de.calteto.android.base.models.StationRecentUserDataRaw
import de.calteto.android.base.models.StationUserData
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import kotlin.reflect.KClass
import unnamed.IndexedDaoCall
import unnamed.ListModifiedUpdate
import unnamed.PlayableInsert
import unnamed.QueryBuilder
import unnamed.TypeConverterScope
import unnamed.appendPlaceholders
import unnamed.performInTransactionSuspending
import unnamed.performSuspending

class PlayableDao_Impl(private val __db: TypeConverterScope) : PlayableDao() {

  override suspend fun updateListsModifiedByPodcasts(playableIds: Set<String>, modifiedTime: Long) {
    // Sets lastLocalModified on each PlayableList whose id is linked through PodcastListRelation
    // to any of the given podcast ids; the first placeholder takes modifiedTime, the rest take the
    // ids.
    val builder = QueryBuilder.startWith("UPDATE PlayableList SET lastLocalModified = ? WHERE id IN (SELECT playableListId FROM PodcastListRelation WHERE podcastId in (")
    // The placeholder count follows the set size, so three ids give three placeholders inside the
    // IN list.
    appendPlaceholders(builder, playableIds.size)
    // The two parentheses close the IN list and then the subquery opened in the starting text.
    val sql = builder.append("))").toString()
    performSuspending(__db, false, true, ListModifiedUpdate(sql, modifiedTime, playableIds, 0))
  }

  override suspend fun updateListsModifiedByStations(playableIds: Set<String>, modifiedTime: Long) {
    val builder = QueryBuilder.startWith("UPDATE PlayableList SET lastLocalModified = ? WHERE id IN (SELECT playableListId FROM StationListRelation WHERE stationId in (")
    appendPlaceholders(builder, playableIds.size)
    val sql = builder.append("))").toString()
    // Differs from the podcast version only in the relation table, its column and the integer
    // passed to ListModifiedUpdate.
    performSuspending(__db, false, true, ListModifiedUpdate(sql, modifiedTime, playableIds, 1))
  }

  // The following updates run the base implementation inside a transaction.
  override suspend fun updatePodcastsFollowed(follows: Map<Podcast, Boolean>) {
    performInTransactionSuspending({ super.updatePodcastsFollowed(follows) }, __db)
  }

  override suspend fun updateStationNowPlaying(nowPlayingEntities: List<NowPlayingApiEntity>) {
    performInTransactionSuspending({ super.updateStationNowPlaying(nowPlayingEntities) }, __db)
  }

  override suspend fun updateStationNowPlaying(id: String, nowPlaying: String) {
    performInTransactionSuspending({ super.updateStationNowPlaying(id, nowPlaying) }, __db)
  }

  override suspend fun updatePodcastFollowed(itemId: String, isSubscribed: Boolean) {
    performInTransactionSuspending({ super.updatePodcastFollowed(itemId, isSubscribed) }, __db)
  }

  override suspend fun updatePodcastAutoDownload(itemId: String, shouldAutoDownload: Int) {
    performInTransactionSuspending({ super.updatePodcastAutoDownload(itemId, shouldAutoDownload) }, __db)
  }

  /**
   * The Long result comes straight from performSuspending with the PlayableInsert built here.
   */
  override suspend fun insertOrIgnore(data: StationCoreData): Long {
    return performSuspending(__db, false, true, PlayableInsert(0, this, data))
  }

  override suspend fun insertOrIgnore(data: StationUserData): Long {
    return performSuspending(__db, false, true, IndexedDaoCall(28, this, data))
  }

  override suspend fun insertOrIgnore(data: StationRecentUserDataRaw): Long {
    return performSuspending(__db, false, true, PlayableInsert(1, this, data))
  }

  override suspend fun insertOrIgnore(data: PodcastCoreData): Long {
    return performSuspending(__db, false, true, IndexedDaoCall(26, this, data))
  }

  override suspend fun insertOrIgnore(data: PodcastUserData): Long {
    return performSuspending(__db, false, true, IndexedDaoCall(29, this, data))
  }

  companion object {
    /**
     * Names the converter classes, FieldConverters and ListConverters, that this DAO lists as
     * required.
     */
    fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class, ListConverters::class)
  }
}
