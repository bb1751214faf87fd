/*
 * Splits the user-data tables for stations, podcasts and episodes. Favorite entries and recently
 * played entries move into dedicated tables, and each main table is rebuilt without those columns.
 * doMigration, reached through RadioMigration.migrate, first drops the two download views and then
 * runs the three splits. It then drops PodcastExternalData and recreates the views against the
 * rebuilt tables. The SQL for most steps lives in the constants below the class.
 */
package de.calteto.android.data.database.migrations

import unnamed.eb9
import unnamed.executeAll

/**
 * [RadioMigration] from database version 94 to database version 95.
 */
internal class Migration_94_95 : RadioMigration(94, 95) {

    /**
     * Runs last because both views select from EpisodeUserData and PodcastUserData, which exist
     * again under those names only after the renames.
     */
    private fun addViews(db: eb9) {
        db.s(VIEW_AUTO_DOWNLOAD_STATE)
        db.s(VIEW_DOWNLOAD_STATE)
    }

    private fun dropPodcastExternalData(db: eb9) {
        // There is no IF EXISTS, so this statement fails if PodcastExternalData is absent.
        db.s("DROP TABLE PodcastExternalData")
    }

    /**
     * Both copies out must run before the rebuild, because the rebuilt table no longer has
     * startedTime, isFavorite, favoriteRank or favoriteTime to read from.
     */
    private fun migrateEpisodeUserData(db: eb9) {
        // Copy recently played and bookmarked entries into their own tables
        db.executeAll(
            CREATE_TABLE_EPISODE_USER_DATA_RECENTLY_PLAYED,
            COPY_DATA_EPISODE_USER_DATA_RECENTLY_PLAYED,
            CREATE_TABLE_EPISODE_USER_DATA_FAVORITES,
            COPY_DATA_EPISODE_USER_DATA_FAVORITES
        )

        // favorite and recently played table have been copied, we just recreate the main table
        // without the deleted columns

        db.executeAll(
            CREATE_TABLE_EPISODE_USER_DATA_RECENTLY_PLAYED_TEMP,
            COPY_DATA_EPISODE_USER_DATA_RECENTLY_PLAYED_TEMP,
            "DROP TABLE EpisodeUserData",
            "ALTER TABLE EpisodeUserDataTemp RENAME TO EpisodeUserData"
        )

        // The view exposes only rows with isMarkedForDeletion = 0. Every migrated row gets the
        // default 0, so all of them are visible at first.
        db.s(VIEW_EPISODE_USER_DATA_RECENTLY_PLAYED)
    }

    /**
     * Unlike the other two splits, podcasts get no recently played table. Favorites go to
     * PodcastFavoriteUserData, while subscription, auto-download and speed stay in the main table.
     */
    private fun migratePodcastUserData(db: eb9) {
        db.executeAll(
            CREATE_TABLE_PODCAST_USER_DATA_FAVORITES,
            COPY_DATA_PODCAST_USER_DATA_FAVORITES,
            // favorite has been copied, we just recreate the main table without the deleted columns
            CREATE_TABLE_PODCAST_USER_DATA_TEMP,
            COPY_DATA_PODCAST_USER_DATA
        )

        db.s("DROP TABLE PodcastUserData")
        db.s("ALTER TABLE PodcastUserDataTemp RENAME TO PodcastUserData")
    }

    /**
     * Only stationId, playableInfo and detailSeen stay in the rebuilt StationUserData.
     * Last-listened time and favorite rank and time live only in the new tables afterwards.
     */
    private fun migrateStationUserData(db: eb9) {
        // Copy recently played and favorite entries into their own tables
        db.executeAll(
            CREATE_TABLE_STATION_USER_DATA_RECENTLY_PLAYED,
            COPY_DATA_STATION_USER_DATA_RECENTLY_PLAYED,
            CREATE_TABLE_STATION_USER_DATA_FAVORITES,
            COPY_DATA_STATION_USER_DATA_FAVORITES
        )

        // recently played and favorites table have been copied, we just recreate the main table
        // without the deleted columns

        db.executeAll(
            CREATE_TABLE_STATION_USER_DATA_TEMP,
            COPY_DATA_STATION_USER_DATA,
            "DROP TABLE StationUserData",
            "ALTER TABLE StationUserDataTemp RENAME TO StationUserData"
        )

        // create the recently played view
        db.s(VIEW_STATION_USER_DATA_RECENTLY_PLAYED)
    }

    /**
     * IF EXISTS lets this run whether or not the views exist. The views are dropped before any
     * table they read is dropped or renamed.
     */
    private fun removeViews(db: eb9) {
        db.s("DROP VIEW IF EXISTS AutoDownloadState")
        db.s("DROP VIEW IF EXISTS DownloadState")
    }

    override fun doMigration(db: eb9) {
        removeViews(db)
        migrateStationUserData(db)
        migratePodcastUserData(db)
        migrateEpisodeUserData(db)
        dropPodcastExternalData(db)
        addViews(db)
    }

}

/**
 * lastListenedAt and playbackProgress are NOT NULL, which is why the copy below only takes rows
 * with a non-null startedTime and turns a missing progress into 0.
 */
internal const val CREATE_TABLE_EPISODE_USER_DATA_RECENTLY_PLAYED = "CREATE TABLE IF NOT EXISTS `EpisodeRecentUserDataRaw` (`episodeId` TEXT NOT NULL, `uuid` TEXT, `lastListenedAt` INTEGER NOT NULL, `playbackProgress` INTEGER NOT NULL, `playbackDone` INTEGER NOT NULL DEFAULT 0, `playbackDoneTime` INTEGER, `isSynced` INTEGER NOT NULL DEFAULT 0, `isMarkedForDeletion` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`episodeId`))"

/**
 * Example: a row with startedTime 0 or NULL is skipped. A row with startedTime 1700 and NULL
 * progress becomes lastListenedAt 1700, playbackProgress 0, uuid NULL, isSynced 0 and
 * isMarkedForDeletion 0.
 */
internal const val COPY_DATA_EPISODE_USER_DATA_RECENTLY_PLAYED = "INSERT INTO EpisodeRecentUserDataRaw (episodeId, uuid, lastListenedAt, playbackProgress, playbackDone, playbackDoneTime) SELECT episodeId, NULL, startedTime, COALESCE(playbackProgress, 0), playbackDone, playbackDoneTime from EpisodeUserData WHERE startedTime IS NOT NULL AND startedTime != 0"

/**
 * Despite its name, this creates EpisodeUserDataTemp, the replacement main episode table that
 * keeps only the detail, download and speed columns.
 */
internal const val CREATE_TABLE_EPISODE_USER_DATA_RECENTLY_PLAYED_TEMP = "CREATE TABLE IF NOT EXISTS `EpisodeUserDataTemp` (`episodeId` TEXT NOT NULL, `detailSeen` INTEGER NOT NULL DEFAULT 0, `downloadProgress` INTEGER, `downloadDone` INTEGER NOT NULL DEFAULT 0, `downloadVisible` INTEGER NOT NULL DEFAULT 0, `downloadRequested` INTEGER NOT NULL DEFAULT 0, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, `speed` REAL NOT NULL, PRIMARY KEY(`episodeId`))"

/**
 * This is a plain INSERT rather than INSERT OR IGNORE, so a constraint failure, such as a NULL
 * speed against the NOT NULL column, aborts the statement.
 */
internal const val COPY_DATA_EPISODE_USER_DATA_RECENTLY_PLAYED_TEMP = "INSERT INTO EpisodeUserDataTemp (episodeId, detailSeen, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime, speed) SELECT episodeId, detailSeen, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime, speed FROM EpisodeUserData"

/**
 * Only rows with isFavorite = 1 are copied, and a missing rank or time becomes 0 to satisfy the
 * NOT NULL columns of EpisodeBookmarkUserData.
 */
internal const val COPY_DATA_EPISODE_USER_DATA_FAVORITES = "INSERT INTO EpisodeBookmarkUserData (favoriteId, favoriteRank, favoriteTime) SELECT episodeId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM EpisodeUserData WHERE isFavorite = 1"

internal const val CREATE_TABLE_EPISODE_USER_DATA_FAVORITES = "CREATE TABLE IF NOT EXISTS `EpisodeBookmarkUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))"

/**
 * There is no IF NOT EXISTS, so creating this view fails if EpisodeRecentUserData already exists.
 */
internal const val VIEW_EPISODE_USER_DATA_RECENTLY_PLAYED = "CREATE VIEW `EpisodeRecentUserData` AS SELECT episodeId, uuid, lastListenedAt, playbackProgress, playbackDone, playbackDoneTime FROM EpisodeRecentUserDataRaw WHERE isMarkedForDeletion = 0"

/**
 * Same rule as for episode favorites: only rows with isFavorite = 1 are copied, and a NULL rank or
 * time is stored as 0.
 */
internal const val COPY_DATA_PODCAST_USER_DATA_FAVORITES = "INSERT INTO PodcastFavoriteUserData (favoriteId, favoriteRank, favoriteTime) SELECT podcastId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM PodcastUserData WHERE isFavorite = 1"

internal const val CREATE_TABLE_PODCAST_USER_DATA_FAVORITES = "CREATE TABLE IF NOT EXISTS `PodcastFavoriteUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))"

/**
 * Keeps subscription, auto-download and speed, and AutoDownloadState is later rebuilt on
 * isAutoDownload from this table.
 */
internal const val COPY_DATA_PODCAST_USER_DATA = "INSERT INTO PodcastUserDataTemp (podcastId, playableInfo, detailSeen, isSubscribed, isAutoDownload, speed) SELECT podcastId, playableInfo, detailSeen, isSubscribed, isAutoDownload, speed FROM PodcastUserData"

internal const val CREATE_TABLE_PODCAST_USER_DATA_TEMP = "CREATE TABLE IF NOT EXISTS `PodcastUserDataTemp` (`podcastId` TEXT NOT NULL, `playableInfo` TEXT, `detailSeen` INTEGER NOT NULL DEFAULT 0, `isSubscribed` INTEGER NOT NULL DEFAULT 0, `isAutoDownload` INTEGER NOT NULL DEFAULT 0, `speed` REAL NOT NULL, PRIMARY KEY(`podcastId`))"

internal const val CREATE_TABLE_STATION_USER_DATA_RECENTLY_PLAYED = "CREATE TABLE IF NOT EXISTS `StationRecentUserDataRaw` (`stationId` TEXT NOT NULL, `uuid` TEXT, `lastListenedAt` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isMarkedForDeletion` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stationId`))"

/**
 * Unlike episodes, no progress is carried over, and only a non-zero startedTime becomes
 * lastListenedAt.
 */
internal const val COPY_DATA_STATION_USER_DATA_RECENTLY_PLAYED = "INSERT INTO StationRecentUserDataRaw (stationId, uuid, lastListenedAt) SELECT `stationId`, NULL, `startedTime` from StationUserData WHERE startedTime IS NOT NULL AND startedTime != 0"

internal const val CREATE_TABLE_STATION_USER_DATA_FAVORITES = "CREATE TABLE IF NOT EXISTS `StationFavoriteUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))"

internal const val COPY_DATA_STATION_USER_DATA_FAVORITES = "INSERT INTO StationFavoriteUserData (favoriteId, favoriteRank, favoriteTime) SELECT stationId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM StationUserData WHERE isFavorite = 1"

internal const val CREATE_TABLE_STATION_USER_DATA_TEMP = "CREATE TABLE IF NOT EXISTS `StationUserDataTemp` (`stationId` TEXT NOT NULL, `playableInfo` TEXT, `detailSeen` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stationId`))"

internal const val COPY_DATA_STATION_USER_DATA = "INSERT INTO StationUserDataTemp (stationId, playableInfo, detailSeen) SELECT stationId, playableInfo, detailSeen FROM StationUserData"

internal const val VIEW_STATION_USER_DATA_RECENTLY_PLAYED = "CREATE VIEW `StationRecentUserData` AS SELECT stationId, uuid, lastListenedAt FROM StationRecentUserDataRaw WHERE isMarkedForDeletion = 0"

/**
 * Joins EpisodeCoreData to EpisodeUserData on id = episodeId, so only episodes that have a
 * user-data row appear.
 */
internal const val VIEW_DOWNLOAD_STATE = "CREATE VIEW IF NOT EXISTS `DownloadState` AS SELECT id as episodeId, downloadRequested, downloadDone, title as episodeTitle FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId)"

internal const val VIEW_AUTO_DOWNLOAD_STATE = "CREATE VIEW IF NOT EXISTS `AutoDownloadState` AS SELECT podcastId, isAutoDownload FROM PodcastUserData"
