/*
 * Writes a podcast-to-tag link with its position. With INSERT OR REPLACE, a row that conflicts on
 * a key is deleted and written anew, so repeating an insert updates orderIndex instead of being
 * dropped. All three values are non-null.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.PodcastTagRelation

internal class PodcastTagRelationInsertAdapter : EntityInsertAdapter<PodcastTagRelation>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PodcastTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PodcastTagRelation) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tagId)
        statement.bindLong(3, entity.orderIndex.toLong())
    }
}
