/*
 * Copies a PlayableList into the PlayableList table for Room: createQuery gives the SQL, and bind
 * fills its six placeholders from the entity in column order. Every nullable field has its own
 * branch, so a null value never reaches the value call for that position.
 */
package de.calteto.android.domain.data.database.daos

import I3.d_2

import androidx.room.EntityInsertAdapter

import de.calteto.android.domain.models.PlayableList

class PlayableListInsertAdapter : EntityInsertAdapter<PlayableList>() {
    /**
     * INSERT OR REPLACE means a row that clashes with an existing unique or primary key overwrites
     * the stored row instead of failing. Positions 1 to 6 in bind must stay in step with this
     * column list.
     */
    override fun createQuery(): String = "INSERT OR REPLACE INTO `PlayableList` (`id`,`systemName`,`title`,`lastModified`,`lastLocalModified`,`totalCount`) VALUES (?,?,?,?,?,?)"

    override fun bind(statement: d_2, entity: PlayableList) {
        // id is bound directly with no null branch, so the entity always supplies it.
        statement.o(1, entity.id)
        val _tmpSystemName = entity.systemName
        if (_tmpSystemName == null) {
            statement.p(2)
        } else {
            statement.J(2, _tmpSystemName)
        }
        val _tmpTitle = entity.title
        if (_tmpTitle == null) {
            statement.p(3)
        } else {
            statement.J(3, _tmpTitle)
        }
        val _tmpLastModified = entity.lastModified
        if (_tmpLastModified == null) {
            statement.p(4)
        } else {
            statement.o(4, _tmpLastModified)
        }
        val _tmpLastLocalModified = entity.lastLocalModified
        if (_tmpLastLocalModified == null) {
            statement.p(5)
        } else {
            statement.o(5, _tmpLastLocalModified)
        }
        val _tmpTotalCount = entity.totalCount
        if (_tmpTotalCount == null) {
            statement.p(6)
        } else {
            // totalCount is widened to Long before binding, so 42 is stored as 42L.
            statement.o(6, _tmpTotalCount.toLong())
        }
    }
}
