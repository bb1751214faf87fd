/*
 * Upgrades from version 68 to 69 by rebuilding EpisodeEntity through a temporary copy, then
 * creating two download views over EpisodeEntity and PlayableEntity. The rebuild must run first,
 * since the DownloadStateEntity view reads the downloadDone column that the rebuild introduces.
 */
package de.calteto.android.domain.data.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_68_69 extends Migration {
    public Migration_68_69() {
        super(68, 69);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        migrateEpisode(database);
        addViews(database);
    }

    /**
     * Uses the same temp-table swap as the 67-to-70 path. Here the old doneTime column exists and
     * is copied into playbackDoneTime, while done becomes playbackDone. downloadDone is computed
     * as (downloadProgress = 100): it is 1 at 100, 0 at any other value, and NULL when progress is
     * NULL.
     */
    private void migrateEpisode(SupportSQLiteDatabase database) {
        //1. Create a new table
        database.execSQL("CREATE TABLE 'EpisodeEntityTemp' (" +
                "`id` TEXT NOT NULL, " +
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
                "`adParams` TEXT, " +
                "`isPlayable` INTEGER NOT NULL, " +
                "`playbackDone` INTEGER, " +
                "`playbackDoneTime` INTEGER, " +
                "`playbackProgress` INTEGER, " +
                "`downloadProgress` INTEGER, " +
                "`downloadDone` INTEGER, " +
                "`detailSeen` INTEGER, " +
                "`startedTime` INTEGER, " +
                "`downloadRequested` INTEGER, " +
                "`downloadRank` INTEGER, " +
                "`downloadStartedTime` INTEGER, " +
                "PRIMARY KEY(`id`))");

        //2. copy over
        database.execSQL("INSERT INTO EpisodeEntityTemp (" +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat, adParams, isPlayable, " +
                "playbackDone, playbackDoneTime, playbackProgress, " +
                "downloadProgress, downloadDone, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) " +
                "SELECT " +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat ," +
                "adParams, isPlayable, " +
                "done, doneTime, playbackProgress, " +
                "downloadProgress, (downloadProgress = 100), detailSeen, startedTime, " +
                "downloadRequested, downloadRank, downloadStartedTime " +
                "FROM EpisodeEntity ");

        //3. drop old
        database.execSQL("DROP TABLE EpisodeEntity");

        //4. rename
        database.execSQL("ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }

    /**
     * Adds views that help us get the download state.
     */
    private void addViews(SupportSQLiteDatabase database) {
        // IF NOT EXISTS keeps this step from failing when a view with that name already exists. An
        // existing view is left unchanged rather than replaced.
        database.execSQL("CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS " +
                "SELECT id as episodeId, downloadRequested, downloadDone, title " +
                "FROM EpisodeEntity");
        // This migration adds no isAutoDownload column; the view reads it from PlayableEntity as
        // that table already stands.
        database.execSQL("CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS " +
                "SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
    }
}
