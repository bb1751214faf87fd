/*
 * Moves the schema from 68 to 69 by rebuilding EpisodeEntity with renamed completion columns and a
 * derived downloadDone flag, then creating two views over the episode and playable tables. The
 * views come last because DownloadStateEntity selects downloadDone, which exists only once the
 * rebuild has finished. AutoDownloadStateEntity reads the isAutoDownload column added in the 67 to
 * 68 step.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_68_69 extends DatabaseMigration {

    public Migration_68_69() {
        super(68, 69);
    }

    private void addViews(SqlDatabase database) {
        database.execSQL("CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity");
        database.execSQL("CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
    }

    private void migrateEpisode(SqlDatabase database) {
        // done and doneTime are copied into playbackDone and playbackDoneTime. downloadDone
        // becomes 1 where downloadProgress is 100, 0 for any other value and NULL where progress
        // is NULL. There is no IF NOT EXISTS, so a leftover EpisodeEntityTemp fails the CREATE.
        QueryBuilder.executeAll(database,
                "CREATE TABLE 'EpisodeEntityTemp' (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo` TEXT, `publishDate` INTEGER, " +
                        "`duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `playbackDone` INTEGER" +
                        ", `playbackDoneTime` INTEGER, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `downloadDone` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` " +
                        "INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`))",
                "INSERT INTO EpisodeEntityTemp (id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, " +
                        "playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, title, description, parentId, " +
                        "parentTitle, parentLogo, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, done, doneTime, playbackProgress, downloadProgress, (downloadProgress = 100), " +
                        "detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime FROM EpisodeEntity ",
                "DROP TABLE EpisodeEntity",
                "ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }

    @Override
    public void migrate(SqlDatabase database) {
        migrateEpisode(database);
        addViews(database);
    }
}
