/*
 * Saves a page of remote recent episodes or stations into the database in one transaction,
 * treating offset 0 as the first page. Episode results are then passed to
 * observeStationDetailsResult. Station identifiers are converted to playable identifiers and saved
 * as a set to the recents repository, so duplicates collapse.
 */
package unnamed

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.data.database.AppDatabase

internal suspend fun MediaSyncRepository.saveEpisodeRemoteResult(model: List<*>?, options: CachedValue) {
    AppLogger.instance.debug("getRecentEpisodes saveRemoteResult model = {%s}", model)

    val accessor = databaseAccessor
    val firstPage = options.offset == 0
    val database: AppDatabase = accessor.database
    val result = runInTransaction(database) {
        createStationsFromResultSync(MediaType.EPISODE, accessor, model, false, firstPage)
    }

    observeStationDetailsResult(result)
}
internal suspend fun MediaSyncRepository.saveStationRemoteResult(model: List<*>?, options: CachedValue) {
    AppLogger.instance.debug("getRecentStations saveRemoteResult: model = %s", model)

    val accessor = databaseAccessor
    val firstPage = options.offset == 0
    val database: AppDatabase = accessor.database
    val result: List<MediaIdentifier> = runInTransaction(database) {
        createStationsFromResultSync(MediaType.STATION, accessor, model, false, firstPage)
    }

    (recentsRepository as PlayableRepository).saveSet(result.map { it.toPlayableIdentifier() }.toSet())
}
