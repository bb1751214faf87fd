/*
 * Deletes a StationListRelation row only when both playableListId and stationId match. This
 * removes a station's link to one list and leaves its links to other lists in place. bind fills
 * the two placeholders in that order.
 */
package de.calteto.android.domain.data.database.daos

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import de.calteto.android.domain.models.database.StationListRelation

internal class StationListRelationDeleteAdapter : EntityDeleteOrUpdateAdapter<StationListRelation>() {
    override fun createQuery(): String = "DELETE FROM `StationListRelation` WHERE `playableListId` = ? AND `stationId` = ?"

    override fun bind(statement: SQLiteStatement, entity: StationListRelation) {
        statement.bindLong(1, entity.playableListId.toLong())
        statement.bindText(2, entity.stationId)
    }
}
