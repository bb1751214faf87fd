package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

/**
 * Moves schema 75 to 76 by copying PlaybackStateEntity into a new PlayerStateEntity table.
 */
public class Migration_75_76 extends Migration {

    public Migration_75_76() {
        super(75, 76);
    }

    /**
     * Moves PlaybackStateEntity to PlayerStateEntity with the new field: <br />
     * - queue (string) <br />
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
        // mQueue is not in the copy list, so every carried-over row starts with a NULL queue.
        tempStr += "`mQueue` TEXT,";
        tempStr += "PRIMARY KEY(`mId`))";

        db.execute(tempStr);

        // copy all data from old table into this one
        String statement = "INSERT INTO PlayerStateEntity (mId, mState, mActiveQueueItemId, mPosition, mMediaId, mPlaybackSpeed)"
                + " SELECT mId, mState, mActiveQueueItemId, mPosition, mMediaId, mPlaybackSpeed"
                + " FROM PlaybackStateEntity ";
        db.execute(statement);

        // The old table is dropped only after its rows have been copied.
        db.execute("DROP TABLE IF EXISTS PlaybackStateEntity");
    }

    @Override
    public void migrate(final Database db) {
        migratePlayerState(db);
    }
}
