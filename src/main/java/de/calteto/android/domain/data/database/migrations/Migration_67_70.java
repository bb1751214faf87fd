/*
 * Upgrades the database from version 67 straight to 70 in one step. It removes the two user-state
 * tables, rebuilds EpisodeEntity and PlayableEntity through temporary copies, adds an
 * isAutoDownload column to PlayableEntity and creates two views over the rebuilt tables. The order
 * in migrate matters. The column is added only after PlayableEntity is rebuilt, and the views come
 * last because they read columns that exist only after the earlier steps.
 */
package de.calteto.android.domain.data.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public class Migration_67_70 extends Migration {

    private static final String TAG = "Migration_67_70";

    public Migration_67_70() {
        super(67, 70);
    }

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        // IF EXISTS lets this succeed whether or not either user-state table is present at version
        // 67.
        database.execSQL("DROP TABLE IF EXISTS EpisodeUserStateEntity");
        database.execSQL("DROP TABLE IF EXISTS PlayableUserStateEntity");
        migrateEpisodeUserState(database);
        migratePlayableUserState(database);
        // This must follow migratePlayableUserState. The rebuilt PlayableEntity has no
        // isAutoDownload column, so a column added earlier would be lost when the old table is
        // dropped.
        addAutoDownload(database);
        // Runs last because DownloadStateEntity reads downloadDone, which exists only after the
        // episode rebuild, and AutoDownloadStateEntity reads isAutoDownload, which is added just
        // before.
        addViews(database);
    }

    private void addAutoDownload(SupportSQLiteDatabase database) {
        // Rows already present read 0 for isAutoDownload until something writes another value.
        database.execSQL("ALTER TABLE PlayableEntity ADD COLUMN isAutoDownload INTEGER DEFAULT 0");
    }

    private void addViews(SupportSQLiteDatabase database) {
        // The view renames id to episodeId and exposes only the download columns and the title. It
        // holds no data of its own, so it always reflects the current EpisodeEntity rows.
        database.execSQL("CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS " +
                "SELECT id as episodeId, downloadRequested, downloadDone, title " +
                "FROM EpisodeEntity");
        // Exposes PlayableEntity's id as podcastId beside isAutoDownload, for every row of that
        // table whatever its type.
        database.execSQL("CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS " +
                "SELECT id AS podcastId, isAutoDownload FROM PlayableEntity");
    }

    /**
     * Rebuilds EpisodeEntity with done renamed to playbackDone and a new downloadDone flag derived
     * from progress. SQLite evaluates (downloadProgress = 100) to 1 or 0, or NULL when progress is
     * NULL, so a row at 100 becomes done and a row at 99 does not. playbackDoneTime is not in the
     * INSERT list, so every migrated row gets its default of 0. adParams and isPlayable are copied
     * as they stand.
     */
    private void migrateEpisodeUserState(SupportSQLiteDatabase database) {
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
                "`playbackDoneTime` INTEGER DEFAULT 0, " +
                "`playbackProgress` INTEGER, " +
                "`downloadProgress` INTEGER, " +
                "`downloadDone` INTEGER, " +
                "`detailSeen` INTEGER, " +
                "`startedTime` INTEGER, " +
                "`downloadRequested` INTEGER, " +
                "`downloadRank` INTEGER, " +
                "`downloadStartedTime` INTEGER, " +
                "PRIMARY KEY(`id`))");

        //2. copy over old data
        //  Note: done time is not migrated
        database.execSQL("INSERT INTO EpisodeEntityTemp (" +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat, adParams, isPlayable, " +
                "playbackDone, playbackProgress, " +
                "downloadProgress, downloadDone, detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime) " +
                "SELECT " +
                "id, title, description, parentId, parentTitle, parentLogo, publishDate, duration, size, " +
                "url, logo100x100, contentFormat ," +
                "adParams, isPlayable, " +
                "done, playbackProgress, " +
                "downloadProgress, (downloadProgress = 100), detailSeen, startedTime, " +
                "downloadRequested, downloadRank, downloadStartedTime " +
                "FROM EpisodeEntity ");

        //3. drop old
        database.execSQL("DROP TABLE EpisodeEntity");

        //4. rename
        database.execSQL("ALTER TABLE EpisodeEntityTemp RENAME TO EpisodeEntity");
    }

    /**
     * Rebuilds PlayableEntity with an explicit column list on both sides, so only the listed
     * columns survive and any other column of the old table is lost when it is dropped. Because
     * the key is the pair (id, type), two old rows sharing both values would abort the copy.
     */
    private void migratePlayableUserState(SupportSQLiteDatabase database) {
        //1. Create a new table
        database.execSQL("CREATE TABLE IF NOT EXISTS `PlayableEntityTemp` (" +
                "`id` TEXT NOT NULL, " +
                "`type` TEXT NOT NULL, " +
                "`name` TEXT, " +
                "`lastModified` INTEGER NOT NULL, " +
                "`logo100x100` TEXT, " +
                "`isPlayable` INTEGER NOT NULL, " +
                "`playableInfo` TEXT, " +
                "`city` TEXT, " +
                "`country` TEXT, " +
                "`topics` TEXT, " +
                "`genres` TEXT, " +
                "`categories` TEXT, " +
                "`streams` TEXT, " +
                "`description` TEXT, " +
                "`homepageUrl` TEXT, " +
                "`adParams` TEXT, " +
                "`logo300x300` TEXT, " +
                "`logo175x175` TEXT, " +
                "`logo44x44` TEXT, " +
                "`hideReferer` INTEGER, " +
                "`continent` TEXT, " +
                "`languages` TEXT, " +
                "`families` TEXT, " +
                "`region` TEXT, " +
                "`hasFetchedFull` INTEGER NOT NULL, " +
                "`isFavourite` INTEGER, " +
                "`favouriteRank` INTEGER, " +
                "`speed` REAL, " +
                "`detailSeen` INTEGER, " +
                "`startedTime` INTEGER, " +
                "`downloadRequested` INTEGER, " +
                "`downloadRank` INTEGER, " +
                "`downloadStartedTime` INTEGER, " +
                "PRIMARY KEY(`id`, `type`))");

        //2. copy over data
        database.execSQL("INSERT INTO PlayableEntityTemp (" +
                "id, type, name, lastModified, logo100x100, isPlayable, playableInfo, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, " +
                "logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, " +
                "isFavourite, favouriteRank, speed, " +
                "detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime" +
                ") " +
                "SELECT " +
                "id, type, name, lastModified, logo100x100, isPlayable, playableInfo, city, country, topics, genres, categories, streams, description, homepageUrl, adParams, " +
                "logo300x300, logo175x175, logo44x44, hideReferer, continent, languages, families, region, hasFetchedFull, " +
                "isFavourite, favouriteRank, speed, " +
                "detailSeen, startedTime, downloadRequested, downloadRank, downloadStartedTime " +
                "FROM PlayableEntity ");
        //3. drop old
        database.execSQL("DROP TABLE PlayableEntity");

        //4. rename
        database.execSQL("ALTER TABLE PlayableEntityTemp RENAME TO PlayableEntity");
    }
}
