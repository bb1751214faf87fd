/*
 * Provides the recent songs of one station. fetchSongs builds a SimpleListResource keyed by
 * SongKey(stationId) whose overrides load the song list from the network and check it with
 * SongApiEntity.validateList. They map it to Song models for that station, save it under the key's
 * string form, and read songs back from the database trimmed to count. The caller gets the
 * resource's mappedResource.
 */
package de.calteto.android.data.repositories

import de.calteto.android.base.data.packets.RepoData
import de.calteto.android.base.data.packets.SongKey
import de.calteto.android.base.models.Song
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.remote.ApiData
import de.calteto.android.data.remote.media.SongApiEntity
import de.calteto.android.data.repositories.domain.MediaItemDomain
import de.calteto.android.data.repositories.domain.Resource
import de.calteto.android.data.rulesets.TimeoutRuleBase
import retrofit2.Response
import unnamed.AppLogger
import unnamed.ListTrimmer
import unnamed.ObservableData

class SongRepository(
    databaseDataSource: DatabaseDataSource,
    networkDataSource: RadioNetworkDataSource,
    timeoutRuleBase: TimeoutRuleBase
) : LegacyNetworkBoundRepository(databaseDataSource, networkDataSource, timeoutRuleBase),
    MediaItemDomain {

    override fun fetchSongs(stationId: String, count: Int?): ObservableData<Resource<List<Song>>> {
        val repoKey = RepoData.of(SongKey(stationId))
        return object : SimpleListResource<List<SongApiEntity>, Song>(repoKey) {

            override fun loadRemoteApiData(apiData: ApiData<SongKey>): Response<List<SongApiEntity>?> {
                // A new RepoData is built from stationId instead of using apiData, so the request
                // always targets the same station as repoKey.
                return networkDataSource.getSongList(RepoData.of(SongKey(stationId)))
            }

            override fun validate(items: List<SongApiEntity>?): Boolean {
                return SongApiEntity.validateList(items)
            }

            override fun map(entity: List<SongApiEntity>): List<Song> {
                AppLogger.debug("fetchSongs map() called with: entities = [%s]", entity)
                return SongApiEntity.toModels(stationId, entity)
            }

            override fun saveRemoteResult(data: List<Song>, apiData: ApiData<SongKey>) {
                AppLogger.debug("fetchSongs saveRemoteResult() called with: data = [%s]", data)
                // Saved under apiData.key.asStringKey(), while loadLocalData reads by stationId.
                databaseDataSource.saveSongList(apiData.key.asStringKey(), data)
            }

            override fun loadLocalData(): ObservableData<Resource<List<Song?>?>?>? {
                return databaseDataSource.fetchSongs(stationId)
            }

            override fun sortTrim(songs: List<Song?>): List<Song?>? {
                // Trimming works on the songs read back locally, using the count passed to
                // fetchSongs.
                return ListTrimmer.trim(songs, count, 0)
            }
        }.mappedResource
    }
}
