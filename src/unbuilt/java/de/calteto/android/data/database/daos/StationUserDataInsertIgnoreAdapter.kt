/*
 * Inserts a station's user data with INSERT OR IGNORE. If a conflicting row exists, SQLite skips
 * the insert and keeps the stored values.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.StationUserData
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class StationUserDataInsertIgnoreAdapter : EntityInsertionAdapter<StationUserData>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `StationUserData` (`stationId`,`playableInfo`,`detailSeen`) VALUES (?,?,?)"

  /**
   * Only playableInfo can be bound as NULL. detailSeen is stored as an integer, with true as 1L
   * and false as 0L.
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
