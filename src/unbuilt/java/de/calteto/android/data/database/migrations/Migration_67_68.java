/*
 * Moves the schema from 67 to 68. It removes the user-state tables, rebuilds EpisodeEntity and
 * PlayableEntity with a fixed column set, then adds the isAutoDownload flag to playables. The
 * episode table loses stateId and gains doneTime. Its row copy may fail without aborting the step,
 * in which case the old episodes are not carried over. The order in migrate matters: the
 * PlayableEntity rebuild copies only the columns it lists, so a column added before it would be
 * lost.
 */
package de.calteto.android.data.database.migrations;

import android.database.sqlite.SQLiteException;

import unnamed.AppLogger;
import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_67_68 extends DatabaseMigration {

    private static final String TAG = "Migration_67_68";

    public Migration_67_68() {
        super(67, 68);
    }

    private void addAutoDownload(SqlDatabase database) {
        // Existing playables get 0 from the default. This runs after migratePlayableUserState so
        // that the rebuilt table keeps the column.
        database.execSQL("ALTER TABLE PlayableEntity ADD COLUMN isAutoDownload INTEGER DEFAULT 0");
    }

    private void migrateEpisodeUserState(SqlDatabase database) {
        // IF NOT EXISTS reuses an EpisodeEntityTemp left from an earlier attempt instead of
        // failing. doneTime is not in the copy below, so each existing episode starts with
        // doneTime 0; stateId has no column here and its values are dropped.
        database.execSQL("CREATE TABLE IF NOT EXISTS `EpisodeEntityTemp` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo` TEXT, `publishDate` INTEGER, " +
                "`duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `done` INTEGER " +
                ", `doneTime` INTEGER DEFAULT 0, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, " +
                "`downloadStartedTime` INTEGER, PRIMARY KEY(`id`))");
        // A SQLiteException from this copy, such as one raised when the old table lacks a listed
        // column, is only logged. The drop and rename below still run, so the episodes are not
        // carried over.
        try {
            database.execSQL("INSERT INTO EpisodeEntityTemp (id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, " +
                    "done, playbackProgress, downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, title, description, parentId, parentTitle, parentLogo, " +
                    "publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, done, playbackProgress, downloadProgress, detailSeen, startedTime, downloadRequested, downloadRank, " +
                    "downloadStartedTime FROM EpisodeEntity ");
        } catch (SQLiteException ex) {
            AppLogger.logger.error("EpisodeEntity migration 67 -> 68 failed, falling back to destructive migration");
        }
        database.execSQL("DROP TABLE EpisodeEntity");
        database.execSQL("ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }

    private void migratePlayableUserState(SqlDatabase database) {
        // Same rebuild pattern as the episode table but with no catch, so a failing copy here lets
        // the exception leave migrate. The column list has no isAutoDownload, which is why
        // addAutoDownload runs afterwards.
        QueryBuilder.executeAll(database,
                "CREATE TABLE IF NOT EXISTS `PlayableEntityTemp` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo`" +
                        " TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `description` TEXT, `homepageUrl` TEXT, `adParams` TEXT, `logo300x300` TEXT," +
                        " `logo175x175` TEXT, `logo44x44` TEXT, `hideReferer` INTEGER, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `hasFetchedFull` INTEGER NOT NULL, `isFavourite` INTEGER, " +
                        "`favouriteRank` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))",
                "INSERT INTO PlayableEntityTemp (id, type, name, lastModified, logo100x100, isPlayable, playableInfo, city, country, topics, genres, categories, streams, description, homepageUrl, adParams," +
                        " logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, " +
                        "downloadRank, downloadStartedTime) SELECT id, type, name, lastModified, logo100x100, isPlayable, playableInfo, city, country, topics, genres, categories, streams, description, homepageUrl, " +
                        "adParams, logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, isFavourite, favouriteRank, speed, detailSeen, startedTime, downloadRequested, " +
                        "downloadRank, downloadStartedTime FROM PlayableEntity ",
                "DROP TABLE PlayableEntity",
                "ALTER TABLE PlayableEntityTemp RENAME TO PlayableEntity"
        );
    }

    @Override
    public void migrate(SqlDatabase database) {
        // These run first, with IF EXISTS, so a database that lacks these tables still passes.
        database.execSQL("DROP TABLE IF EXISTS EpisodeUserStateEntity");
        database.execSQL("DROP TABLE IF EXISTS PlayableUserStateEntity");
        migrateEpisodeUserState(database);
        migratePlayableUserState(database);
        addAutoDownload(database);
    }
}
