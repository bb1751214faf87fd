/*
 * Writes a PodcastTagRelation with INSERT OR REPLACE. On a key conflict, SQLite deletes the old
 * row and stores this id, tagId and orderIndex in its place.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PodcastTagRelation
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class PodcastTagRelationInsertReplaceAdapter : EntityInsertionAdapter<PodcastTagRelation>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `PodcastTagRelation` (`id`,`tagId`,`orderIndex`) VALUES (?,?,?)"

  /**
   * All three fields are non-null. orderIndex is bound as Long at position 3.
   */
  public override fun bind(statement: SQLiteStatement, entity: PodcastTagRelation) {
    statement.bindText(1, entity.id)
    statement.bindText(2, entity.tagId)
    statement.bindLong(3, entity.orderIndex.toLong())
  }
}
