/*
 * Writes a station-to-tag link with its position. With INSERT OR REPLACE, a row that conflicts on
 * a key is deleted and written anew, so repeating an insert updates orderIndex instead of being
 * dropped. All three values are non-null.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.StationTagRelation

internal class StationTagRelationInsertAdapter : EntityInsertAdapter<StationTagRelation>() {
    override fun createQuery(): String = "INSERT OR REPLACE INTO `StationTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: StationTagRelation) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.tagId)
        statement.bindLong(3, entity.orderIndex.toLong())
    }
}
