/*
 * Writes a PlayableList row with INSERT OR IGNORE, so if the row conflicts with one already
 * stored, SQLite skips it and the stored list keeps its old values. createQuery gives the SQL with
 * six placeholders, and bind fills them for one entity.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PlayableList
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class PlayableListInsertIgnoreAdapter : EntityInsertionAdapter<PlayableList>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `PlayableList` (`id`,`systemName`,`title`,`lastModified`,`lastLocalModified`,`totalCount`) VALUES (?,?,?,?,?,?)"

  /**
   * Positions are 1-based and follow the column order in createQuery. Each nullable field is bound
   * as an explicit SQL NULL when absent. totalCount is widened from Int to Long, so a count of 12
   * is bound as 12L.
   */
  public override fun bind(statement: SQLiteStatement, entity: PlayableList) {
    statement.bindLong(1, entity.id)
    val _tmpSystemName: String? = entity.systemName
    if (_tmpSystemName == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpSystemName)
    }
    val _tmpTitle: String? = entity.title
    if (_tmpTitle == null) {
      statement.bindNull(3)
    } else {
      statement.bindText(3, _tmpTitle)
    }
    val _tmpLastModified: Long? = entity.lastModified
    if (_tmpLastModified == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpLastModified)
    }
    val _tmpLastLocalModified: Long? = entity.lastLocalModified
    if (_tmpLastLocalModified == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpLastLocalModified)
    }
    val _tmpTotalCount: Int? = entity.totalCount
    if (_tmpTotalCount == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpTotalCount.toLong())
    }
  }
}
