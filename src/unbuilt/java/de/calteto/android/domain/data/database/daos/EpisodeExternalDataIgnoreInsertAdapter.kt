/*
 * Stores an episode's size with INSERT OR IGNORE. When a stored row clashes on a unique
 * constraint, it keeps its existing size.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.EpisodeExternalData

class EpisodeExternalDataIgnoreInsertAdapter : EntityInsertAdapter<EpisodeExternalData>() {
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeExternalData) {
        statement.bindText(1, entity.episodeId)
        val size = entity.size
        // A null size binds SQL NULL.
        if (size == null) statement.bindNull(2) else statement.bindLong(2, size)
    }

    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `EpisodeExternalData` (`episodeId`,`size`) VALUES (?,?)"
    }
}
