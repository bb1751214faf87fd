/*
 * Copies a PodcastUserData into the PodcastUserData table, replacing any row that clashes on a
 * key. bind fills ten positions in column order. The boolean flags become 1L or 0L, the nullable
 * rank and started time are checked before binding, and speed is bound as a double.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.models.PodcastUserData

class PodcastUserDataInsertAdapter : EntityInsertAdapter<PodcastUserData>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastUserData` (`podcastId`,`detailSeen`,`isFavorite`,`favoriteRank`,`playableInfo`,`hasFetchedFull`,`startedTime`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: d_2, entity: PodcastUserData) {
        statement.J(1, entity.podcastId)
        // detailSeen, isFavorite, hasFetchedFull, isSubscribed and isAutoDownload all use the same
        // mapping: true to 1L, false to 0L.
        statement.o(2, if (entity.detailSeen) 1L else 0L)
        statement.o(3, if (entity.isFavorite) 1L else 0L)
        val _tmpFavoriteRank = entity.favoriteRank
        if (_tmpFavoriteRank == null) {
            statement.p(4)
        } else {
            // favoriteRank is widened to Long only when it is present. For example, a rank of 3 is
            // stored as 3L.
            statement.o(4, _tmpFavoriteRank.toLong())
        }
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
        statement.o(8, if (entity.isSubscribed) 1L else 0L)
        statement.o(9, if (entity.isAutoDownload) 1L else 0L)
        statement.i(10, entity.speed.toDouble())
    }
}
