/*
 * Writes one EpisodeList row with INSERT OR REPLACE, binding the id and four nullable columns. A
 * clashing row is replaced whole, so null fields clear the stored values.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.EpisodeList

class EpisodeListReplaceInsertAdapter : EntityInsertAdapter<EpisodeList>() {
    protected override fun bind(statement: SQLiteStatement, entity: EpisodeList) {
        statement.bindLong(1, entity.id)
        val totalCount = entity.totalCount
        // totalCount is an Int widened for bindLong, so 12 binds as 12L; null binds SQL NULL.
        if (totalCount == null) statement.bindNull(2) else statement.bindLong(2,
                totalCount.toLong())
        val title = entity.title
        if (title == null) statement.bindNull(3) else statement.bindText(3, title)
        val lastModified = entity.lastModified
        // lastModified and lastLocalModified pass to bindLong unchanged, so both are Long values.
        if (lastModified == null) statement.bindNull(4) else statement.bindLong(4,
                lastModified)
        val lastLocalModified = entity.lastLocalModified
        if (lastLocalModified == null) statement.bindNull(5) else statement.bindLong(5,
                lastLocalModified)
    }

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `EpisodeList` (`id`,`totalCount`,`title`,`lastModified`,`lastLocalModified`) VALUES (?,?,?,?,?)"
    }
}
