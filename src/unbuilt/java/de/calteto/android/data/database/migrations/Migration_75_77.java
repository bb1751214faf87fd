package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

/**
 * Direct path from 75 to 77. It creates PlayerStateEntity with both new columns at once, so
 * Migration_76_77 is not needed on this path.
 */
public class Migration_75_77 extends Migration {

    public Migration_75_77() {
        super(75, 77);
    }

    /**
     * Moves PlaybackStateEntity to PlayerStateEntity with the new fields: <br />
     * - queue (string) <br />
     * - queueTitle (string) <br />
     * @param db a {@link Database} instance
     */
    private void migratePlayerState(final Database db) {
        // Rename table and add columns
        String tempStr = "CREATE TABLE IF NOT EXISTS 'PlayerStateEntity' (";
        tempStr += "`mId` INTEGER NOT NULL, ";
        tempStr += "`mState` INTEGER NOT NULL, ";
        tempStr += "`mActiveQueueItemId` INTEGER NOT NULL, ";
        tempStr += "`mPosition` INTEGER NOT NULL, ";
        tempStr += "`mMediaId` TEXT, ";
        tempStr += "`mPlaybackSpeed` REAL NOT NULL, ";
        tempStr += "`mQueue` TEXT, ";
        // Like mQueue, mQueueTitle is left NULL for every copied row, because the copy list names
        // neither column.
        tempStr += "`mQueueTitle` TEXT,"; // added
        tempStr += "PRIMARY KEY(`mId`))";

        db.execute(tempStr);

        // copy all data from old table into this one
        String statement = "INSERT INTO PlayerStateEntity (mId, mState, mActiveQueueItemId, mPosition, mMediaId, mPlaybackSpeed)"
                + " SELECT mId, mState, mActiveQueueItemId, mPosition, mMediaId, mPlaybackSpeed"
                + " FROM PlaybackStateEntity ";
        db.execute(statement);

        db.execute("DROP TABLE IF EXISTS PlaybackStateEntity");
    }

    @Override
    public void migrate(final Database db) {
        migratePlayerState(db);
    }
}
