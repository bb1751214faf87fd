/*
 * Drops the two views, adds nullable favoriteTime columns to the three user-data tables, creates
 * four new tables and recreates the views with unchanged definitions, all through oz9.v on one
 * connection. Unlike the other migration classes here, it holds no callback, so nothing runs after
 * the SQL.
 */
package de.calteto.android.data.database

import unnamed.c16
import unnamed.oz9
import unnamed.w88

@Suppress("ClassName")
internal class AppDatabase_AutoMigration_93_94_Impl : c16(93, 94) {
    override fun migrate(connection: w88) {
        oz9.v("DROP VIEW DownloadState", connection)
        oz9.v("DROP VIEW AutoDownloadState", connection)
        // Existing rows get a NULL favoriteTime, since the column has no other default.
        oz9.v("ALTER TABLE `StationUserData` ADD COLUMN `favoriteTime` INTEGER DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `EpisodeUserData` ADD COLUMN `favoriteTime` INTEGER DEFAULT NULL", connection)
        oz9.v("ALTER TABLE `PodcastUserData` ADD COLUMN `favoriteTime` INTEGER DEFAULT NULL", connection)
        // IF NOT EXISTS leaves an existing table of the same name untouched, keeping its old
        // layout; new tables start empty.
        oz9.v("CREATE TABLE IF NOT EXISTS `User` (`id` TEXT NOT NULL, `email` TEXT NOT NULL, `authProcedures` TEXT NOT NULL, `createdAtMilliseconds` INTEGER NOT NULL, PRIMARY KEY(`id`))", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `SubscriptionData` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `originalTransactionId` TEXT, `fastspringSubscriptionId` TEXT, PRIMARY KEY(`id`))", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `GoogleSubscription` (`googleSubscriptionId` INTEGER NOT NULL, `purchaseToken` TEXT NOT NULL, `appId` TEXT NOT NULL, PRIMARY KEY(`googleSubscriptionId`))", connection)
        oz9.v("CREATE TABLE IF NOT EXISTS `Permission` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))", connection)
        oz9.v("CREATE VIEW `DownloadState` AS SELECT id as episodeId, downloadRequested, downloadDone, title as episodeTitle FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId)", connection)
        oz9.v("CREATE VIEW `AutoDownloadState` AS SELECT podcastId, isAutoDownload FROM PodcastUserData", connection)
    }
}
