/*
 * Rebuilds StationCoreData and PodcastCoreData so that name may be NULL, inside one exclusive
 * transaction. Each table goes through the same swap: create a Temp table with the new definition,
 * copy the rows, drop the old table and rename Temp to the old name. Every column of each new
 * table is filled from the column of the same name in the old one, so only the NOT NULL on name
 * differs in the definitions shown.
 */
package de.calteto.android.data.database.migrations

import unnamed.AppLogger
import unnamed.c16
import unnamed.eb9
import unnamed.executeAll

class Migration_91_92 : c16(91, 92) {

    private fun makeNameNullableInPodcast(db: eb9) {
        // The insert lists author last while the table declares it third. Values are matched
        // through the column lists, not by position in the definition.
        db.executeAll("CREATE TABLE IF NOT EXISTS `PodcastCoreDataTemp` (`id` TEXT NOT NULL, `name` TEXT, `author` TEXT, `logo44x44` TEXT, `logo100x100` TEXT, `logo175x175` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo2160x2160` TEXT, `strikingColor1` TEXT, `strikingColor2` TEXT, `categories` TEXT, PRIMARY KEY(`id`))",
                "INSERT OR IGNORE INTO `PodcastCoreDataTemp` (`id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `categories`, `author`) SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `categories`, `author` FROM PodcastCoreData",
                "DROP TABLE IF EXISTS PodcastCoreData",
                "ALTER TABLE PodcastCoreDataTemp RENAME TO PodcastCoreData")
    }

    private fun makeNameNullableInStation(db: eb9) {
        // The defaults of hasValidStreams (1) and isBlocked (0) only matter for later inserts that
        // leave those columns out, because this copy supplies both from the old row.
        db.executeAll("CREATE TABLE IF NOT EXISTS `StationCoreDataTemp` (`id` TEXT NOT NULL, `name` TEXT, `logo44x44` TEXT, `logo100x100` TEXT, `logo175x175` TEXT, `logo300x300` TEXT, `logo630x630` TEXT, `logo1200x1200` TEXT, `logo2160x2160` TEXT, `strikingColor1` TEXT, `strikingColor2` TEXT, `hasValidStreams` INTEGER NOT NULL DEFAULT 1, `isBlocked` INTEGER NOT NULL DEFAULT 0, `adParams` TEXT, `streams` TEXT, `city` TEXT, `country` TEXT, `topics` TEXT, `genres` TEXT, PRIMARY KEY(`id`))",
                "INSERT OR IGNORE INTO `StationCoreDataTemp` (`id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres`) SELECT `id`, `name`, `logo44x44`, `logo100x100`, `logo175x175`, `logo300x300`, `logo630x630`, `logo1200x1200`, `logo2160x2160`, `strikingColor1`, `strikingColor2`, `hasValidStreams`, `isBlocked`, `adParams`, `streams`, `city`, `country`, `topics`, `genres` FROM StationCoreData",
                "DROP TABLE IF EXISTS StationCoreData",
                "ALTER TABLE StationCoreDataTemp RENAME TO StationCoreData")
    }

    override fun migrate(db: eb9) {
        val logger = AppLogger.logger
        logger.log("Migration 91_92 started")
        // Both table swaps run inside this one exclusive transaction and take effect together at
        // COMMIT.
        db.s("BEGIN EXCLUSIVE TRANSACTION")

        makeNameNullableInStation(db)
        makeNameNullableInPodcast(db)

        db.s("COMMIT")
        logger.log("Migration 91_92 finished")
    }
}
