/*
 * Turns one PlayableList into a parameterised SQLite insert for Room. createQuery supplies the SQL
 * with six positional placeholders, and bind fills them in the same column order for each entity.
 * Because the statement is INSERT OR IGNORE, an entity whose insert would break a key or
 * uniqueness constraint is skipped without error, and the stored row stays as it is.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.PlayableList

internal class PlayableListInsertAdapter : EntityInsertAdapter<PlayableList>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `PlayableList` (`id`,`systemName`,`title`,`lastModified`,`lastLocalModified`,`totalCount`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PlayableList) {
        // The id is required and bound without a null check. The Int is widened to Long because
        // bindLong takes a Long.
        statement.bindLong(1, entity.id.toLong())
        // Each nullable column binds SQL NULL when the value is absent, so a missing value is
        // never stored as an empty string or as zero.
        if (entity.systemName == null) {
            statement.bindNull(2)
        } else {
            statement.bindText(2, entity.systemName)
        }
        if (entity.title == null) {
            statement.bindNull(3)
        } else {
            statement.bindText(3, entity.title)
        }
        if (entity.lastModified == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, entity.lastModified)
        }
        if (entity.lastLocalModified == null) {
            statement.bindNull(5)
        } else {
            statement.bindLong(5, entity.lastLocalModified)
        }
        if (entity.totalCount == null) {
            statement.bindNull(6)
        } else {
            statement.bindLong(6, entity.totalCount.toLong())
        }
    }
}
