/*
 * Rebuilds EpisodeEntity through a temporary table so that four nullable parentLogo TEXT columns
 * sit between parentTitle and publishDate, then puts the rebuilt table in place under the old
 * name. The DownloadStateEntity view reads from EpisodeEntity, so it is dropped before the rename
 * and created again afterwards. Each step is a separate db.execute call, run in the order shown.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_74_75 extends Migration {

    public Migration_74_75() {
        super(74, 75);
    }

    /**
     * Exposes each episode's download flags and title, with id renamed to episodeId; IF NOT EXISTS
     * keeps a repeated call from failing when the view already exists.
     */
    private void addViews(final Database db) {
        String temp = ""
                + "CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS "
                + "SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity";
        db.execute(temp);
    }

    /**
     * Re-creates {@code EpisodeEntity} with the parent logo columns and copies the existing data over.
     * @param db a {@link Database} instance
     */
    private void migrateEpisodeEntity(final Database db) {
        // Container for data during migration
        String tempStr = "CREATE TABLE IF NOT EXISTS 'EpisodeEntityTemp' (";

        tempStr += "`id` TEXT NOT NULL, ";

        tempStr += "`title` TEXT, ";
        tempStr += "`description` TEXT, ";
        tempStr += "`parentId` TEXT, ";
        tempStr += "`parentTitle` TEXT, ";

        // These columns are new; the copy below does not list them, so every migrated row starts
        // with NULL in all four.
        tempStr += "`parentLogo44x44` TEXT, ";
        tempStr += "`parentLogo100x100` TEXT, ";
        tempStr += "`parentLogo175x175` TEXT, ";
        tempStr += "`parentLogo300x300` TEXT, ";

        tempStr += "`publishDate` INTEGER, ";
        tempStr += "`duration` INTEGER, ";
        // The copy fails if any old row holds NULL in size or isPlayable, because both columns are
        // NOT NULL here.
        tempStr += "`size` INTEGER NOT NULL, ";
        tempStr += "`url` TEXT, ";
        tempStr += "`logo100x100` TEXT, ";
        tempStr += "`contentFormat` TEXT, ";
        tempStr += "`adParams` TEXT, ";
        tempStr += "`isPlayable` INTEGER NOT NULL, ";
        tempStr += "`playbackDone` INTEGER, ";
        tempStr += "`playbackDoneTime` INTEGER, ";
        tempStr += "`playbackProgress` INTEGER, ";
        tempStr += "`downloadProgress` INTEGER, ";
        tempStr += "`downloadDone` INTEGER, ";
        tempStr += "`downloadVisible` INTEGER, ";
        tempStr += "`detailSeen` INTEGER, ";
        tempStr += "`startedTime` INTEGER, ";
        tempStr += "`downloadRequested` INTEGER, ";
        tempStr += "`downloadRank` INTEGER, ";
        tempStr += "`downloadStartedTime` INTEGER, ";
        tempStr += "PRIMARY KEY(`id`))";

        db.execute(tempStr);

        // copy all data from old table into this one
        String statement = "INSERT INTO EpisodeEntityTemp (id, title, description, parentId, parentTitle, publishDate,"
                + " duration, size, url, logo100x100, contentFormat, adParams,"
                + " isPlayable, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone,"
                + " downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime)"
                + " SELECT id, title, description, parentId, parentTitle, publishDate,"
                + " duration, size, url, logo100x100, contentFormat, adParams,"
                + " isPlayable, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone,"
                + " downloadVisible, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime"
                + " FROM EpisodeEntity ";
        // Both lists name the same columns in the same order, so each value lands in the column of
        // the same name wherever that column sits in the new table.
        db.execute(statement);

        db.execute("DROP TABLE IF EXISTS EpisodeEntity");

        // The view is dropped after the old table is gone and before the rename, and it is created
        // again once EpisodeEntity exists, so it reads the rebuilt table.
        removeViews(db);

        db.execute("ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");

        addViews(db);
    }

    private void removeViews(final Database db) {
        db.execute("DROP VIEW IF EXISTS `DownloadStateEntity`");
    }

    @Override
    public void migrate(final Database db) {
        migrateEpisodeEntity(db);
    }
}
