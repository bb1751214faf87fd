/*
 * Moves the app's database from schema 88 to 89 by replacing the old *Entity tables with new
 * tables and copying their rows across. migrate opens an exclusive transaction and drops views.
 * For each area it then creates the new tables with CREATE TABLE IF NOT EXISTS and fills them with
 * INSERT OR IGNORE ... SELECT from the old tables, so rows whose key is already present are
 * skipped. Station and podcast rows both come from one PlayableEntity table, split by its type
 * column into core, detail, user and external tables that share the same id. Once the copies are
 * done, the old tables are dropped, the views are recreated against the new tables, and the
 * transaction is committed.
 */
package de.calteto.android.data.database.migrations;

import android.database.sqlite.SQLiteException;

import unnamed.AppLogger;
import unnamed.Migration;
import unnamed.QueryBuilder;
import unnamed.SupportDatabase;

/**
 * The constructor passes 88 and 89 to Migration, the versions named in the log messages.
 */
public class Migration_88_89 extends Migration {
    public Migration_88_89() {
        super(88, 89);
    }

    /**
     * Creates two views over the new tables. AutoDownloadState exposes podcastId and
     * isAutoDownload for each PodcastUserData row. DownloadState joins EpisodeCoreData to
     * EpisodeUserData on id = episodeId, so an episode appears only when it has a row in both
     * tables. IF NOT EXISTS leaves an existing view of the same name untouched. It must run after
     * those tables exist, which is why migrate calls it last.
     */
    private void addViews(SupportDatabase db) {
        db.exec("CREATE VIEW IF NOT EXISTS" +
                "`AutoDownloadState` AS SELECT " +
                "podcastId, isAutoDownload FROM PodcastUserData");

        db.exec("CREATE VIEW IF NOT EXISTS" +
                "`DownloadState` AS SELECT " +
                "id as episodeId, downloadRequested, downloadDone, title as episodeTitle " +
                "FROM EpisodeCoreData c " +
                "INNER JOIN EpisodeUserData u " +
                "ON (c.id = u.episodeId)");
    }

    /**
     * IF EXISTS makes each drop a no-op when the view is absent; migrate calls this before any
     * table is changed.
     */
    private void removeViews(SupportDatabase db) {
        db.exec("DROP VIEW IF EXISTS AutoDownloadStateEntity");
        db.exec("DROP VIEW IF EXISTS DownloadStateEntity");
    }

    /**
     * Statement order matters here: every new table is created and filled before the old ones are
     * dropped, relation tables come after the tables they reference, and views come last.
     */
    @Override
    public void migrate(SupportDatabase db) {
        AppLogger.instance.log("Migration 88_89 started", new Object[0]);
        // BEGIN EXCLUSIVE holds SQLite's exclusive lock until the COMMIT at the end, so all copies
        // and drops are applied together.
        db.exec("BEGIN EXCLUSIVE TRANSACTION");
        // The block below builds StationCoreData and StationDetailData from PlayableEntity rows
        // with type = 'STATION'. IFNULL(name,'') turns a null name into an empty string, because
        // INSERT OR IGNORE silently skips a row that breaks a NOT NULL constraint, which would
        // lose the station. iconUrl is filled from the old logo300x300 column, which also fills
        // logo300x300.
        removeViews(db);

        // StationCoreData
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS StationCoreData(id TEXT NOT NULL, name TEXT NOT NULL, iconUrl TEXT, logo100x100 TEXT, logo300x300 TEXT, logo630x630 TEXT, hasValidStreams INTEGER NOT NULL DEFAULT 1, isBlocked INTEGER NOT NULL DEFAULT 0, adParams TEXT, streams TEXT, city TEXT, country TEXT, topics TEXT, genres TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO StationCoreData (id, name, iconUrl, logo100x100, logo300x300, logo630x630, hasValidStreams, isBlocked, adParams, streams, city, country, topics, genres) SELECT id, IFNULL(name,''), logo300x300, logo100x100, logo300x300,logo630x630,hasValidStreams,0, adParams, streams, city, country, topics, genres FROM PlayableEntity WHERE type = 'STATION'",
                "CREATE TABLE IF NOT EXISTS StationDetailData(stationId TEXT NOT NULL, homepageUrl TEXT, description TEXT, logo44x44 TEXT, logo175x175 TEXT, logo1200x1200 TEXT, families TEXT, languages TEXT, aliases TEXT, region TEXT, continent TEXT, PRIMARY KEY(stationId))",
                "INSERT OR IGNORE INTO StationDetailData (stationId, homepageUrl, description, logo44x44, logo175x175, logo1200x1200, families, languages, aliases, region, continent) SELECT id, homepageUrl, description, logo44x44, logo175x175, logo1200x1200,families,languages,aliases, region, continent FROM PlayableEntity WHERE type = 'STATION'"
        );
        // StationUserData maps isFavourite/favouriteRank to isFavorite/favoriteRank and turns a
        // null isFavourite or detailSeen into 0. StationExternalData keeps logoBackground and
        // primeOnly. All four station tables are keyed by the station id, so one station yields up
        // to four rows sharing that key.
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS StationUserData(stationId TEXT NOT NULL, isFavorite INTEGER NOT NULL DEFAULT 0, favoriteRank INTEGER, detailSeen INTEGER NOT NULL DEFAULT 0, playableInfo TEXT, hasFetchedFull INTEGER NOT NULL DEFAULT 0, startedTime INTEGER, PRIMARY KEY(stationId))",
                "INSERT OR IGNORE INTO StationUserData (stationId, isFavorite, favoriteRank, detailSeen, playableInfo, hasFetchedFull, startedTime) SELECT id, IFNULL(isFavourite,0), favouriteRank, IFNULL(detailSeen,0), playableInfo,hasFetchedFull,startedTime FROM PlayableEntity WHERE type = 'STATION'",
                "CREATE TABLE IF NOT EXISTS StationExternalData(stationId TEXT NOT NULL, logoBackground TEXT, primeOnly INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(stationId))",
                "INSERT OR IGNORE INTO StationExternalData (stationId, logoBackground, primeOnly) SELECT id, logoBackground, primeOnly FROM PlayableEntity WHERE type = 'STATION'"
        );

        // PodcastCoreData
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS PodcastCoreData(id TEXT NOT NULL, name TEXT NOT NULL, iconUrl TEXT, logo100x100 TEXT, logo300x300 TEXT, logo630x630 TEXT, categories TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO PodcastCoreData (id, name, iconUrl, logo100x100, logo300x300, logo630x630, categories) SELECT id, IFNULL(name,''), logo300x300, logo100x100, logo300x300,logo630x630,categories FROM PlayableEntity WHERE type = 'PODCAST'",
                "CREATE TABLE IF NOT EXISTS PodcastDetailData(podcastId TEXT NOT NULL, homepageUrl TEXT, description TEXT, logo44x44 TEXT, logo175x175 TEXT, logo1200x1200 TEXT, families TEXT, languages TEXT, aliases TEXT, PRIMARY KEY(podcastId))",
                "INSERT OR IGNORE INTO PodcastDetailData (podcastId, homepageUrl, description, logo44x44, logo175x175, logo1200x1200, families, languages, aliases) SELECT id, homepageUrl, description, logo44x44, logo175x175, logo1200x1200, families,languages,aliases FROM PlayableEntity WHERE type = 'PODCAST'"
        );
        // Podcasts follow the station pattern, with iconUrl again copied from logo300x300.
        // PlayableEntity has no speed column, so every migrated podcast gets the literal 1. Null
        // detailSeen, isFavourite, isSubscribed and isAutoDownload become 0.
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS PodcastUserData(podcastId TEXT NOT NULL, detailSeen INTEGER NOT NULL DEFAULT 0, isFavorite INTEGER NOT NULL DEFAULT 0, favoriteRank INTEGER, playableInfo TEXT, hasFetchedFull INTEGER NOT NULL DEFAULT 0, startedTime INTEGER, isSubscribed INTEGER NOT NULL DEFAULT 0, isAutoDownload INTEGER NOT NULL DEFAULT 0, speed REAL NOT NULL DEFAULT 1, PRIMARY KEY(podcastId))",
                "INSERT OR IGNORE INTO PodcastUserData (podcastId, detailSeen, isFavorite, favoriteRank, playableInfo, hasFetchedFull, startedTime, isSubscribed, isAutoDownload, speed) SELECT id, IFNULL(detailSeen, 0), IFNULL(isFavourite, 0), favouriteRank, playableInfo, hasFetchedFull,startedTime, IFNULL(isSubscribed, 0), IFNULL(isAutoDownload,0), 1 FROM PlayableEntity WHERE type = 'PODCAST'",
                "CREATE TABLE IF NOT EXISTS PodcastExternalData(podcastId TEXT NOT NULL, logoBackground TEXT, primeOnly INTEGER NOT NULL DEFAULT 0, isPlaylist INTEGER NOT NULL DEFAULT 0, updates TEXT, subTitle TEXT, episodes TEXT, PRIMARY KEY(podcastId))",
                "INSERT OR IGNORE INTO PodcastExternalData (podcastId, logoBackground, primeOnly, isPlaylist, updates, subTitle, episodes) SELECT id, logoBackground, primeOnly, isPlaylist, updates, subTitle, episodes FROM PlayableEntity WHERE type = 'PODCAST'"
        );

        // PlayableListEntity and EpisodeEntity
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS PlayableList(id INTEGER NOT NULL, systemName TEXT, title TEXT, lastModified INTEGER, lastLocalModified INTEGER, totalCount INTEGER, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO PlayableList (id, systemName, title, lastModified, lastLocalModified, totalCount) SELECT id, systemName, title, lastModified, lastLocalModified, totalCount FROM PlayableListEntity",
                "CREATE TABLE IF NOT EXISTS EpisodeCoreData(id TEXT NOT NULL, title TEXT NOT NULL, iconUrl TEXT, parentTitle TEXT, description TEXT, parentId TEXT NOT NULL, publishDate INTEGER, duration INTEGER, url TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO EpisodeCoreData (id, title, iconUrl, parentTitle, description, parentId, publishDate, duration, url) SELECT id, IFNULL(title,''), parentLogo300x300, parentTitle, description, IFNULL(parentId,''), publishDate, duration, url FROM EpisodeEntity"
        );
        // EpisodeUserData's INSERT names no speed column, so each copied row takes the column
        // default of 1; null flags become 0 through IFNULL. In the block above, EpisodeCoreData
        // turns a null title or parentId into '' so the row survives the NOT NULL check, and
        // iconUrl takes parentLogo300x300.
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS EpisodeUserData(episodeId TEXT NOT NULL, detailSeen INTEGER NOT NULL DEFAULT 0, startedTime INTEGER, isFavorite INTEGER NOT NULL DEFAULT 0, favoriteRank INTEGER, playbackDone INTEGER NOT NULL DEFAULT 0, playbackDoneTime INTEGER, playbackProgress INTEGER, downloadProgress INTEGER, downloadDone INTEGER NOT NULL DEFAULT 0, downloadVisible INTEGER NOT NULL DEFAULT 0, downloadRequested INTEGER NOT NULL DEFAULT 0, downloadRank INTEGER, downloadStartedTime INTEGER, speed REAL NOT NULL DEFAULT 1, PRIMARY KEY(episodeId))",
                "INSERT OR IGNORE INTO EpisodeUserData (episodeId, detailSeen, startedTime, isFavorite, favoriteRank, playbackDone, playbackDoneTime, playbackProgress, downloadProgress, downloadDone, downloadVisible, downloadRequested, downloadRank, downloadStartedTime) SELECT id, IFNULL(detailSeen, 0), startedTime, IFNULL(isFavourite,0), favouriteRank, IFNULL(playbackDone,0),playbackDoneTime, playbackProgress, downloadProgress, IFNULL(downloadDone,0), IFNULL(downloadVisible,0), IFNULL(downloadRequested,0),downloadRank, downloadStartedTime FROM EpisodeEntity",
                "CREATE TABLE IF NOT EXISTS EpisodeExternalData(episodeId TEXT NOT NULL, size INTEGER, PRIMARY KEY(episodeId))",
                "INSERT OR IGNORE INTO EpisodeExternalData (episodeId, size) SELECT id, size FROM EpisodeEntity"
        );

        // EpisodeListEntity and Tag
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS EpisodeList(id INTEGER NOT NULL, totalCount INTEGER, title TEXT, lastModified INTEGER, lastLocalModified INTEGER, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO EpisodeList (id, totalCount, title, lastModified, lastLocalModified) SELECT id, totalCount, title, lastModified, lastLocalModified FROM EpisodeListEntity",
                "CREATE TABLE IF NOT EXISTS Tag(id TEXT NOT NULL, type TEXT NOT NULL, name TEXT, slug TEXT, parentId TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO Tag (id, type, name, slug, parentId) SELECT id, tagType, name, slug, parentId FROM TagEntity"
        );

        // Song
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS Song(playableId TEXT NOT NULL, rawInfo TEXT NOT NULL, artist TEXT, title TEXT, type TEXT, PRIMARY KEY(rawInfo), FOREIGN KEY(playableId) REFERENCES StationCoreData(id) ON UPDATE CASCADE ON DELETE CASCADE)",
                "CREATE INDEX IF NOT EXISTS index_Song_playableId ON Song (playableId)",
                "INSERT OR IGNORE INTO Song (playableId, rawInfo, artist, title, type) SELECT playableId, rawInfo, artist, title, type FROM SongEntity WHERE playableId IS NOT NULL",
                "CREATE TABLE IF NOT EXISTS Recommendation(type TEXT NOT NULL, recommendationNames TEXT, expirationDate INTEGER, PRIMARY KEY(type))"
        );

        // Recommendation and PlayableListRelation
        QueryBuilder.executeAll(db,
                "INSERT OR IGNORE INTO Recommendation (type, recommendationNames, expirationDate) SELECT type, recommendationNames, expirationDate FROM RecommendationEntity",
                "CREATE TABLE IF NOT EXISTS StationListRelation(playableListId INTEGER NOT NULL, stationId TEXT NOT NULL, insertIndex INTEGER, PRIMARY KEY(playableListId, stationId), FOREIGN KEY(playableListId) REFERENCES PlayableList(id) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(stationId) REFERENCES StationCoreData(id) ON UPDATE NO ACTION ON DELETE NO ACTION)",
                "CREATE INDEX IF NOT EXISTS index_StationListRelation_stationId ON StationListRelation (stationId)",
                "INSERT OR IGNORE INTO StationListRelation (playableListId, stationId, insertIndex) SELECT playableListId, playableId, insertIndex FROM PlayableListRelation WHERE playableType = 'STATION'"
        );
        // PlayableListRelation is split by playableType into StationListRelation and
        // PodcastListRelation, with playableId renamed to stationId or podcastId. Their foreign
        // keys point at tables created earlier. Song, above, copies only SongEntity rows with a
        // non-null playableId, since that column is NOT NULL. EpisodeListRelation is rebuilt
        // through EpisodeListRelationTemp: create, copy, drop, rename. This is the usual SQLite
        // way to give a table new foreign keys, and the index is created after the rename so it
        // carries the final table name.
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS PodcastListRelation(playableListId INTEGER NOT NULL, podcastId TEXT NOT NULL, insertIndex INTEGER, PRIMARY KEY(playableListId, podcastId), FOREIGN KEY(playableListId) REFERENCES PlayableList(id) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(podcastId) REFERENCES PodcastCoreData(id) ON UPDATE NO ACTION ON DELETE NO ACTION)",
                "CREATE INDEX IF NOT EXISTS index_PodcastListRelation_podcastId ON PodcastListRelation (podcastId)",
                "INSERT OR IGNORE INTO PodcastListRelation (playableListId, podcastId, insertIndex) SELECT playableListId, playableId, insertIndex FROM PlayableListRelation WHERE playableType = 'PODCAST'",
                "CREATE TABLE IF NOT EXISTS EpisodeListRelationTemp(episodeListId INTEGER NOT NULL, episodeId TEXT NOT NULL, insertIndex INTEGER, PRIMARY KEY(episodeListId, episodeId), FOREIGN KEY(episodeListId) REFERENCES EpisodeList(id) ON UPDATE NO ACTION ON DELETE NO ACTION, FOREIGN KEY(episodeId) REFERENCES EpisodeCoreData(id) ON UPDATE NO ACTION ON DELETE NO ACTION)"
        );

        // EpisodeListRelation
        QueryBuilder.executeAll(db,
                "INSERT OR IGNORE INTO EpisodeListRelationTemp (episodeListId, episodeId, insertIndex) SELECT episodeListId, episodeId, insertIndex FROM EpisodeListRelation",
                "DROP TABLE EpisodeListRelation",
                "ALTER TABLE EpisodeListRelationTemp RENAME TO EpisodeListRelation",
                "CREATE INDEX IF NOT EXISTS index_EpisodeListRelation_episodeId ON EpisodeListRelation (episodeId)"
        );

        // PlayerStateEntity and AlarmClockSettingEntity
        QueryBuilder.executeAll(db,
                "CREATE TABLE IF NOT EXISTS PlayerState(id INTEGER NOT NULL DEFAULT 1, state INTEGER NOT NULL DEFAULT 0, activeQueueItemId INTEGER NOT NULL DEFAULT -1, position INTEGER NOT NULL DEFAULT 0, mediaId TEXT, playbackSpeed REAL NOT NULL DEFAULT 1, queue TEXT, queueTitle TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO PlayerState (id, state, activeQueueItemId, position, mediaId, playbackSpeed, queue, queueTitle) SELECT mId, mState, mActiveQueueItemId, mPosition, mMediaId, 1, mQueue, mQueueTitle FROM PlayerStateEntity",
                "CREATE TABLE IF NOT EXISTS AlarmClockSetting(id INTEGER NOT NULL, playableId TEXT, hour INTEGER NOT NULL DEFAULT 0, minute INTEGER NOT NULL DEFAULT 0, isActive INTEGER NOT NULL DEFAULT 0, playableTitle TEXT, playableLogo TEXT, days TEXT, PRIMARY KEY(id))",
                "INSERT OR IGNORE INTO AlarmClockSetting (id, playableId, hour, minute, isActive, playableTitle, playableLogo, days) SELECT id, playableId, hour, minute, active, playableTitle, playableLogo, days FROM AlarmClockSettingEntity"
        );

        // SearchTermEntity
        try {
            // If the rename throws SQLiteException, the old table is dropped instead, so its rows
            // are discarded rather than carried over and the migration continues.
            db.exec("ALTER TABLE SearchTermEntity RENAME TO SearchTerm");
        } catch (SQLiteException e) {
            //fallback
            db.exec("DROP TABLE IF EXISTS SearchTermEntity");
        }

        String statement;
        // Old source tables are dropped only now, after every INSERT ... SELECT that reads them
        // has run; IF EXISTS keeps a missing table from throwing.
        statement = "DROP TABLE IF EXISTS PlayableEntity";
        QueryBuilder.executeAll(db,
                statement,
                "DROP TABLE IF EXISTS PlayableListEntity",
                "DROP TABLE IF EXISTS EpisodeEntity",
                "DROP TABLE IF EXISTS EpisodeListEntity"
        );

        // These four were read by the Tag, Song, Recommendation and list-relation copies above.
        QueryBuilder.executeAll(db,
                "DROP TABLE IF EXISTS TagEntity",
                "DROP TABLE IF EXISTS SongEntity",
                "DROP TABLE IF EXISTS RecommendationEntity",
                "DROP TABLE IF EXISTS PlayableListRelation"
        );

        // PlayerState took these rows with the m prefix removed (mState to state) and
        // playbackSpeed fixed at 1; AlarmClockSetting renamed active to isActive.
        db.exec("DROP TABLE IF EXISTS PlayerStateEntity");
        db.exec("DROP TABLE IF EXISTS AlarmClockSettingEntity");

        // Views go back only now, because they read PodcastUserData, EpisodeCoreData and
        // EpisodeUserData, which exist only after the copies above.
        addViews(db);

        // Ends the exclusive transaction opened at the start, so every change above takes effect
        // at once.
        db.exec("COMMIT");
        AppLogger.instance.log("Migration 88_89 finished", new Object[0]);
    }
}
