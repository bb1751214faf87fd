/*
 * Reshapes the database schema by passing a fixed sequence of SQL statements, in the order
 * written, with one connection to oz9.v. It then hands that connection to a Migration_90_91
 * instance through onPostMigrate. Tables whose columns change are rebuilt by creating a _new_
 * copy, copying selected columns across, dropping the old table and renaming the copy, because
 * SQLite's ALTER TABLE cannot redefine existing columns. Any old column not named in a copy is
 * lost.
 */
package de.calteto.android.data.database

import de.calteto.android.data.database.migrations.Migration_90_91
import unnamed.c16
import unnamed.f50
import unnamed.oz9
import unnamed.w88

/**
 * The annotation silences the class-name inspection for the underscores in the name; 90 and 91 are
 * passed to the c16 constructor.
 */
@Suppress("ClassName")
internal class AppDatabase_AutoMigration_90_91_Impl : c16(90, 91) {
    /**
     * Set once in init and used only at the end of migrate, after every schema statement has run.
     */
    private val callback: f50

    init {
        callback = Migration_90_91()
    }

    override fun migrate(connection: w88) {
        // Both views are removed before any table is touched, because DownloadState reads
        // EpisodeCoreData, which is dropped and replaced further down; identical definitions are
        // restored at the end.
        oz9.v("DROP VIEW DownloadState", connection)
        oz9.v("DROP VIEW AutoDownloadState", connection)
        // AlarmClockSetting is dropped with all its rows; no statement copies them elsewhere.
        oz9.v("DROP TABLE `AlarmClockSetting`", connection)
        // The added columns are nullable with a NULL default, so existing rows get NULL; the three
        // core tables are rebuilt below from copies that skip these columns, so they stay NULL
        // afterwards.
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `logo44x44` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `logo175x175` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `logo1200x1200` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `logo2160x2160` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `strikingColor1` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `StationCoreData` ADD COLUMN `strikingColor2` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo44x44` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo100x100` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo175x175` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo300x300` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo630x630` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo1200x1200` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `logo2160x2160` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `strikingColor1` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeCoreData` ADD COLUMN `strikingColor2` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `logo44x44` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `logo175x175` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `logo1200x1200` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `logo2160x2160` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `strikingColor1` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `strikingColor2` TEXT DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastCoreData` ADD COLUMN `author` TEXT DEFAULT NULL", connection)
        // The composite key lets each (id, tagId) pair appear once; the separate tagId index
        // serves lookups by tag alone, which the key's index, ordered by id first, does not cover.
        oz9.v("CREATE TABLE IF NOT EXISTS `StationTagRelation` (`id` TEXT NOT NULL, `tagId` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`id`, `tagId`))", connection)
        oz9.v("CREATE INDEX IF NOT EXISTS `index_StationTagRelation_tagId` ON `StationTagRelation` (`tagId`)", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `PodcastTagRelation` (`id` TEXT NOT NULL, `tagId` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, PRIMARY KEY(`id`, `tagId`))", connection)
        oz9.v("CREATE INDEX IF NOT EXISTS `index_PodcastTagRelation_tagId` ON `PodcastTagRelation` (`tagId`)", connection)
        // Rebuilt to rename the key column: a row with id 'rock' becomes tagId 'rock', with type,
        // name, slug and parentId unchanged.
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_Tag` (`tagId` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT, `slug` TEXT, `parentId` TEXT, PRIMARY KEY(`tagId`))", connection)
        oz9.v("INSERT INTO `_new_Tag` (`tagId`,`type`,`name`,`slug`,`parentId`) SELECT `id`,`type`,`name`,`slug`,`parentId` FROM `Tag`", connection)
        oz9.v("DROP TABLE `Tag`", connection)
        oz9.v("ALTER TABLE `_new_Tag` RENAME TO `Tag`", connection)
        // Only the eight columns named in the copy below survive, so every episode logo and color
        // column starts NULL.
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_EpisodeCoreData` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `logo44x44` TEXT, `logo100x100` TEXT, `logo175x175` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo2160x2160` TEXT, `strikingColor1` TEXT, `strikingColor2` TEXT, `parentTitle` TEXT, `description` TEXT, `parentId` TEXT NOT NULL, `publishDate` INTEGER, `duration` INTEGER, `url` TEXT, PRIMARY KEY(`id`))", connection)
        oz9.v("INSERT INTO `_new_EpisodeCoreData` (`id`,`title`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url`) SELECT `id`,`title`,`parentTitle`,`description`,`parentId`,`publishDate`,`duration`,`url` FROM `EpisodeCoreData`", connection)
        oz9.v("DROP TABLE `EpisodeCoreData`", connection)
        oz9.v("ALTER TABLE `_new_EpisodeCoreData` RENAME TO `EpisodeCoreData`", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_PodcastDetailData` (`podcastId` TEXT NOT NULL, `homepageUrl` TEXT, `description` TEXT, `families` TEXT, `languages` TEXT, `aliases` TEXT, PRIMARY KEY(`podcastId`))", connection)
        oz9.v("INSERT INTO `_new_PodcastDetailData` (`podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`) SELECT `podcastId`,`homepageUrl`,`description`,`families`,`languages`,`aliases` FROM `PodcastDetailData`", connection)
        oz9.v("DROP TABLE `PodcastDetailData`", connection)
        oz9.v("ALTER TABLE `_new_PodcastDetailData` RENAME TO `PodcastDetailData`", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_PodcastCoreData` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo44x44` TEXT, `logo100x100` TEXT, `logo175x175` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo2160x2160` TEXT, `strikingColor1` TEXT, `strikingColor2` TEXT, `categories` TEXT, `author` TEXT, PRIMARY KEY(`id`))", connection)
        // A podcast keeps id, name, categories and its 100, 300 and 630 logos; the other logos,
        // both strikingColor columns and author come out NULL.
        oz9.v("INSERT INTO `_new_PodcastCoreData` (`id`,`name`,`logo100x100`,`logo300x300`,`logo630x630`,`categories`) SELECT `id`,`name`,`logo100x100`,`logo300x300`,`logo630x630`,`categories` FROM `PodcastCoreData`", connection)
        oz9.v("DROP TABLE `PodcastCoreData`", connection)
        oz9.v("ALTER TABLE `_new_PodcastCoreData` RENAME TO `PodcastCoreData`", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_StationDetailData` (`stationId` TEXT NOT NULL, `homepageUrl` TEXT, `description` TEXT, `families` TEXT, `languages` TEXT, `aliases` TEXT, `region` TEXT, `continent` TEXT, PRIMARY KEY(`stationId`))", connection)
        oz9.v("INSERT INTO `_new_StationDetailData` (`stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent`) SELECT `stationId`,`homepageUrl`,`description`,`families`,`languages`,`aliases`,`region`,`continent` FROM `StationDetailData`", connection)
        oz9.v("DROP TABLE `StationDetailData`", connection)
        oz9.v("ALTER TABLE `_new_StationDetailData` RENAME TO `StationDetailData`", connection)
        // The copy inserts old hasValidStreams and isBlocked values explicitly, and an explicit
        // NULL does not take the DEFAULT, so old rows must be non-null there or the INSERT fails.
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_StationCoreData` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo44x44` TEXT, `logo100x100` TEXT, `logo175x175` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo2160x2160` TEXT, `strikingColor1` TEXT, `strikingColor2` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `isBlocked` INTEGER NOT NULL DEFAULT 0, `adParams` TEXT, `streams` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, PRIMARY KEY(`id`))", connection)
        oz9.v("INSERT INTO `_new_StationCoreData` (`id`,`name`,`logo100x100`,`logo300x300`,`logo630x630`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres`) SELECT `id`,`name`,`logo100x100`,`logo300x300`,`logo630x630`,`hasValidStreams`,`isBlocked`,`adParams`,`streams`,`city`,`country`,`topics`,`genres` FROM `StationCoreData`", connection)
        oz9.v("DROP TABLE `StationCoreData`", connection)
        oz9.v("ALTER TABLE `_new_StationCoreData` RENAME TO `StationCoreData`", connection)
        // The INNER JOIN lists an episode only when EpisodeUserData has a row whose episodeId
        // matches its id.
        oz9.v("CREATE VIEW `DownloadState` AS SELECT id as episodeId, downloadRequested, downloadDone, title as episodeTitle FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId)", connection)
        oz9.v("CREATE VIEW `AutoDownloadState` AS SELECT podcastId, isAutoDownload FROM PodcastUserData", connection)
        // Called last so that Migration_90_91 receives the connection with the final schema and
        // both views in place.
        callback.onPostMigrate(connection)
    }
}
