/*
 * Copies a StationUserData into the StationUserData table with INSERT OR REPLACE, keyed by the
 * stationId string. bind fills seven positions in column order. Booleans become 1L or 0L, and
 * favoriteRank, playableInfo and startedTime are checked for null before binding.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.models.StationUserData

class StationUserDataInsertAdapter : EntityInsertAdapter<StationUserData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `StationUserData` (`stationId`,`isFavorite`,`favoriteRank`,`detailSeen`,`playableInfo`,`hasFetchedFull`,`startedTime`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: d_2, entity: StationUserData) {
        statement.J(1, entity.stationId)
        // isFavorite, detailSeen and hasFetchedFull are stored as true to 1L and false to 0L.
        statement.o(2, if (entity.isFavorite) 1L else 0L)
        val _tmpFavoriteRank = entity.favoriteRank
        if (_tmpFavoriteRank == null) {
            statement.p(3)
        } else {
            // Here favoriteRank is column 3 and detailSeen is column 4, which is the reverse of
            // the PodcastUserData order. The indices follow this table's own column list.
            statement.o(3, _tmpFavoriteRank.toLong())
        }
        statement.o(4, if (entity.detailSeen) 1L else 0L)
        val _tmpPlayableInfo = entity.playableInfo
        if (_tmpPlayableInfo == null) {
            statement.p(5)
        } else {
            statement.J(5, _tmpPlayableInfo)
        }
        statement.o(6, if (entity.hasFetchedFull) 1L else 0L)
        val _tmpStartedTime = entity.startedTime
        if (_tmpStartedTime == null) {
            statement.p(7)
        } else {
            statement.o(7, _tmpStartedTime)
        }
    }
}
