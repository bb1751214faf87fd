/*
 * Binds a PlayerState to an INSERT OR REPLACE into PlayerState. Under SQLite's REPLACE rule, a
 * stored row that conflicts is deleted and the new row is written in its place. Apart from that
 * conflict clause, the SQL and the binding match PlayerStateIgnoreAdapter.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PlayerState

import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

internal class PlayerStateReplaceAdapter :
        EntityInsertionAdapter<PlayerState>() {

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `PlayerState` (`id`,`state`,`activeQueueItemId`,`position`,`mediaId`,`playbackSpeed`,`queue`,`queueTitle`) VALUES (?,?,?,?,?,?,?,?)";
    }


    /**
     * Placeholder numbers 1 to 8 track the column list in createQuery, so reordering either side
     * alone shifts values into the wrong columns. Absent strings are bound as SQL NULL.
     */
    override fun bind(statement: SQLiteStatement, entity: PlayerState) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.state.toLong())
        statement.bindLong(3, entity.activeQueueItemId)
        statement.bindLong(4, entity.position)
        val _tmpMediaId = entity.mediaId
        if (_tmpMediaId == null) {
            statement.bindNull(5)
        } else {
            statement.bindText(5, _tmpMediaId)
        }
        statement.bindDouble(6, entity.playbackSpeed.toDouble())
        val _tmpQueue = entity.queue
        if (_tmpQueue == null) {
            statement.bindNull(7)
        } else {
            statement.bindText(7, _tmpQueue)
        }
        val _tmpQueueTitle = entity.queueTitle
        if (_tmpQueueTitle == null) {
            statement.bindNull(8)
        } else {
            statement.bindText(8, _tmpQueueTitle)
        }
    }



}
