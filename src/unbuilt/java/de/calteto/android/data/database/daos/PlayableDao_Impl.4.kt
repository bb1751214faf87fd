/*
 * Loads related rows into maps that the caller supplies, and runs small one-statement writes on
 * the favorites, recents and tag-relation tables. Each relation loader reads the map's keys. A map
 * with more than 999 keys is handed to RelationChunker together with a RelationFetchLambda that
 * carries the connection and this instance. A smaller map has all its keys bound into one IN (...)
 * query, and the rows are stepped and written back into the same map. Instant columns are
 * converted through the FieldConverters taken from a ConverterHolder. The companion's statement
 * helpers each prepare SQL on a connection, bind arguments from index 1, step once and close the
 * statement in a finally block.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.consts.TagType
import de.calteto.android.base.models.PlayableList
import de.calteto.android.base.models.StationFavoriteUserData
import de.calteto.android.base.models.StationRecentUserData
import de.calteto.android.base.models.StationTagRelation
import de.calteto.android.base.models.StationUserData
import de.calteto.android.base.models.Tag
import de.calteto.android.data.database.converters.FieldConverters
import de.calteto.android.data.database.converters.ListConverters
import unnamed.ColumnIndexUtil
import unnamed.ConverterHolder
import unnamed.ExceptionUtils
import unnamed.IteratorAdapter
import unnamed.KeyCollection
import unnamed.KotlinInstant
import unnamed.QueryBuilder
import unnamed.ReflectionUtils
import unnamed.RelationChunker
import unnamed.RelationFetchLambda
import unnamed.RelationMap
import unnamed.SQLiteConnection
import unnamed.SQLiteStatement
import unnamed.StatementUtils
import unnamed.SuspendContinuation
import unnamed.TypeConverterScope
import unnamed.UnitValue

// Relation loaders that fill station and tag data into maps, the converter
// lookups, and the statement helpers for favorites, recents and relations.
public class PlayableDao_Impl : PlayableDao {
  /**
   * Holder whose getValue() yields the FieldConverters instance; it is read only through
   * __fieldConverters(), which casts the result.
   */
  private val __fieldConverters: ConverterHolder

  /**
   * Same arrangement for ListConverters, read through __listConverters() with a cast.
   */
  private val __listConverters: ConverterHolder

  /**
   * Fills each key of _map, matched against favoriteId, with its StationFavoriteUserData row; keys
   * with no row keep whatever value they already had. Only keys already in the map are filled, and
   * since put replaces, a later row for the same key would overwrite an earlier one.
   */
  internal fun __fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(
    _connection: SQLiteConnection,
    _map: RelationMap<String, StationFavoriteUserData?>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    // An empty key set means there is nothing to query, so no statement is prepared.
    if (_keyStore.isEmpty()) {
      return
    }
    // Maps with more than 999 keys are fetched in chunks
    if (_map.entryCount > 999) {
      // false is the flag passed by the single-valued loaders, while the list-valued loaders pass
      // true. The method returns right after delegating, so no statement is prepared on this path.
      RelationChunker.fetchInChunks(_map, false, RelationFetchLambda(4, _connection, this))
      return
    }
    // The query gets one placeholder per key (the key store's entryCount) and is closed by ")", so
    // the number of placeholders always equals the number of values bound below.
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `favoriteId`,`favoriteRank`,`favoriteTime` FROM `StationFavoriteUserData` WHERE `favoriteId` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    // SQLite argument indexes start at 1, so three keys bind to indexes 1, 2 and 3 in the key
    // iterator's order.
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      // The key column's position is looked up by name on the prepared statement instead of being
      // assumed.
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "favoriteId")
      // Without the key column no row can be matched to a map entry; this return still passes
      // through the finally block, so the statement is closed.
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpFavoriteId: String = _stmt.getText(0)
          // favoriteRank is read as a 64-bit value and narrowed with toInt(), so values outside
          // the Int range wrap around.
          val _tmpFavoriteRank: Int = _stmt.getLong(1).toInt()
          // NULL is tested first so that a missing time reaches the converter as null instead of
          // as a number.
          val _tmp: Long? = if (_stmt.isNull(2)) null else _stmt.getLong(2)
          // favoriteTime is non-nullable in StationFavoriteUserData, so a null converter result
          // aborts the whole load with IllegalStateException and the remaining rows are left
          // unread.
          val _tmpFavoriteTime: KotlinInstant = __fieldConverters().toInstant(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          _map.put(_tmpKey, StationFavoriteUserData(_tmpFavoriteId, _tmpFavoriteRank, _tmpFavoriteTime))
        }
      }
    } finally {
      // Runs on every exit from the try block, including the early return and a thrown conversion
      // error.
      _stmt.close()
    }
  }

  /**
   * Same flow as the favorite loader, keyed by stationId and producing StationRecentUserData; uuid
   * may be null, but lastListenedAt may not.
   */
  internal fun __fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(
    _connection: SQLiteConnection,
    _map: RelationMap<String, StationRecentUserData?>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    if (_keyStore.isEmpty()) {
      return
    }
    if (_map.entryCount > 999) {
      RelationChunker.fetchInChunks(_map, false, RelationFetchLambda(0, _connection, this))
      return
    }
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `stationId`,`uuid`,`lastListenedAt` FROM `StationRecentUserData` WHERE `stationId` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "stationId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpStationId: String = _stmt.getText(0)
          // A NULL uuid column stays null instead of being read as text.
          val _tmpUuid: String? = if (_stmt.isNull(1)) null else _stmt.getText(1)
          val _tmp: Long? = if (_stmt.isNull(2)) null else _stmt.getLong(2)
          // A null converter result throws and stops the loop, as in the favorite loader.
          val _tmpLastListenedAt: KotlinInstant = __fieldConverters().toInstant(_tmp)
            ?: throw IllegalStateException("Expected NON-NULL 'kotlin.time.Instant', but it was NULL.")
          _map.put(_tmpKey, StationRecentUserData(_tmpStationId, _tmpUuid, _tmpLastListenedAt))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * One-to-many loader: each key maps to a list that receives every StationTagRelation row with
   * that id, in the order the rows are stepped. Keys with no list in the map are skipped, so the
   * lists must exist before the call.
   */
  internal fun __fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(
    _connection: SQLiteConnection,
    _map: RelationMap<String, MutableList<StationTagRelation>>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    if (_keyStore.isEmpty()) {
      return
    }
    if (_map.entryCount > 999) {
      // true is passed here, as in the other list-valued loaders.
      RelationChunker.fetchInChunks(_map, true, RelationFetchLambda(5, _connection, this))
      return
    }
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `id`,`tagId`,`orderIndex` FROM `StationTagRelation` WHERE `id` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        // get returns null when the key has no list, and such a row is skipped.
        val _tmpRelation: MutableList<StationTagRelation>? = _map.get(_stmt.getText(_itemKeyIndex))
        if (_tmpRelation != null) {
          val _tmpId: String = _stmt.getText(0)
          val _tmpTagId: String = _stmt.getText(1)
          // orderIndex is narrowed from Long with toInt().
          val _tmpOrderIndex: Int = _stmt.getLong(2).toInt()
          // Rows are appended rather than replaced, so running this twice on the same map adds
          // each relation twice.
          _tmpRelation.add(StationTagRelation(_tmpId, _tmpTagId, _tmpOrderIndex))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Single-valued loader for StationUserData keyed by stationId; playableInfo may be null, and
   * detailSeen is stored as an integer.
   */
  internal fun __fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(
    _connection: SQLiteConnection,
    _map: RelationMap<String, StationUserData?>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    if (_keyStore.isEmpty()) {
      return
    }
    if (_map.entryCount > 999) {
      RelationChunker.fetchInChunks(_map, false, RelationFetchLambda(10, _connection, this))
      return
    }
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `stationId`,`playableInfo`,`detailSeen` FROM `StationUserData` WHERE `stationId` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      val _itemKeyIndex: Int = ColumnIndexUtil.getColumnIndex(_stmt, "stationId")
      if (_itemKeyIndex == -1) {
        return
      }
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _tmpStationId: String = _stmt.getText(0)
          val _tmpPlayableInfo: String? = if (_stmt.isNull(1)) null else _stmt.getText(1)
          // Any nonzero value counts as true: 1 or 2 give true and 0 gives false.
          val _tmpDetailSeen: Boolean = _stmt.getLong(2).toInt() != 0
          _map.put(_tmpKey, StationUserData(_tmpStationId, _tmpPlayableInfo, _tmpDetailSeen))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Many-to-many loader: joins StationTagRelation to Tag and appends every Tag linked to a
   * junction id to that id's list. Unlike the loaders above, it reads the key from a fixed column
   * position instead of looking one up by name.
   */
  internal fun __fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(
    _connection: SQLiteConnection,
    _map: RelationMap<String, MutableList<Tag>>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    if (_keyStore.isEmpty()) {
      return
    }
    if (_map.entryCount > 999) {
      RelationChunker.fetchInChunks(_map, true, RelationFetchLambda(7, _connection, this))
      return
    }
    // The junction id is selected last, so columns 0 to 4 line up with the Tag constructor
    // arguments.
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `Tag`.`tagId` AS `tagId`,`Tag`.`type` AS `type`,`Tag`.`name` AS `name`,`Tag`.`slug` AS `slug`,`Tag`.`parentId` AS `parentId`,_junction.`id` FROM `StationTagRelation` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`tagId`) WHERE _junction.`id` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      // Column 5 holds the junction id the tag belongs to
      while (_stmt.step()) {
        val _tmpRelation: MutableList<Tag>? = _map.get(_stmt.getText(5))
        if (_tmpRelation != null) {
          val _tmpTagId: String = _stmt.getText(0)
          // valueOf throws IllegalArgumentException when the stored text is not the name of a
          // TagType constant, which ends the load with the statement closed by the finally block.
          val _tmpType: TagType = TagType.valueOf(_stmt.getText(1))
          // name, slug and parentId are each tested for NULL separately, so any of them can be
          // null in the resulting Tag.
          val _tmpName: String? = if (_stmt.isNull(2)) null else _stmt.getText(2)
          val _tmpSlug: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
          val _tmpParentId: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
          _tmpRelation.add(Tag(_tmpTagId, _tmpType, _tmpName, _tmpSlug, _tmpParentId))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same as the previous loader, but the junction table is PodcastTagRelation, so the keys are
   * matched against PodcastTagRelation.id.
   */
  internal fun __fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(
    _connection: SQLiteConnection,
    _map: RelationMap<String, MutableList<Tag>>,
  ) {
    val _keys = _map.keys as KeyCollection<*>
    val _keyStore = _keys.backingMap
    if (_keyStore.isEmpty()) {
      return
    }
    if (_map.entryCount > 999) {
      RelationChunker.fetchInChunks(_map, true, RelationFetchLambda(8, _connection, this))
      return
    }
    val _stmt: SQLiteStatement = StatementUtils.prepareWithPlaceholders(
      QueryBuilder.newBuilder("SELECT `Tag`.`tagId` AS `tagId`,`Tag`.`type` AS `type`,`Tag`.`name` AS `name`,`Tag`.`slug` AS `slug`,`Tag`.`parentId` AS `parentId`,_junction.`id` FROM `PodcastTagRelation` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`tagId`) WHERE _junction.`id` IN ("),
      _keyStore.entryCount, ")", _connection)
    val _keyIterator = _keys.iterator() as IteratorAdapter<*>
    var _argIndex: Int = 1
    while (_keyIterator.hasNext()) {
      _stmt.bindText(_argIndex, _keyIterator.next() as String)
      _argIndex++
    }
    try {
      // Column 5 holds the junction id the tag belongs to
      while (_stmt.step()) {
        val _tmpRelation: MutableList<Tag>? = _map.get(_stmt.getText(5))
        if (_tmpRelation != null) {
          val _tmpTagId: String = _stmt.getText(0)
          // The same TagType.valueOf rule applies: unknown type text throws.
          val _tmpType: TagType = TagType.valueOf(_stmt.getText(1))
          val _tmpName: String? = if (_stmt.isNull(2)) null else _stmt.getText(2)
          val _tmpSlug: String? = if (_stmt.isNull(3)) null else _stmt.getText(3)
          val _tmpParentId: String? = if (_stmt.isNull(4)) null else _stmt.getText(4)
          _tmpRelation.add(Tag(_tmpTagId, _tmpType, _tmpName, _tmpSlug, _tmpParentId))
        }
      }
    } finally {
      _stmt.close()
    }
  }

  /**
   * Called once for each converted row, and every call goes through the holder's getValue() and a
   * cast.
   */
  internal fun __fieldConverters(): FieldConverters {
    return __fieldConverters.getValue() as FieldConverters
  }

  /**
   * Only accessor for the list converters in this class.
   */
  internal fun __listConverters(): ListConverters {
    return __listConverters.getValue() as ListConverters
  }

  public companion object {
    /**
     * Runs the favorite loader on the given instance with the same connection and map, then
     * returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserDataLambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, StationFavoriteUserData?>,
    ): UnitValue {
      impl.__fetchRelationshipStationFavoriteUserDataAsdeRadioAndroidBaseModelsStationFavoriteUserData(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Runs the recent-station loader on impl and returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserDataLambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, StationRecentUserData?>,
    ): UnitValue {
      impl.__fetchRelationshipStationRecentUserDataAsdeRadioAndroidBaseModelsStationRecentUserData(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Runs the StationTagRelation list loader on impl and returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelationLambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, MutableList<StationTagRelation>>,
    ): UnitValue {
      impl.__fetchRelationshipStationTagRelationAsdeRadioAndroidBaseModelsStationTagRelation(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Runs the StationUserData loader on impl and returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserDataLambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, StationUserData?>,
    ): UnitValue {
      impl.__fetchRelationshipStationUserDataAsdeRadioAndroidBaseModelsStationUserData(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Runs the station Tag loader on impl and returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipTagAsdeRadioAndroidBaseModelsTagLambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, MutableList<Tag>>,
    ): UnitValue {
      impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Runs the PodcastTagRelation Tag loader on impl and returns UnitValue.INSTANCE.
     */
    private fun __fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1Lambda0(
      impl: PlayableDao_Impl,
      _connection: SQLiteConnection,
      _tmpMap: RelationMap<String, MutableList<Tag>>,
    ): UnitValue {
      impl.__fetchRelationshipTagAsdeRadioAndroidBaseModelsTag_1(_connection, _tmpMap)
      return UnitValue.INSTANCE
    }

    /**
     * Asks the scope for the FieldConverters registered under its Kotlin class and casts the
     * result; if none is registered, ExceptionUtils.throwIllegalState is called with "Required
     * value was null.".
     */
    private fun __fieldConvertersLambda0(database: TypeConverterScope): FieldConverters? {
      val typeConverter = database.getTypeConverter(ReflectionUtils.factory.getKotlinClass(FieldConverters::class.java))
      if (typeConverter != null) {
        return typeConverter as FieldConverters
      }
      ExceptionUtils.throwIllegalState("Required value was null.")
      return null
    }

    /**
     * Same lookup for ListConverters, with the same message when none is registered.
     */
    private fun __listConvertersLambda0(database: TypeConverterScope): ListConverters? {
      val typeConverter = database.getTypeConverter(ReflectionUtils.factory.getKotlinClass(ListConverters::class.java))
      if (typeConverter != null) {
        return typeConverter as ListConverters
      }
      ExceptionUtils.throwIllegalState("Required value was null.")
      return null
    }

    /**
     * Binds limit to the placeholder at index 1 of a statement that is already prepared; it
     * neither steps nor closes the statement.
     */
    @JvmStatic
    public fun invokeGetRecentStations(limit: Int, statement: SQLiteStatement): UnitValue {
      statement.bindLong(1, limit.toLong())
      return UnitValue.INSTANCE
    }

    /**
     * Passes impl, connection and relationMap unchanged to the StationDetailData lambda and
     * returns its result.
     */
    @JvmStatic
    public fun invokeFetchRelationshipStationDetailData(
      impl: PlayableDao_Impl,
      connection: SQLiteConnection,
      relationMap: RelationMap<String, StationUserData?>,
    ): UnitValue {
      return __fetchRelationshipStationDetailDataAsdeRadioAndroidBaseModelsStationDetailDataLambda0(impl, connection, relationMap)
    }

    /**
     * Forwards to impl.`super$clearFavorites` with the same type and continuation and returns its
     * result untyped.
     */
    @JvmStatic
    public fun `_access$clearFavorites$s_1771562492`(
      impl: PlayableDao_Impl,
      type: PlayableType,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$clearFavorites`(type, continuation)
    }

    /**
     * Passes list, playables, flag, count and continuation through in that order, which must match
     * the parameter order of `super$mergePlayableList`.
     */
    @JvmStatic
    public fun `_access$mergePlayableList$s_1771562492`(
      impl: PlayableDao_Impl,
      list: PlayableList,
      playables: List<*>,
      flag: Boolean,
      count: Int,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$mergePlayableList`(list, playables, flag, count, continuation)
    }

    /**
     * Forwards the playables list and the continuation to `super$mergePlayables`.
     */
    @JvmStatic
    public fun `_access$mergePlayables$s_1771562492`(
      impl: PlayableDao_Impl,
      playables: List<*>,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$mergePlayables`(playables, continuation)
    }

    /**
     * Forwards stationId and the continuation to `super$updateDetailSeenStation`.
     */
    @JvmStatic
    public fun `_access$updateDetailSeenStation$s_1771562492`(
      impl: PlayableDao_Impl,
      stationId: String,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$updateDetailSeenStation`(stationId, continuation)
    }

    /**
     * Forwards podcastId and the Int value to `super$updatePodcastAutoDownload`.
     */
    @JvmStatic
    public fun `_access$updatePodcastAutoDownload$s_1771562492`(
      impl: PlayableDao_Impl,
      podcastId: String,
      value: Int,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$updatePodcastAutoDownload`(podcastId, value, continuation)
    }

    /**
     * Forwards podcastId and the followed flag to `super$updatePodcastFollowed`.
     */
    @JvmStatic
    public fun `_access$updatePodcastFollowed$s_1771562492`(
      impl: PlayableDao_Impl,
      podcastId: String,
      followed: Boolean,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$updatePodcastFollowed`(podcastId, followed, continuation)
    }

    /**
     * Forwards the followedById map to `super$updatePodcastsFollowed`.
     */
    @JvmStatic
    public fun `_access$updatePodcastsFollowed$s_1771562492`(
      impl: PlayableDao_Impl,
      followedById: Map<*, *>,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$updatePodcastsFollowed`(followedById, continuation)
    }

    /**
     * Forwards stationId and nowPlaying, in that order, to `super$updateStationNowPlaying`.
     */
    @JvmStatic
    public fun `_access$updateStationNowPlaying$s_1771562492`(
      impl: PlayableDao_Impl,
      stationId: String,
      nowPlaying: String,
      continuation: SuspendContinuation,
    ): Any? {
      return impl.`super$updateStationNowPlaying`(stationId, nowPlaying, continuation)
    }

    /**
     * Selects every favorite row sorted by favoriteRank ascending, so the lowest rank comes first.
     */
    @JvmStatic
    public fun invokeFetchAllStationFavoriteDataImmediate(impl: PlayableDao_Impl, connection: SQLiteConnection): List<*> {
      return fetchAllStationFavoriteDataImmediateLambda0("SELECT * FROM StationFavoriteUserData ORDER BY favoriteRank",
        impl, connection)
    }

    /**
     * The inner join keeps only stations that have a favorite row, and the outer select returns
     * only the listed station columns, not the favorite fields.
     */
    @JvmStatic
    public fun invokeFetchAllStationFavorites(impl: PlayableDao_Impl, connection: SQLiteConnection): List<*> {
      return fetchAllStationFavoritesLambda0("SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM (SELECT * FROM StationCoreData c INNER JOIN StationFavoriteUserData u ON (c.id = u.favoriteId) ORDER BY favoriteRank)",
        impl, connection)
    }

    /**
     * Deletes the rows whose favoriteId equals stationId; when no row matches, the table is
     * unchanged.
     */
    @JvmStatic
    public fun invokeDeleteStationFavorite(stationId: String, connection: SQLiteConnection): UnitValue {
      return deleteStationFavoriteLambda0("DELETE FROM StationFavoriteUserData WHERE favoriteId = ?", stationId, connection)
    }

    /**
     * Deletes every favorite station row, with no arguments to bind.
     */
    @JvmStatic
    public fun invokeClearFavoriteStations(connection: SQLiteConnection): UnitValue {
      return clearFavoriteStationsLambda0("DELETE FROM StationFavoriteUserData", connection)
    }

    /**
     * Forwards impl, the relations and the connection to insertOrIgnorePodcastRelationsLambda0.
     */
    @JvmStatic
    public fun invokeInsertOrIgnorePodcastRelations(
      impl: PlayableDao_Impl,
      relations: List<Any>,
      connection: SQLiteConnection,
    ): UnitValue {
      return insertOrIgnorePodcastRelationsLambda0(impl, relations, connection)
    }

    /**
     * Binds listId at index 1 and count, widened to Long, at index 2, so the SQL's placeholders
     * must appear in that order.
     */
    @JvmStatic
    public fun invokeFetchStationsForList(listId: Long, count: Int, statement: SQLiteStatement): UnitValue {
      statement.bindLong(1, listId)
      statement.bindLong(2, count.toLong())
      return UnitValue.INSTANCE
    }

    /**
     * Binds stationId at index 1 and steps once; a single step completes a DELETE because it
     * returns no rows.
     */
    private fun deleteStationFavoriteLambda0(
      _sql: String,
      stationId: String,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, stationId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Steps the prepared SQL once without binding anything.
     */
    private fun clearFavoriteStationsLambda0(_sql: String, w: SQLiteConnection): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Same shape as the favorite clear: no binding, one step, then close.
     */
    private fun clearRecentStationsLambda0(_sql: String, w: SQLiteConnection): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Binds ids at indexes 1 to n in list order, so the SQL is expected to have one placeholder
     * per id; for ["x","y"], x goes to 1 and y to 2.
     */
    private fun deleteStationFavoritesLambda0(
      _sql: String,
      ids: List<String>,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for(s: String in ids) {
          _stmt.bindText(_argIndex, s)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * rowId is bound as text at index 1 before the single step.
     */
    private fun deleteRecentStationLambda0(
      _sql: String,
      rowId: String,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, rowId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Like the text variant, but rowId is bound as a Long.
     */
    private fun deleteStationRelationsLambda0(
      _sql: String,
      rowId: Long,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, rowId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * The set's iteration order decides which id gets which index; for an IN list that order does
     * not change which rows match.
     */
    private fun deleteStationTagRelationsLambda0(
      _sql: String,
      stationIds: Set<String>,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for(s: String in stationIds) {
          _stmt.bindText(_argIndex, s)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * No arguments are bound; one step runs the whole statement.
     */
    private fun clearFavoritePodcastsLambda0(_sql: String, w: SQLiteConnection): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Binds the Long rowId at index 1, then steps once.
     */
    private fun deletePodcastRelationsLambda0(
      _sql: String,
      rowId: Long,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, rowId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Same binding pattern as the station version: ids go to indexes 1 to n in list order.
     */
    private fun deletePodcastFavoritesLambda0(
      _sql: String,
      ids: List<String>,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for(s: String in ids) {
          _stmt.bindText(_argIndex, s)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Binds each podcast id from the set in iteration order, starting at index 1.
     */
    private fun deletePodcastTagRelationsLambda0(
      _sql: String,
      podcastIds: Set<String>,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for(s: String in podcastIds) {
          _stmt.bindText(_argIndex, s)
          _argIndex++
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }

    /**
     * Binds podcastId as text at index 1, steps once, and closes the statement even if the step
     * throws.
     */
    private fun deletePodcastFavoriteLambda0(
      _sql: String,
      podcastId: String,
      w: SQLiteConnection,
    ): UnitValue {
      val _stmt: SQLiteStatement = w.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, podcastId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
      return UnitValue.INSTANCE
    }
  }
}
