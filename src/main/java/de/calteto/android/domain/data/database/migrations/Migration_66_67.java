/*
 * Upgrades the Room database from version 66 to 67 by rebuilding two tables through a temporary
 * copy: create the new layout, copy the rows, drop the old table, then rename the copy. SongEntity
 * keeps its columns but gains rawInfo as primary key and a foreign key on (playableId,
 * playableType) into PlayableEntity that cascades deletes. EpisodeEntity gains the adParams and
 * isPlayable columns. The two rebuilds do not depend on each other.
 */
package de.calteto.android.domain.data.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_66_67 extends Migration {
    public Migration_66_67() {
        // Room applies this only to a database at version 66 and leaves it at 67.
        super(66, 67);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // The song copy uses SELECT *, which copies by position, so the old SongEntity must hold
        // exactly six columns in the order playableId, playableType, artist, title, type, rawInfo.
        // A row with a null or repeated rawInfo breaks the NOT NULL or primary key and aborts the
        // copy. The index is created after the rename so that it lands on the final SongEntity
        // table.
        migrateSongEntity(database);
        migrateEpisodeEntity(database);
    }

    /**
     * 1. create a new table
     * 2. copy contents of old table over
     * 3. drop old table
     * 4. rename new table
     */
    private void migrateSongEntity(SupportSQLiteDatabase database) {
        //1. Create a new table
        database.execSQL("CREATE TABLE `SongEntityTemp` " +
                "(`playableId` TEXT, " +
                "`playableType` TEXT, " +
                "`artist` TEXT, " +
                "`title` TEXT, " +
                "`type` TEXT, " +
                "`rawInfo` TEXT NOT NULL, " +
                "PRIMARY KEY(`rawInfo`), " +
                "FOREIGN KEY(`playableId`, `playableType`) " +
                "REFERENCES `PlayableEntity`(`id`, `type`) " +
                "ON UPDATE NO ACTION ON DELETE CASCADE)");

        //2. copy over
        database.execSQL("INSERT INTO SongEntityTemp SELECT * FROM SongEntity");
        //3. drop old
        database.execSQL("DROP TABLE SongEntity");
        //4. rename
        database.execSQL("ALTER TABLE SongEntityTemp RENAME TO SongEntity");
        //5. create index
        database.execSQL("CREATE  INDEX `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)");
    }

    /**
     * Copies by name every column the old EpisodeEntity shares with the new layout. adParams and
     * isPlayable are left out of the INSERT, so migrated rows take their defaults, NULL and 1; an
     * old row with size 500 keeps size 500 and now reads isPlayable = 1.
     */
    private void migrateEpisodeEntity(SupportSQLiteDatabase database) {
        //1. Create a new table
        database.execSQL("CREATE TABLE `EpisodeEntityTemp` " +
                "(`id` TEXT NOT NULL, " +
                "`title` TEXT, " +
                "`description` TEXT, " +
                "`parentId` TEXT, " +
                "`parentTitle` TEXT, " +
                "`parentLogo` TEXT, " +
                "`publishDate` INTEGER, " +
                "`duration` INTEGER, " +
                "`size` INTEGER NOT NULL, " +
                "`url` TEXT, " +
                "`logo100x100` TEXT, " +
                "`contentFormat` TEXT, " +
                "`adParams` TEXT DEFAULT NULL, " +
                "`isPlayable` INTEGER NOT NULL DEFAULT 1, " +
                "`stateId` INTEGER, " +
                "`done` INTEGER, " +
                "`playbackProgress` INTEGER, " +
                "`downloadProgress` INTEGER, " +
                "`detailSeen` INTEGER, " +
                "`startedTime` INTEGER, " +
                "`downloadRequested` INTEGER, " +
                "`downloadRank` INTEGER, " +
                "`downloadStartedTime` INTEGER, " +
                "PRIMARY KEY(`id`))");

        //2. copy over
        database.execSQL("INSERT INTO EpisodeEntityTemp (" +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat, stateId, " +
                "done, playbackProgress, " +
                "downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) " +
                "SELECT " +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat ," +
                "stateId, " +
                "done, playbackProgress, " +
                "downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime " +
                "FROM EpisodeEntity ");

        //3. drop old
        database.execSQL("DROP TABLE EpisodeEntity");
        //4. rename
        database.execSQL("ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }
}
