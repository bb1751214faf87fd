/*
 * Converts a Room database from schema version 90 to 88 by creating the new entity tables, copying
 * rows from the older split tables into them, and then dropping the older tables. migrate is the
 * single entry point: it opens an exclusive transaction, drops two views, runs batches of CREATE,
 * INSERT OR IGNORE and ALTER statements through MigrationHelper.execute, drops the source tables,
 * recreates the views and commits. The order matters because every INSERT reads an old table that
 * is dropped only after all copies are done. The views select from PlayableEntity and
 * EpisodeEntity, which are created earlier in the same run.
 */
package de.calteto.android.data.database.migrations;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import unnamed.AppLogger;
import unnamed.MigrationHelper;

/**
 * Moves the data of the old split tables into the new entity tables and drops the old tables.
 */

public class Migration_90_88 extends Migration
{
    /**
     * Room picks a Migration by its start and end version, so this one is applied when the stored
     * schema is 90 and the target is 88.
     */
    public Migration_90_88()
    {
        super(90, 88);
    }

    /**
     * Both views read the new entity tables, so this must run after PlayableEntity and
     * EpisodeEntity exist. Because the statements use IF NOT EXISTS, a view that already has one
     * of these names is kept unchanged rather than replaced.
     */
    private void addViews(@NonNull SupportSQLiteDatabase db)
    {
        // Renames EpisodeEntity.id to episodeId inside the view, so readers of the view see
        // episodeId while the table column stays id.
        db.execSQL(
            "CREATE VIEW IF NOT EXISTS `DownloadStateEntity` AS " +
                "SELECT id as episodeId, downloadRequested, downloadDone, title " +
                "FROM EpisodeEntity"
        );
        // Likewise exposes PlayableEntity.id as podcastId. No type filter is applied, so station
        // rows appear in this view too.
        db.execSQL(
            "CREATE VIEW IF NOT EXISTS `AutoDownloadStateEntity` AS " +
                "SELECT id AS podcastId, isAutoDownload " +
                "FROM PlayableEntity"
        );
    }

    /**
     * DROP VIEW IF EXISTS does nothing when the named view is absent, so this step also succeeds
     * on a database that never had these views.
     */
    private void removeViews(@NonNull SupportSQLiteDatabase db)
    {
        db.execSQL( "DROP VIEW IF EXISTS AutoDownloadState" );
        db.execSQL( "DROP VIEW IF EXISTS DownloadState" );
    }

    /**
     * Runs every step in one fixed sequence: drop views, create and fill the new tables, rebuild
     * the relation tables, drop the sources, add views, commit. An exception from any statement
     * leaves the method before COMMIT, so the closing log line is not written.
     */
    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db)
    {
        AppLogger.INSTANCE.info( "Migration 90_88 started" );

        // Opens an explicit transaction that the COMMIT at the end of this method closes, so all
        // statements in between are committed together.
        db.execSQL( "BEGIN EXCLUSIVE TRANSACTION" );

        // First remove the old views; new views are created at the end of this function
        removeViews( db );

        // Each INSERT OR IGNORE skips a row whose key already exists in the target. Since the
        // primary key is (id, type), a station and a podcast that share an id are both kept. For
        // example, a station with no StationUserData row gets isFavourite 0, favouriteRank 0 and
        // hasFetchedFull 0 through IFNULL, while detailSeen and startedTime stay NULL. Every
        // copied row gets lastModified 0 and isPlayable 1. Podcasts also get hasValidStreams 1
        // and, when no user row exists, speed 1. Note that the old isFavorite and favoriteRank
        // columns feed isFavourite and favouriteRank.
        MigrationHelper.execute( db,
            // Create the new PlayableEntity and migrate all entries from StationCoreData and PodcastCoreData
            "CREATE TABLE IF NOT EXISTS `PlayableEntity` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `lastModified` INTEGER NOT NULL, `logo100x100` TEXT, `isPlayable` INTEGER NOT NULL, `playableInfo` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, `categories` TEXT, `streams` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `blockingInformation` TEXT, `adParams` TEXT, `description` TEXT, `homepageUrl` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo300x300` TEXT, `logo175x175` TEXT, `logo44x44` TEXT, `logoBackground` TEXT, `hideReferer` INTEGER, `continent` TEXT, `languages` TEXT, `families` TEXT, `region` TEXT, `aliases` TEXT, `subTitle` TEXT, `updates` TEXT, `episodes` TEXT, `podcasts` TEXT, `descriptionHeadline` TEXT, `hasFetchedFull` INTEGER NOT NULL, `primeOnly` INTEGER NOT NULL, `isPlaylist` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `isSubscribed` INTEGER, `isAutoDownload` INTEGER, `speed` REAL, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`, `type`))",
            "INSERT OR IGNORE INTO PlayableEntity(id, type, name, lastModified, logo100x100, isPlayable, logo300x300,logo630x630,hasValidStreams,adParams, streams, city, country, topics, genres, isPlaylist, homepageUrl,description,logo44x44,logo175x175,logo1200x1200,families,languages,aliases,region,continent,isFavourite, favouriteRank, detailSeen, playableInfo, hasFetchedFull, startedTime, primeOnly) SELECT id, 'STATION',name, 0, logo100x100, 1,logo300x300, logo630x630, hasValidStreams, adParams, streams, city, country, topics, genres, 0,d.homepageUrl, d.description, d.logo44x44, d.logo175x175, d.logo1200x1200, d.families, d.languages, d.aliases, d.region, d.continent, IFNULL(u.isFavorite, 0), IFNULL(u.favoriteRank, 0), u.detailSeen, u.playableInfo, IFNULL(u.hasFetchedFull, 0), u.startedTime, IFNULL(e.primeOnly, 0) FROM StationCoreData c LEFT JOIN StationDetailData d on c.id = d.stationId LEFT JOIN StationUserData u on c.id = u.stationId LEFT JOIN StationExternalData e on c.id = e.stationId",
            "INSERT OR IGNORE INTO PlayableEntity(id, type, name, lastModified, logo100x100, isPlayable, logo300x300,logo630x630,hasValidStreams,isPlaylist, categories, homepageUrl,description,logo44x44,logo175x175,logo1200x1200,families,languages,aliases,isFavourite, favouriteRank, detailSeen, playableInfo, hasFetchedFull, startedTime, isSubscribed, isAutoDownload, speed, logoBackground, updates, subTitle, episodes, primeOnly) SELECT id, 'PODCAST',name, 0, logo100x100, 1,logo300x300, logo630x630, 1, IFNULL(e.isPlaylist, 0), categories, d.homepageUrl, d.description, d.logo44x44, d.logo175x175, d.logo1200x1200, d.families, d.languages, d.aliases, IFNULL(u.isFavorite, 0), IFNULL(u.favoriteRank, 0), u.detailSeen, u.playableInfo, IFNULL(u.hasFetchedFull, 0), u.startedTime, IFNULL(u.isSubscribed, 0), IFNULL(u.isAutoDownload, 0), IFNULL(u.speed, 1), e.logoBackground, e.updates, e.subTitle, e.episodes, IFNULL(e.primeOnly, 0) FROM PodcastCoreData c LEFT JOIN PodcastDetailData d on c.id = d.podcastId LEFT JOIN PodcastUserData u on c.id = u.podcastId LEFT JOIN PodcastExternalData e on c.id = e.podcastId",
            // Create the new PlayableListEntity and migrate all entries from PlayableList
            "CREATE TABLE IF NOT EXISTS `PlayableListEntity` (`id` INTEGER NOT NULL, `systemName` TEXT NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER, `displayType` TEXT, `lastLocalModified` INTEGER, `dependency` TEXT, `mInnerType` TEXT, `mLastRequestedPage` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        );

        // Old lists start with mLastRequestedPage 0. displayType, dependency and mInnerType are
        // not copied and stay NULL. For TagEntity, the old Tag.type column is written into tagType
        // and logo is left NULL. Under SQLite's IGNORE conflict rule, a source row with NULL in a
        // column declared NOT NULL, such as Tag.type feeding tagType, is skipped instead of
        // failing the migration.
        MigrationHelper.execute( db,
            "INSERT OR IGNORE INTO PlayableListEntity (id, systemName, title, lastModified, lastLocalModified, totalCount, mLastRequestedPage) SELECT id, systemName, title, lastModified, lastLocalModified, totalCount, 0 FROM PlayableList",
            // Create the new TagEntity and migrate all entries from Tag
            "CREATE TABLE IF NOT EXISTS `TagEntity` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `slug` TEXT, `logo` TEXT, `parentId` TEXT, `tagType` TEXT NOT NULL, PRIMARY KEY(`id`))",
            "INSERT OR IGNORE INTO TagEntity (id, tagType, name, slug, parentId) SELECT id, type, name, slug, parentId FROM Tag",
            // Create the new EpisodeListEntity and migrate all entries from EpisodeList
            "CREATE TABLE IF NOT EXISTS `EpisodeListEntity` (`id` INTEGER NOT NULL, `title` TEXT, `lastModified` INTEGER NOT NULL, `totalCount` INTEGER NOT NULL, `lastLocalModified` INTEGER NOT NULL, PRIMARY KEY(`id`))"
        );

        // The old episode iconUrl is copied into parentLogo300x300. Size comes from
        // EpisodeExternalData through a LEFT JOIN, so episodes without such a row get size 0.
        MigrationHelper.execute( db,
            "INSERT OR IGNORE INTO EpisodeListEntity (id, totalCount, title, lastModified, lastLocalModified) SELECT id, totalCount, title, lastModified, lastLocalModified FROM EpisodeList",
            // Create the new EpisodeEntity and migrate all entries from EpisodeCoreData
            "CREATE TABLE IF NOT EXISTS `EpisodeEntity` (`id` TEXT NOT NULL, `title` TEXT, `description` TEXT, `parentId` TEXT, `parentTitle` TEXT, `parentLogo44x44` TEXT, `parentLogo100x100` TEXT, `parentLogo175x175` TEXT, `parentLogo300x300` TEXT, `publishDate` INTEGER, `duration` INTEGER, `size` INTEGER NOT NULL, `url` TEXT, `logo100x100` TEXT, `contentFormat` TEXT, `adParams` TEXT, `isPlayable` INTEGER NOT NULL, `isFavourite` INTEGER, `favouriteRank` INTEGER, `playbackDone` INTEGER, `playbackDoneTime` INTEGER, `playbackProgress` INTEGER, `downloadProgress` INTEGER, `downloadDone` INTEGER, `downloadVisible` INTEGER, `detailSeen` INTEGER, `startedTime` INTEGER, `downloadRequested` INTEGER, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, PRIMARY KEY(`id`))",
            "INSERT OR IGNORE INTO EpisodeEntity(id, title, parentLogo300x300, parentTitle, description, parentId, publishDate, duration, url, detailSeen, startedTime, isFavourite, favouriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime, size, isPlayable) SELECT id, title, iconUrl, parentTitle, description, parentId, publishDate, duration, url, u.detailSeen, u.startedTime, u.isFavorite, u.favoriteRank, u.playbackDone, u.playbackDoneTime, u.playbackProgress, u.downloadProgress, u.downloadDone, u.downloadVisible, u.downloadRequested, u.downloadRank, u.downloadStartedTime, IFNULL(e.size, 0), 1 FROM EpisodeCoreData c LEFT JOIN EpisodeUserData u ON c.id = u.episodeId LEFT JOIN EpisodeExternalData e ON c.id = e.episodeId",
            // Create the new SongEntity and migrate all entries from Song
            "CREATE TABLE IF NOT EXISTS `SongEntity` (`playableType` TEXT, `playableId` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`), FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )"
        );

        // The index is created before SongEntity is filled, so its rows are indexed as they are
        // inserted. The song copy leaves playableType NULL for every row.
        MigrationHelper.execute( db,
            "CREATE INDEX IF NOT EXISTS `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)",
            "INSERT OR IGNORE INTO SongEntity (playableId, rawInfo, artist, title, type) SELECT playableId, rawInfo, artist, title, type FROM Song",
            // Create the new RecommendationEntity and migrate all entries from Recommendation
            "CREATE TABLE IF NOT EXISTS `RecommendationEntity` (`type` TEXT NOT NULL, `recommendationNames` TEXT, `expirationDate` INTEGER NOT NULL, PRIMARY KEY(`type`))",
            "INSERT OR IGNORE INTO RecommendationEntity (type, recommendationNames, expirationDate) SELECT type, recommendationNames, expirationDate FROM Recommendation"
        );

        // Create the new PlayableListRelation and migrate all entries from StationListRelation and PodcastListRelation
        MigrationHelper.execute( db,
            "CREATE TABLE IF NOT EXISTS `PlayableListRelation` (`playableListId` INTEGER NOT NULL, `playableId` TEXT NOT NULL, `playableType` TEXT NOT NULL, `insertIndex` INTEGER, PRIMARY KEY(`playableListId`, `playableId`, `playableType`), FOREIGN KEY(`playableListId`) REFERENCES `PlayableListEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_PlayableListRelation_playableId_playableType` ON `PlayableListRelation` (`playableId`, `playableType`)",
            "INSERT OR IGNORE INTO PlayableListRelation (playableListId, playableType, playableId, insertIndex) SELECT playableListId, 'STATION', stationId, insertIndex FROM StationListRelation",
            "INSERT OR IGNORE INTO PlayableListRelation (playableListId, playableType, playableId, insertIndex) SELECT playableListId, 'PODCAST', podcastId, insertIndex FROM PodcastListRelation"
        );

        // Rebuild EpisodeListRelation with foreign keys to the new entity tables:
        // copy into a temp table, drop the old table and rename the temp table
        MigrationHelper.execute( db,
            "CREATE TABLE IF NOT EXISTS `EpisodeListRelationTemp` (`episodeListId` INTEGER NOT NULL, `episodeId` TEXT NOT NULL, `insertIndex` INTEGER NOT NULL, PRIMARY KEY(`episodeListId`, `episodeId`), FOREIGN KEY(`episodeListId`) REFERENCES `EpisodeListEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION , FOREIGN KEY(`episodeId`) REFERENCES `EpisodeEntity`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
            "INSERT OR IGNORE INTO EpisodeListRelationTemp (episodeListId, episodeId, insertIndex) SELECT episodeListId, episodeId, insertIndex FROM EpisodeListRelation",
            "DROP TABLE EpisodeListRelation",
            "ALTER TABLE EpisodeListRelationTemp RENAME TO EpisodeListRelation" );

        // This index is created after the rename, so it belongs to the rebuilt
        // EpisodeListRelation. Any index on the old table was removed when that table was dropped.
        // The player state copy maps each old column to its m-prefixed counterpart, and
        // mQueueTitle stays NULL. Renaming SearchTerm keeps its rows and columns without a copy
        // step.
        MigrationHelper.execute( db,
            // Add the remaining index
            "CREATE INDEX IF NOT EXISTS index_EpisodeListRelation_episodeId ON EpisodeListRelation (episodeId)",
            // Create the new PlayerStateEntity and migrate entries from PlayerState
            "CREATE TABLE IF NOT EXISTS `PlayerStateEntity` (`mId` INTEGER NOT NULL, `mState` INTEGER NOT NULL, `mActiveQueueItemId` INTEGER NOT NULL, `mPosition` INTEGER NOT NULL, `mMediaId` TEXT, `mPlaybackSpeed` REAL NOT NULL, `mQueue` TEXT, `mQueueTitle` TEXT, PRIMARY KEY(`mId`))",
            "INSERT OR IGNORE INTO PlayerStateEntity (mId, mState, mActiveQueueItemId, mPosition, mPlaybackSpeed, mMediaId, mQueue ) SELECT id, state, activeQueueItemId, position, playbackSpeed, mediaId, queue FROM PlayerState",
            // Rename SearchTerm to SearchTermEntity
            "ALTER TABLE SearchTerm RENAME TO SearchTermEntity"
        );

        // The old isActive column feeds active. The source-table drops begin only after the last
        // copy in this batch, because each old table must still exist while its INSERT reads it.
        MigrationHelper.execute( db,
            // Create the new AlarmClockSettingEntity and migrate entries from AlarmClockSetting
            "CREATE TABLE IF NOT EXISTS `AlarmClockSettingEntity` (`id` INTEGER NOT NULL, `hour` INTEGER NOT NULL, `minute` INTEGER NOT NULL, `active` INTEGER NOT NULL, `playableId` TEXT, `playableTitle` TEXT, `playableLogo` TEXT, `days` TEXT, PRIMARY KEY(`id`))",
            "INSERT OR IGNORE INTO AlarmClockSettingEntity (id, playableId, hour, minute, active, playableTitle, playableLogo, days) SELECT id, playableId, hour, minute, isActive, playableTitle, playableLogo, days FROM AlarmClockSetting",
            // Drop the old tables
            "DROP TABLE IF EXISTS StationCoreData",
            "DROP TABLE IF EXISTS StationUserData" );
        // IF EXISTS turns the drop of an already missing table into a no-op, so these statements
        // do not fail when a source table is absent.
        MigrationHelper.execute( db,
            "DROP TABLE IF EXISTS StationDetailData",
            "DROP TABLE IF EXISTS StationExternalData",
            "DROP TABLE IF EXISTS EpisodeList",
            "DROP TABLE IF EXISTS EpisodeCoreData" );
        MigrationHelper.execute( db,
            "DROP TABLE IF EXISTS EpisodeUserData",
            "DROP TABLE IF EXISTS EpisodeExternalData",
            "DROP TABLE IF EXISTS PodcastCoreData",
            "DROP TABLE IF EXISTS PodcastDetailData" );
        MigrationHelper.execute( db,
            "DROP TABLE IF EXISTS PodcastUserData",
            "DROP TABLE IF EXISTS PodcastExternalData",
            "DROP TABLE IF EXISTS PlayableList",
            "DROP TABLE IF EXISTS Tag" );
        // The list-relation source tables are dropped only here, after their rows were copied into
        // PlayableListRelation with the STATION or PODCAST type attached.
        MigrationHelper.execute( db,
            "DROP TABLE IF EXISTS Song",
            "DROP TABLE IF EXISTS Recommendation",
            "DROP TABLE IF EXISTS StationListRelation",
            "DROP TABLE IF EXISTS PodcastListRelation" );
        // The remaining drops are issued one by one with execSQL rather than as a MigrationHelper
        // batch. They still run inside the open transaction.
        db.execSQL( "DROP TABLE IF EXISTS PlayerState" );
        db.execSQL( "DROP TABLE IF EXISTS SearchTerm" );
        db.execSQL( "DROP TABLE IF EXISTS AlarmClockSetting" );

        // Create the views on the new tables
        addViews( db );

        // Ends the transaction opened at the start of migrate, committing the new tables, the
        // copied rows, the drops and the views as one unit.
        db.execSQL( "COMMIT" );

        // Reached only when every statement above completed without throwing.
        AppLogger.INSTANCE.info( "Migration 90_88 finished" );
    }
}
