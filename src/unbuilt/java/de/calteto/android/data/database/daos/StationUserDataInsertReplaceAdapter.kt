/*
 * Writes a station's user data with INSERT OR REPLACE. On a key conflict, the old row is dropped
 * and replaced by this entity's values.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.StationUserData
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class StationUserDataInsertReplaceAdapter : EntityInsertionAdapter<StationUserData>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `StationUserData` (`stationId`,`playableInfo`,`detailSeen`) VALUES (?,?,?)"

  /**
   * The id is bound as text, playableInfo as text or NULL, and detailSeen as 1L for true or 0L for
   * false.
   */
  public override fun bind(statement: SQLiteStatement, entity: StationUserData) {
    statement.bindText(1, entity.stationId)
    val _tmpPlayableInfo: String? = entity.playableInfo
    if (_tmpPlayableInfo == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPlayableInfo)
    }
    statement.bindLong(3, if (entity.detailSeen) 1L else 0L)
  }
}
