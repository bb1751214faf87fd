/*
 * Refreshes now-playing data for a batch of playables. One RemoteResource, keyed by a
 * NowPlayingKey of the whole list, loads entries for their ids from the network. It passes them
 * through ListUtils.copy and saves them with storeNowPlayingInformation. Nothing is returned, so
 * callers see results only through the stored data.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.data.packets.NowPlayingKey
import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.models.Playable
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.NowPlayingApiEntity
import de.calteto.android.data.rulesets.TimeoutRuleBase
import retrofit2.Response
import unnamed.AppLogger
import unnamed.ListUtils

abstract class NowPlayingRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    timeoutRuleBase: TimeoutRuleBase
) :
    LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase) {

    fun refreshNowPlaying(elements: List<Playable>) {
        AppLogger.debug("refreshNowPlaying called with %s", elements.size)
        // An empty list returns before any key is built or request made.
        if (elements.isEmpty()) {
            return
        }

        val repoData = RepoData.of(
            NowPlayingKey(
                elements
            )
        )

        // The resource keeps the API entity type on both sides, so map does no conversion beyond
        // the copy.
        val base: RemoteResource<List<NowPlayingApiEntity>, List<NowPlayingApiEntity>> =
            object : RemoteResource<List<NowPlayingApiEntity>, List<NowPlayingApiEntity>>(
                repoData
            ) {
                override fun loadRemoteApiData(apiData: ApiData<NowPlayingKey>): Response<List<NowPlayingApiEntity>> {
                    // Playables whose id is empty are left out of the request, while the key above
                    // is still built from every element.
                    val ids = elements
                        .filter { playable: Playable -> playable.id.isNotEmpty() }
                        .map { playable: Playable -> playable.id }
                    return networkDataSource.getNowPlayingList(ids)
                }

                override fun map(entity: List<NowPlayingApiEntity>): List<NowPlayingApiEntity> {
                    return ListUtils.copy(entity)
                }

                override fun saveRemoteResult(
                    data: List<NowPlayingApiEntity>,
                    apiData: ApiData<NowPlayingKey>
                ) {
                    databaseDataSource.storeNowPlayingInformation(data)
                }
            }
        base.refresh()
    }
}
