/*
 * Writes PodcastUserData with INSERT OR IGNORE, filling ten placeholders in column order. A row
 * that clashes on a unique constraint leaves the stored one unchanged.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.PodcastUserData

class PodcastUserDataIgnoreInsertAdapter : EntityInsertAdapter<PodcastUserData>() {
    protected override fun bind(statement: SQLiteStatement, entity: PodcastUserData) {
        statement.bindText(1, entity.podcastId)
        // detailSeen, isFavorite, hasFetchedFull, isSubscribed and isAutoDownload each bind as 1
        // for true and 0 for false.
        statement.bindLong(2, (if (entity.detailSeen) 1 else 0).toLong())
        statement.bindLong(3, (if (entity.isFavorite) 1 else 0).toLong())
        val favoriteRank = entity.favoriteRank
        if (favoriteRank == null) statement.bindNull(4) else statement.bindLong(4, favoriteRank.toLong())
        val playableInfo = entity.playableInfo
        // playableInfo is the only nullable text column here; null binds SQL NULL.
        if (playableInfo == null) statement.bindNull(5) else statement.bindText(5, playableInfo)
        statement.bindLong(6, (if (entity.hasFetchedFull) 1 else 0).toLong())
        val startedTime = entity.startedTime
        if (startedTime == null) statement.bindNull(7) else statement.bindLong(7, startedTime)
        statement.bindLong(8, (if (entity.isSubscribed) 1 else 0).toLong())
        statement.bindLong(9, (if (entity.isAutoDownload) 1 else 0).toLong())
        // speed is a non-null Double bound at placeholder 10, matching the tenth column in
        // createQuery.
        statement.bindDouble(10, entity.speed)
    }

    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`detailSeen`,`isFavorite`,`favoriteRank`,`playableInfo`,`hasFetchedFull`,`startedTime`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?,?,?,?,?)"
    }
}
