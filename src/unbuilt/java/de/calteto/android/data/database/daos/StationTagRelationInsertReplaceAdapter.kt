/*
 * Writes a StationTagRelation with INSERT OR REPLACE. A row that conflicts on a key is deleted,
 * and this id, tagId and orderIndex take its place.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.StationTagRelation
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class StationTagRelationInsertReplaceAdapter : EntityInsertionAdapter<StationTagRelation>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `StationTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)"

  /**
   * None of the fields can be null. orderIndex is widened to Long for position 3.
   */
  public override fun bind(statement: SQLiteStatement, entity: StationTagRelation) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.tagId)
    statement.bindLong(3, entity.orderIndex.toLong())
  }
}
