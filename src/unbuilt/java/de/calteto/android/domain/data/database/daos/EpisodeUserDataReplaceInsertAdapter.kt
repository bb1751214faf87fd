/*
 * Binds the same fifteen EpisodeUserData columns as the ignore variant, but through INSERT OR
 * REPLACE. On a clash the stored row is deleted and this one inserted. Every column then takes the
 * new value, so a false flag or a null field overwrites what was saved. Room fills the
 * placeholders from bind in the column order given by createQuery.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.EpisodeUserData

class EpisodeUserDataReplaceInsertAdapter : EntityInsertAdapter<EpisodeUserData>() {
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeUserData) {
        statement.bindText(1, entity.episodeId)
        // Each Boolean flag binds as 1 for true and 0 for false, since SQLite keeps them as
        // integers.
        statement.bindLong(2, (if (entity.detailSeen) 1 else 0).toLong())
        val startedTime = entity.startedTime
        if (startedTime == null) statement.bindNull(3) else statement.bindLong(3,
                startedTime)
        statement.bindLong(4, (if (entity.isFavorite) 1 else 0).toLong())
        val favoriteRank = entity.favoriteRank
        // favoriteRank is an Int widened for bindLong, so 2 binds as 2L; null binds NULL.
        if (favoriteRank == null) statement.bindNull(5) else statement.bindLong(5,
                favoriteRank.toLong())
        statement.bindLong(6, (if (entity.playbackDone) 1 else 0).toLong())
        val playbackDoneTime = entity.playbackDoneTime
        if (playbackDoneTime == null) statement.bindNull(7) else statement.bindLong(7,
                playbackDoneTime)
        val playbackProgress = entity.playbackProgress
        if (playbackProgress == null) statement.bindNull(8) else statement.bindLong(8,
                playbackProgress)
        val downloadProgress = entity.downloadProgress
        // downloadProgress is also an Int and is widened the same way, so 75 binds as 75L.
        if (downloadProgress == null) statement.bindNull(9) else statement.bindLong(9,
                downloadProgress.toLong())
        statement.bindLong(10, (if (entity.downloadDone) 1 else 0).toLong())
        statement.bindLong(11, (if (entity.downloadVisible) 1 else 0).toLong())
        statement.bindLong(12, (if (entity.downloadRequested) 1 else 0).toLong())
        val downloadRank = entity.downloadRank
        if (downloadRank == null) statement.bindNull(13) else statement.bindLong(13,
                downloadRank.toLong())
        val downloadStartedTime = entity.downloadStartedTime
        if (downloadStartedTime == null) statement.bindNull(14) else statement.bindLong(14,
                downloadStartedTime)
        // speed is a non-null Double and fills the fifteenth placeholder, the last column in the
        // list.
        statement.bindDouble(15, entity.speed)
    }

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `EpisodeUserData` (`episodeId`,`detailSeen`,`startedTime`,`isFavorite`,`favoriteRank`,`playbackDone`,`playbackDoneTime`,`playbackProgress`,`downloadProgress`,`downloadDone`,`downloadVisible`,`downloadRequested`,`downloadRank`,`downloadStartedTime`,`speed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
}
