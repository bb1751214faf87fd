/*
 * Inserts a podcast's user data with INSERT OR IGNORE. If a conflicting row already exists, SQLite
 * skips this one and the stored settings stay as they were.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PodcastUserData
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class PodcastUserDataInsertIgnoreAdapter : EntityInsertionAdapter<PodcastUserData>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)"

  /**
   * Only playableInfo can become NULL. Booleans are stored as 1 or 0, so isSubscribed = true binds
   * 1L and false binds 0L. speed is converted to Double for bindDouble.
   */
  public override fun bind(statement: SQLiteStatement, entity: PodcastUserData) {
    statement.bindText(1, entity.podcastId)
    val _tmpPlayableInfo: String? = entity.playableInfo
    if (_tmpPlayableInfo == null) {
      statement.bindNull(2)
    } else {
      statement.bindText(2, _tmpPlayableInfo)
    }
    statement.bindLong(3, if (entity.detailSeen) 1L else 0L)
    statement.bindLong(4, if (entity.isSubscribed) 1L else 0L)
    statement.bindLong(5, if (entity.isAutoDownload) 1L else 0L)
    statement.bindDouble(6, entity.speed.toDouble())
  }
}
