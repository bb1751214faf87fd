/*
 * Loads stations for the local station key through the repository.
 */
package unnamed

suspend fun CoroutineScope2.loadStationLocal(repository: StationRepository, callback: StationCallback) {
    repository.loadStations(this, StationLocal.STATION_LOCAL.key, callback)
}
