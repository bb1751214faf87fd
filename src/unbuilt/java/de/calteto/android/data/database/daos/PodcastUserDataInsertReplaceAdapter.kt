/*
 * Writes a podcast's user data with INSERT OR REPLACE. On a key conflict, the old row is removed
 * and every column, including the flags and speed, takes this entity's value.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PodcastUserData
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class PodcastUserDataInsertReplaceAdapter : EntityInsertionAdapter<PodcastUserData>() {
  public override fun createQuery(): String =
      "INSERT OR REPLACE INTO `PodcastUserData` (`podcastId`,`playableInfo`,`detailSeen`,`isSubscribed`,`isAutoDownload`,`speed`) VALUES (?,?,?,?,?,?)"

  /**
   * Binding follows the column list: the id as text, optional playableInfo, three flags as 1L or
   * 0L, then speed converted to Double.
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
