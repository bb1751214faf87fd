/*
 * Applies one of two schema migrations selected by variant, logging the version range before and a
 * message after. Variant 0 splits station, podcast and episode user data into separate favorite or
 * bookmark tables, recent-entry tables and trimmed user-data tables. It drops and recreates the
 * views that depend on those tables. Every other variant drops and recreates the Song table with
 * its index. Statements run strictly in the order written, because later ones read tables that
 * earlier ones create or rename.
 */
package unnamed;

public final class MigrationStep extends BaseMigration {
    /**
     * 0 selects the user-data split; any other value selects the Song rebuild.
     */
    public final int variant;

    public MigrationStep(int startVersion, int endVersion, int variant) {
        super(startVersion, endVersion);
        this.variant = variant;
    }

    @Override
    public final void migrate(SupportDatabase database) {
        database.getClass();
        Logger logger = LogHolder.logger;
        logger.info("Start migration from version %d to %d", Integer.valueOf(this.startVersion), Integer.valueOf(this.endVersion));
        database.getClass();
        switch (this.variant) {
            case 0:
                // Both views read tables that this migration drops and replaces, so they are
                // dropped first and recreated at the end against the new tables.
                database.execSQL("DROP VIEW IF EXISTS AutoDownloadState");
                database.execSQL("DROP VIEW IF EXISTS DownloadState");
                database.execSQL("CREATE TABLE IF NOT EXISTS `StationRecentUserDataRaw` (`stationId` TEXT NOT NULL, `uuid` TEXT, `lastListenedAt` INTEGER NOT NULL, `isSynced` INTEGER NOT NULL DEFAULT 0, `isMarkedForDeletion` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stationId`))");
                // Only rows with a nonzero startedTime become recent entries. startedTime becomes
                // lastListenedAt and uuid starts as NULL, while isSynced and isMarkedForDeletion
                // take their default 0.
                database.execSQL("INSERT INTO StationRecentUserDataRaw (stationId, uuid, lastListenedAt) SELECT `stationId`, NULL, `startedTime` from StationUserData WHERE startedTime IS NOT NULL AND startedTime != 0");
                // Favorites move into their own table. COALESCE turns a missing rank or time into
                // 0 because the new columns are NOT NULL. The remaining station columns are copied
                // into a temp table while the old table still exists.
                MigrationHelper.execAll(database,
                        "CREATE TABLE IF NOT EXISTS `StationFavoriteUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))",
                        "INSERT INTO StationFavoriteUserData (favoriteId, favoriteRank, favoriteTime) SELECT stationId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM StationUserData WHERE isFavorite = 1",
                        "CREATE TABLE IF NOT EXISTS `StationUserDataTemp` (`stationId` TEXT NOT NULL, `playableInfo` TEXT, `detailSeen` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`stationId`))",
                        "INSERT INTO StationUserDataTemp (stationId, playableInfo, detailSeen) SELECT stationId, playableInfo, detailSeen FROM StationUserData");
                // The temp table takes the old name only after the old table is dropped. The
                // recent view then hides rows marked for deletion.
                MigrationHelper.execAll(database, "DROP TABLE StationUserData", "ALTER TABLE StationUserDataTemp RENAME TO StationUserData",
                        "CREATE VIEW `StationRecentUserData` AS SELECT stationId, uuid, lastListenedAt FROM StationRecentUserDataRaw WHERE isMarkedForDeletion = 0",
                        "CREATE TABLE IF NOT EXISTS `PodcastFavoriteUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))");
                // Podcasts follow the same pattern: favorites are extracted, the kept columns are
                // copied into a temp table, and the old table is dropped. speed is copied as is
                // into a NOT NULL column, so the old rows need a value there.
                MigrationHelper.execAll(database,
                        "INSERT INTO PodcastFavoriteUserData (favoriteId, favoriteRank, favoriteTime) SELECT podcastId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM PodcastUserData WHERE isFavorite = 1",
                        "CREATE TABLE IF NOT EXISTS `PodcastUserDataTemp` (`podcastId` TEXT NOT NULL, `playableInfo` TEXT, `detailSeen` INTEGER NOT NULL DEFAULT 0, `isSubscribed` INTEGER NOT NULL DEFAULT 0, `isAutoDownload` INTEGER NOT NULL DEFAULT 0, `speed` REAL NOT NULL, PRIMARY KEY(`podcastId`))",
                        "INSERT INTO PodcastUserDataTemp (podcastId, playableInfo, detailSeen, isSubscribed, isAutoDownload, speed) SELECT podcastId, playableInfo, detailSeen, isSubscribed, isAutoDownload, speed FROM PodcastUserData",
                        "DROP TABLE PodcastUserData");
                // Episode recents carry playback progress, stored as 0 when null, along with the
                // done flag and done time. Only rows with a nonzero startedTime are copied, as
                // with stations.
                MigrationHelper.execAll(database, "ALTER TABLE PodcastUserDataTemp RENAME TO PodcastUserData",
                        "CREATE TABLE IF NOT EXISTS `EpisodeRecentUserDataRaw` (`episodeId` TEXT NOT NULL, `uuid` TEXT, `lastListenedAt` INTEGER NOT NULL, `playbackProgress` INTEGER NOT NULL, `playbackDone` INTEGER NOT NULL DEFAULT 0, `playbackDoneTime` INTEGER, `isSynced` INTEGER NOT NULL DEFAULT 0, `isMarkedForDeletion` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`episodeId`))",
                        "INSERT INTO EpisodeRecentUserDataRaw (episodeId, uuid, lastListenedAt, playbackProgress, playbackDone, playbackDoneTime) SELECT episodeId, NULL, startedTime, COALESCE(playbackProgress, 0), playbackDone, playbackDoneTime from EpisodeUserData WHERE startedTime IS NOT NULL AND startedTime != 0",
                        "CREATE TABLE IF NOT EXISTS `EpisodeBookmarkUserData` (`favoriteId` TEXT NOT NULL, `favoriteRank` INTEGER NOT NULL, `favoriteTime` INTEGER NOT NULL, PRIMARY KEY(`favoriteId`))");
                // Bookmarks come from episode rows flagged isFavorite, with rank and time stored
                // as 0 when null. The download columns and speed are copied into the temp table
                // before the old episode table is dropped.
                MigrationHelper.execAll(database,
                        "INSERT INTO EpisodeBookmarkUserData (favoriteId, favoriteRank, favoriteTime) SELECT episodeId, COALESCE(favoriteRank, 0), COALESCE(favoriteTime,0) FROM EpisodeUserData WHERE isFavorite = 1",
                        "CREATE TABLE IF NOT EXISTS `EpisodeUserDataTemp` (`episodeId` TEXT NOT NULL, `detailSeen` INTEGER NOT NULL DEFAULT 0, `downloadProgress` INTEGER, `downloadDone` INTEGER NOT NULL DEFAULT 0, `downloadVisible` INTEGER NOT NULL DEFAULT 0, `downloadRequested` INTEGER NOT NULL DEFAULT 0, `downloadRank` INTEGER, `downloadStartedTime` INTEGER, `speed` REAL NOT NULL, PRIMARY KEY(`episodeId`))",
                        "INSERT INTO EpisodeUserDataTemp (episodeId, detailSeen, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime, speed) SELECT episodeId, detailSeen, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime, speed FROM EpisodeUserData",
                        "DROP TABLE EpisodeUserData");
                // PodcastExternalData is dropped without its rows being copied anywhere.
                MigrationHelper.execAll(database, "ALTER TABLE EpisodeUserDataTemp RENAME TO EpisodeUserData",
                        "CREATE VIEW `EpisodeRecentUserData` AS SELECT episodeId, uuid, lastListenedAt, playbackProgress, playbackDone, playbackDoneTime FROM EpisodeRecentUserDataRaw WHERE isMarkedForDeletion = 0",
                        "DROP TABLE PodcastExternalData",
                        "CREATE VIEW IF NOT EXISTS `AutoDownloadState` AS SELECT podcastId, isAutoDownload FROM PodcastUserData");
                // DownloadState is an inner join, so an episode missing from either
                // EpisodeCoreData or EpisodeUserData does not appear in it.
                database.execSQL("CREATE VIEW IF NOT EXISTS `DownloadState` AS SELECT id as episodeId, downloadRequested, downloadDone, title as episodeTitle FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId)");
                break;
            default:
                // Song is dropped rather than altered, so its rows are not kept. It is recreated
                // with a key on playableId and rawInfo together, a reference to StationCoreData,
                // and an index on playableId.
                database.execSQL("DROP TABLE IF EXISTS `Song`");
                database.execSQL("CREATE TABLE IF NOT EXISTS `Song` (`playableId` TEXT NOT NULL, `rawInfo` TEXT NOT NULL, `artist` TEXT, `title` TEXT, `type` TEXT, PRIMARY KEY(`playableId`, `rawInfo`), FOREIGN KEY(`playableId`) REFERENCES `StationCoreData`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )");
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_Song_playableId` ON `Song` (`playableId`)");
                break;
        }
        // If any statement above throws, this line is not reached.
        logger.info("Migration finished");
    }
}
