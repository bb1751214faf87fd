/*
 * Stores an episode's size with INSERT OR REPLACE. On a clash the old row is replaced, so a null
 * size here overwrites a stored size with NULL.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.EpisodeExternalData

class EpisodeExternalDataReplaceInsertAdapter : EntityInsertAdapter<EpisodeExternalData>() {
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeExternalData) {
        statement.bindText(1, entity.episodeId)
        val size = entity.size
        // size passes to bindLong unchanged, so it is already a Long.
        if (size == null) statement.bindNull(2) else statement.bindLong(2, size)
    }

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)"
    }
}
