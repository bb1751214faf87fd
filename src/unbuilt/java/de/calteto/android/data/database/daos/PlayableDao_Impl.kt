package de.calteto.android.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import kotlin.reflect.KClass

class PlayableDao_Impl(
  __db: RoomDatabase,
) : PlayableDao() {
  /**
   * Held as Lazy, so a FieldConverters instance is created only on first use, not when the DAO is
   * built. The same applies to ListConverters below.
   */
  private val __fieldConverters: Lazy<FieldConverters>

  private val __listConverters: Lazy<ListConverters>

  private val __db: RoomDatabase

  private val __insertAdapterOfStationRecentUserDataRaw: EntityInsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationCoreData: EntityInsertAdapter<StationCoreData>

  private val __insertAdapterOfStationDetailData: EntityInsertAdapter<StationDetailData>

  private val __insertAdapterOfStationFavoriteUserData: EntityInsertAdapter<StationFavoriteUserData>

  private val __insertAdapterOfPodcastFavoriteUserData:
      EntityInsertAdapter<PodcastFavoriteUserData>

  private val __insertAdapterOfStationUserData: EntityInsertAdapter<StationUserData>

  private val __insertAdapterOfPodcastCoreData: EntityInsertAdapter<PodcastCoreData>

  private val __insertAdapterOfPodcastDetailData: EntityInsertAdapter<PodcastDetailData>

  private val __insertAdapterOfPodcastUserData: EntityInsertAdapter<PodcastUserData>

  private val __insertAdapterOfStationListRelation:
      EntityInsertAdapter<StationListRelation>

  private val __insertAdapterOfPodcastListRelation:
      EntityInsertAdapter<PodcastListRelation>

  private val __insertAdapterOfPlayableList: EntityInsertAdapter<PlayableList>

  /**
   * The _1 adapters repeat entity types that already have an adapter above, so each adapter must
   * be picked by field name, not by type alone.
   */
  private val __insertAdapterOfStationCoreData_1: EntityInsertAdapter<StationCoreData>

  private val __insertAdapterOfStationRecentUserDataRaw_1:
      EntityInsertAdapter<StationRecentUserDataRaw>

  private val __insertAdapterOfStationUserData_1: EntityInsertAdapter<StationUserData>

  private val __insertAdapterOfPodcastUserData_1: EntityInsertAdapter<PodcastUserData>

  private val __insertAdapterOfPodcastCoreData_1: EntityInsertAdapter<PodcastCoreData>

  private val __insertAdapterOfStationTagRelation: EntityInsertAdapter<StationTagRelation>

  private val __insertAdapterOfPodcastTagRelation: EntityInsertAdapter<PodcastTagRelation>

  /**
   * Kept in the companion so the converter list can be read without an instance of this DAO.
   */
  companion object {
    // Type converter classes this DAO needs from the database
    public fun getRequiredConverters(): List<KClass<*>> = listOf(FieldConverters::class,
        ListConverters::class)
  }
}
