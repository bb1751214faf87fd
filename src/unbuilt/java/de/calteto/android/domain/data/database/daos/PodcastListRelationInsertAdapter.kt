/*
 * Inserts the link between a playable list and a podcast, together with its insertIndex. Because
 * the statement is INSERT OR IGNORE, an insert that conflicts with a stored link is dropped, and
 * the stored insertIndex stays unchanged.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.database.PodcastListRelation

internal class PodcastListRelationInsertAdapter : EntityInsertAdapter<PodcastListRelation>() {
    override fun createQuery(): String = "INSERT OR IGNORE INTO `PodcastListRelation` (`playableListId`,`podcastId`,`insertIndex`) VALUES (?,?,?)"

    override fun bind(statement: SQLiteStatement, entity: PodcastListRelation) {
        statement.bindLong(1, entity.playableListId.toLong())
        statement.bindText(2, entity.podcastId)
        // A null insertIndex is stored as SQL NULL, not as 0.
        if (entity.insertIndex == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, entity.insertIndex.toLong())
        }
    }
}
