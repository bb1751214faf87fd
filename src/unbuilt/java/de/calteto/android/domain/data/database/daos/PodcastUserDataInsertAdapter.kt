/*
 * Binds a PodcastUserData to an INSERT OR IGNORE statement with ten placeholders, so an existing
 * row with the same key is left as it is. bind walks the columns in the order createQuery lists
 * them. Each Boolean is stored as integer 1 or 0, since SQLite has no boolean type. Nullable
 * numbers and text are stored as NULL when absent, and speed is stored as a floating-point value.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.PodcastUserData

internal class PodcastUserDataInsertAdapter : EntityInsertAdapter<PodcastUserData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`detailSeen`,`isFavorite`,`favoriteRank`,`playableInfo`,`hasFetchedFull`,`startedTime`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PodcastUserData) {
        statement.bindText(1, entity.podcastId)
        // Example: detailSeen = true binds 1 at position 2, and false binds 0.
        val _tmp: Int = if (entity.detailSeen) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        val _tmp_1: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        if (entity.favoriteRank == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, entity.favoriteRank.toLong())
        }
        if (entity.playableInfo == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.playableInfo)
        }
        val _tmp_2: Int = if (entity.hasFetchedFull) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        if (entity.startedTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, entity.startedTime)
        }
        val _tmp_3: Int = if (entity.isSubscribed) 1 else 0
        statement.bindLong(8, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isAutoDownload) 1 else 0
        statement.bindLong(9, _tmp_4.toLong())
        statement.bindDouble(10, entity.speed.toDouble())
    }
}
