/*
 * Moves the schema from 67 directly to 70. It drops the user-state tables and rebuilds
 * EpisodeEntity, renaming the done flags and deriving a downloadDone flag. It then rebuilds
 * PlayableEntity, adds isAutoDownload and finally creates the DownloadStateEntity and
 * AutoDownloadStateEntity views over the two tables. The order in migrate matters. The views read
 * downloadDone and isAutoDownload, which exist only after the episode rebuild and the added
 * column. isAutoDownload must come after the playable rebuild, whose copy would otherwise drop it.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_67_70 extends DatabaseMigration {

    private static final String TAG = "Migration_67_70";

    public Migration_67_70() {
        super(67, 70);
    }

    private void addAutoDownload(SqlDatabase database) {
        // Existing playables get 0 from the default.
        database.execSQL("ALTER TABLE PlayableEntity ADD COLUMN isAutoDownload INTEGER DEFAULT 0");
    }

    private void addViews(SqlDatabase database) {
        // IF NOT EXISTS leaves a view that is already present untouched; both views need columns
        // created by the earlier steps in migrate.
        database.execSQL("CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS SELECT id as episodeId, downloadRequested, downloadDone, title FROM EpisodeEntity");
        database.execSQL("CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
    }

    private void migrateEpisodeUserState(SqlDatabase database) {
        // This CREATE has no IF NOT EXISTS, so a leftover EpisodeEntityTemp makes it fail. Old
        // done becomes playbackDone. playbackDoneTime is not copied and starts at 0 for every row.
        // downloadDone is computed from downloadProgress: 100 gives 1, 40 gives 0 and NULL stays
        // NULL. stateId is not carried over.
        QueryBuilder.executeAll(database,
                "CREATE TABLE 'EpisodeEntityTemp' (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo` TEXT, `publishDate` INTEGER, " +
                        "`duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `playbackDone` INTEGER" +
                        ", `playbackDoneTime` INTEGER DEFAULT 0, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `downloadDone` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, " +
                        "`downloadStartedTime` INTEGER, PRIMARY KEY(`id`))",
                "INSERT INTO EpisodeEntityTemp (id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, " +
                        "playbackDone, playbackProgress, downloadProgress, downloadDone, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) SELECT id, title, description, parentId, parentTitle, parentLogo, " +
                        "publishDate, duration, size, url, logo100x100, contentFormat, adParams, isPlayable, done, playbackProgress, downloadProgress, (downloadProgress = 100), detailSeen, startedTime, downloadRequested, downloadRank, " +
                        "downloadStartedTime FROM EpisodeEntity ",
                "DROP TABLE EpisodeEntity",
                "ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }

    private void migratePlayableUserState(SqlDatabase database) {
        // Same PlayableEntity rebuild as the 67 to 68 step; the column list stops before
        // isAutoDownload, which addAutoDownload adds afterwards.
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
        // IF EXISTS lets these drops pass when the tables are already gone.
        database.execSQL("DROP TABLE IF EXISTS EpisodeUserStateEntity");
        database.execSQL("DROP TABLE IF EXISTS PlayableUserStateEntity");
        migrateEpisodeUserState(database);
        migratePlayableUserState(database);
        addAutoDownload(database);
        addViews(database);
    }
}
