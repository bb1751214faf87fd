/*
 * Copies a StationListRelation into the StationListRelation table, linking a playable list id to a
 * station id with an optional insertIndex. Unlike the other adapters, it uses INSERT OR IGNORE.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.models.database.StationListRelation

class StationListRelationInsertAdapter : EntityInsertAdapter<StationListRelation>() {
    /**
     * With OR IGNORE, a row that conflicts with an existing key is skipped and the stored relation
     * and its insertIndex stay unchanged.
     */
    override fun createQuery(): String = "INSERT OR IGNORE INTO `StationListRelation` (`playableListId`,`stationId`,`insertIndex`) VALUES (?,?,?)"

    override fun bind(statement: d_2, entity: StationListRelation) {
        statement.o(1, entity.playableListId)
        statement.J(2, entity.stationId)
        val _tmpInsertIndex = entity.insertIndex
        if (_tmpInsertIndex == null) {
            statement.p(3)
        } else {
            // insertIndex is widened to Long when present, so 5 is stored as 5L; when it is null,
            // the null branch is used.
            statement.o(3, _tmpInsertIndex.toLong())
        }
    }
}
