/*
 * Binds a StationUserData to an INSERT OR IGNORE statement with seven placeholders, so an existing
 * row with the same key keeps its values. Unlike PodcastUserData, it has no subscription,
 * auto-download or speed columns. Its column order also puts isFavorite before detailSeen, so bind
 * positions differ between the two adapters.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.StationUserData

internal class StationUserDataInsertAdapter : EntityInsertAdapter<StationUserData>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `StationUserData` (`stationId`,`isFavorite`,`favoriteRank`,`detailSeen`,`playableInfo`,`hasFetchedFull`,`startedTime`) VALUES (?,?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: StationUserData) {
        statement.bindText(1, entity.stationId)
        // Booleans become 1 or 0. For example, isFavorite = true binds 1 at position 2.
        val _tmp: Int = if (entity.isFavorite) 1 else 0
        statement.bindLong(2, _tmp.toLong())
        if (entity.favoriteRank == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, entity.favoriteRank.toLong())
        }
        val _tmp_1: Int = if (entity.detailSeen) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
        if (entity.playableInfo == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, entity.playableInfo)
        }
        val _tmp_2: Int = if (entity.hasFetchedFull) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        // startedTime binds directly with bindLong, with no conversion, and null becomes SQL NULL
        // at position 7.
        if (entity.startedTime == null) {
            statement.bindNull(7)
        } else {
            statement.bindLong(7, entity.startedTime)
        }
    }
}
