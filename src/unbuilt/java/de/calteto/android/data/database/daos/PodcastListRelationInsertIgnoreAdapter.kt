/*
 * Stores a PodcastListRelation, which links a playable list id to a podcast id, with INSERT OR
 * IGNORE. A conflicting row already present stays unchanged.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.data.database.PodcastListRelation
import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

@Suppress(
"RemoveEmptyClassBody", "ClassName", "REDUNDANT_PROJECTION", "FunctionName"
)
internal class PodcastListRelationInsertIgnoreAdapter : EntityInsertionAdapter<PodcastListRelation>() {
  public override fun createQuery(): String =
      "INSERT OR IGNORE INTO `PodcastListRelation` (`playableListId`,`podcastId`,`insertIndex`) VALUES (?,?,?)"

  /**
   * Both ids are always bound as values. insertIndex becomes SQL NULL when absent, or else is
   * widened, so 3 is bound as 3L.
   */
  public override fun bind(statement: SQLiteStatement, entity: PodcastListRelation) {
    statement.bindLong(1, entity.playableListId)
    statement.bindText(2, entity.podcastId)
    val _tmpInsertIndex: Int? = entity.insertIndex
    if (_tmpInsertIndex == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, _tmpInsertIndex.toLong())
    }
  }
}
