/*
 * Writes one EpisodeListRelation row per bind through INSERT OR REPLACE. A row that clashes on a
 * unique constraint is deleted and replaced by this one.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.data.database.EpisodeListRelation

class EpisodeListRelationReplaceInsertAdapter : EntityInsertAdapter<EpisodeListRelation>() {
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeListRelation) {
        statement.bindLong(1, entity.episodeListId)
        statement.bindText(2, entity.episodeId)
        val insertIndex = entity.insertIndex
        // A null insertIndex binds SQL NULL; otherwise the Int is widened for bindLong, so 5 binds
        // as 5L.
        if (insertIndex == null) statement.bindNull(3) else statement.bindLong(3,
                insertIndex.toLong())
    }

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `EpisodeListRelation` (`episodeListId`,`episodeId`,`insertIndex`) VALUES (?,?,?)"
    }
}
