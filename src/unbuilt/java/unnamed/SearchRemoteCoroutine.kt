/*
 * Loads remote search data for a SearchRepository, with caseId choosing a generic remote load, a
 * podcast search or a station search. Every case first calls prepareRemoteLoad on the repository
 * database with apiData and the instance. It then asks the remote data source for results.
 */
package unnamed

import kotlin.time.DurationUnit

class SearchRemoteCoroutine(
    private val owner: SearchRepository,
    private val caseId: Int,
) {
    suspend operator fun invoke(apiData: ApiData): Any? {
        return when (caseId) {
            0 -> {
                owner.database.prepareRemoteLoad(apiData, owner.instance)
                owner.tableName.loadRemote(apiData)
            }
            1 -> {
                LogHelper.logger.debug("searchPodcasts loadRemoteApiData with apiData = [%s]", apiData)
                owner.database.prepareRemoteLoad(apiData, owner.instance)
                val dataSource = owner.tableName
                val params = apiData.params as SearchParams
                // from is sent as whole seconds, or null when absent; for example, a 90-second
                // duration becomes 90.
                val from = params.from?.toLong(DurationUnit.SECONDS)
                val count = apiData.count
                // The count is checked before the request is built.
                RemoteDataSource.checkCount(count)
                val offset = apiData.offset
                // Negative offsets are sent as 0
                dataSource.api.searchPodcasts(
                    params.searchTerm,
                    params.language,
                    from,
                    count,
                    if (offset < 0) 0 else offset,
                ).h()
            }
            else -> {
                LogHelper.logger.debug("searchStations loadRemoteApiData with apiData = [%s]", apiData)
                owner.database.prepareRemoteLoad(apiData, owner.instance)
                owner.tableName.searchStations(apiData)
            }
        }
    }
}
