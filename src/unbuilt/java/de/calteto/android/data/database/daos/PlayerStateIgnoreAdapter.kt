/*
 * Binds a PlayerState to an INSERT OR IGNORE into PlayerState, so a row that conflicts with a
 * stored one is skipped and the stored row stays. createQuery gives the SQL, and bind fills its
 * eight placeholders.
 */
package de.calteto.android.data.database.daos

import de.calteto.android.base.models.PlayerState

import unnamed.EntityInsertionAdapter
import unnamed.SQLiteStatement

internal class PlayerStateIgnoreAdapter :
        EntityInsertionAdapter<PlayerState>() {

    override fun createQuery(): String {
        return "INSERT OR IGNORE INTO `PlayerState` (`id`,`state`,`activeQueueItemId`,`position`,`mediaId`,`playbackSpeed`,`queue`,`queueTitle`) VALUES (?,?,?,?,?,?,?,?)";

    }


    /**
     * Indexes are 1-based and must follow the createQuery column order. Nullable mediaId, queue
     * and queueTitle go in as SQL NULL, and state and playbackSpeed are widened to Long and
     * Double.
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
