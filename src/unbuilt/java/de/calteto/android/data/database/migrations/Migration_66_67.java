/*
 * Moves the database from schema 66 to 67 by rebuilding SongEntity and EpisodeEntity, each through
 * create temp table, copy, drop, rename. The song table gets rawInfo as its primary key, a foreign
 * key to PlayableEntity that deletes songs along with their playable, and an index on that key.
 * The episode table gains adParams and isPlayable columns.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_66_67 extends DatabaseMigration {

    public Migration_66_67() {
        super(66, 67);
    }

    private void migrateEpisodeEntity(SqlDatabase database) {
        // adParams and isPlayable are left out of the copy, so every existing episode gets NULL
        // and 1 from the column defaults; stateId is still carried over here.
        QueryBuilder.executeAll(database,
                "CREATE TABLE `EpisodeEntityTemp` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo` TEXT, `publishDate` INTEGER, `duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT DEFAULT NULL, `isPlayable` INTEGER NOT NULL DEFAULT 1, `stateId` INTEGER, `done` INTEGER, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`))",
                "INSERT INTO EpisodeEntityTemp (id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, url, logo100x100, contentFormat, stateId, done, playbackProgress, " +
                        "downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                        "url, logo100x100, contentFormat, stateId, done, playbackProgress, downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity ",
                "DROP TABLE EpisodeEntity",
                "ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity"
        );
    }

    private void migrateSongEntity(SqlDatabase database) {
        // SELECT * depends on the old SongEntity having exactly these six columns in this order. A
        // NULL or repeated rawInfo fails the copy, because rawInfo is now the NOT NULL primary
        // key.
        QueryBuilder.executeAll(database,
                "CREATE TABLE `SongEntityTemp` (`playableId` TEXT, `playableType` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`),"
                        + " FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE NO ACTION ON DELETE CASCADE)",
                "INSERT INTO SongEntityTemp SELECT * FROM SongEntity",
                "DROP TABLE SongEntity",
                "ALTER TABLE SongEntityTemp RENAME TO SongEntity"
        );

        // Created after the rename because dropping the old table also dropped its indexes;
        // without IF NOT EXISTS this fails if the name is already in use.
        database.execSQL("CREATE  INDEX `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)");
    }

    @Override
    public void migrate(SqlDatabase database) {
        migrateSongEntity(database);
        migrateEpisodeEntity(database);
    }
}
