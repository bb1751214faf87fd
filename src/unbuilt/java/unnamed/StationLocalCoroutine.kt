package unnamed

/**
 * Loads stations under the STATION_LOCAL key, passing this scope to the repository.
 */
suspend fun CoroutineScope2.loadStationLocal(repository: StationRepository, callback: StationCallback) {
    val stationLocal = StationLocal.STATION_LOCAL.key
    repository.loadStations(this, stationLocal, callback)
}
