/*
 * Deletes a PodcastListRelation row only when both playableListId and podcastId match. This
 * removes a podcast's link to one list and leaves its links to other lists in place. bind fills
 * the two placeholders in that order.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.database.PodcastListRelation

internal class PodcastListRelationDeleteAdapter : EntityDeleteOrUpdateAdapter<PodcastListRelation>() {
    override fun createQuery(): String = "DELETE FROM `PodcastListRelation` WHERE `playableListId` = ? AND `podcastId` = ?"

    override fun bind(statement: SQLiteStatement, entity: PodcastListRelation) {
        statement.bindLong(1, entity.playableListId.toLong())
        statement.bindText(2, entity.podcastId)
    }
}
