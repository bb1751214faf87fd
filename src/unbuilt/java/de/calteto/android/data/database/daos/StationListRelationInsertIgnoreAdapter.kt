/*
 * Stores a StationListRelation, which links a playable list id to a station id, with INSERT OR
 * IGNORE. If an equal-keyed row already exists, it is kept.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.data.database.StationListRelation
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class StationListRelationInsertIgnoreAdapter : EntityInsertionAdapter<StationListRelation>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `StationListRelation` (`playableListId`,`stationId`,`insertIndex`) VALUES (?,?,?)"

  /**
   * The list id and station id are always bound. insertIndex becomes SQL NULL when absent, or else
   * is widened, so 5 is bound as 5L.
   */
  public override fun bind(statement: SQLiteStatement, entity: StationListRelation) {
    statement.bindLong(1, entity.playableListId)
    statement.bindText(2, entity.stationId)
    val _tmpInsertIndex: Int? = entity.insertIndex
    if (_tmpInsertIndex == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpInsertIndex.toLong())
    }
  }
}
