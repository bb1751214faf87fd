/*
 * Calls the playable DAO's mark-for-deletion update once per given station id; an empty list does
 * nothing.
 */
package de.calteto.android.data.datasources

import de.calteto.android.base.models.Station

suspend fun removeRecentStations(stations: List<Station>, source: DatabaseDataSource) {
    stations.forEach { source.database.playableDao.doUpdateMarkForDeletion(it.id); }
}
