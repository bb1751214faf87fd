/*
 * Runs a fixed sequence of SQL statements on one connection through oz9.v, then passes the
 * connection to a Migration_92_93 instance via onPostMigrate, so that step sees the finished
 * schema.
 */
package de.calteto.android.data.database

import de.calteto.android.data.database.migrations.Migration_92_93
import unnamed.c16
import unnamed.f50
import unnamed.oz9
import unnamed.w88

@Suppress("ClassName")
internal class AppDatabase_AutoMigration_92_93_Impl : c16(92, 93) {
    private val callback: f50

    init {
        callback = Migration_92_93()
    }

    override fun migrate(connection: w88) {
        oz9.v("DROP VIEW DownloadState", connection)
        oz9.v("DROP VIEW AutoDownloadState", connection)
        // StationExternalData is dropped with all its rows; nothing copies them elsewhere.
        oz9.v("DROP TABLE `StationExternalData`", connection)
        // PodcastExternalData is rebuilt keeping its five listed columns; any other old column is
        // lost, and copied isPlaylist values must be non-null, since an explicit NULL skips the
        // DEFAULT 0.
        oz9.v("CREATE TABLE IF NOT EXISTS `_new_PodcastExternalData` (`podcastId` TEXT NOT NULL, `isPlaylist` INTEGER NOT NULL DEFAULT 0, `updates` TEXT, `subTitle` TEXT, `episodes` TEXT, PRIMARY KEY(`podcastId`))", connection)
        oz9.v("INSERT INTO `_new_PodcastExternalData` (`podcastId`,`isPlaylist`,`updates`,`subTitle`,`episodes`) SELECT `podcastId`,`isPlaylist`,`updates`,`subTitle`,`episodes` FROM `PodcastExternalData`", connection)
        oz9.v("DROP TABLE `PodcastExternalData`", connection)
        oz9.v("ALTER TABLE `_new_PodcastExternalData` RENAME TO `PodcastExternalData`", connection)
        oz9.v("CREATE VIEW `DownloadState` AS SELECT id as episodeId, downloadRequested, downloadDone, title as episodeTitle FROM EpisodeCoreData c INNER JOIN EpisodeUserData u ON (c.id = u.episodeId)", connection)
        oz9.v("CREATE VIEW `AutoDownloadState` AS SELECT podcastId, isAutoDownload FROM PodcastUserData", connection)
        callback.onPostMigrate(connection)
    }
}
