/*
 * Rewrites the schema inside one exclusive transaction. StationCoreData and PodcastCoreData are
 * rebuilt with a smaller column set, and Tag is rebuilt with its tagId values moved into id. The
 * two tag relation tables are dropped and AlarmClockSetting is created. Each rebuild follows the
 * same swap: create a Tmp table with the target definition, copy rows across, drop the old table,
 * then rename Tmp to the old name.
 */
package de.calteto.android.data.database.migrations

import unnamed.AppLogger
import unnamed.c16
import unnamed.eb9
import unnamed.executeAll

class Migration_91_90 : c16(91, 90) {

    private fun createAlarmClockSetting(db: eb9) {

        // IF NOT EXISTS leaves an AlarmClockSetting table that is already present untouched, and
        // isActive becomes 0 for any row inserted without it.
        db.s("CREATE TABLE IF NOT EXISTS AlarmClockSetting(id INTEGER NOT NULL, playableId TEXT, hour INTEGER NOT NULL, minute INTEGER NOT NULL, isActive INTEGER NOT NULL DEFAULT 0, playableTitle TEXT, playableLogo TEXT, days TEXT, PRIMARY KEY(id))")
    }

    private fun dropColumnsFromPodcastCoreData(db: eb9) {
        // Keeps only id, name, iconUrl, three logo sizes and categories. INSERT OR IGNORE skips
        // any row that breaks a constraint of the new table, so a podcast whose name is NULL is
        // not copied, because name is NOT NULL here.
        db.executeAll("CREATE TABLE IF NOT EXISTS PodcastCoreDataTmp(id TEXT NOT NULL, name TEXT NOT NULL, iconUrl TEXT, logo100x100 TEXT, logo300x300 TEXT, logo630x630 TEXT, categories TEXT, PRIMARY KEY(id))",
            "INSERT OR IGNORE INTO PodcastCoreDataTmp (id, name, iconUrl, logo100x100, logo300x300, logo630x630, categories) SELECT id, name, iconUrl, logo100x100, logo300x300, logo630x630,categories FROM PodcastCoreData",
            "DROP TABLE IF EXISTS PodcastCoreData",
            "ALTER TABLE PodcastCoreDataTmp RENAME TO PodcastCoreData")
    }

    private fun dropColumnsFromStationCoreData(db: eb9) {
        db.executeAll("CREATE TABLE IF NOT EXISTS StationCoreDataTmp(id TEXT NOT NULL, name TEXT NOT NULL, iconUrl TEXT, logo100x100 TEXT, logo300x300 TEXT, logo630x630 TEXT, hasValidStreams INTEGER NOT NULL DEFAULT 1, isBlocked INTEGER NOT NULL DEFAULT 0, adParams TEXT, streams TEXT, city TEXT, country TEXT, topics TEXT, genres TEXT, PRIMARY KEY(id))",
            "INSERT OR IGNORE INTO StationCoreDataTmp (id, name, iconUrl, logo100x100, logo300x300, logo630x630, hasValidStreams, isBlocked, adParams, streams, city, country, topics, genres) SELECT id, name, iconUrl, logo100x100, logo300x300, logo630x630,hasValidStreams,isBlocked, adParams, streams, city, country, topics, genres FROM StationCoreData",
            "DROP TABLE IF EXISTS StationCoreData",
            "ALTER TABLE StationCoreDataTmp RENAME TO StationCoreData")
    }

    private fun renameColumnsInTag(db: eb9) {
        // The old tagId value becomes the new id primary key, and the other four columns keep
        // their names.
        db.executeAll("CREATE TABLE IF NOT EXISTS TagTmp(id TEXT NOT NULL, type TEXT NOT NULL, name TEXT, slug TEXT, parentId TEXT, PRIMARY KEY(id))",
            "INSERT OR IGNORE INTO TagTmp (id, type, name, slug, parentId) SELECT tagId, type, name, slug, parentId FROM Tag",
            "DROP TABLE IF EXISTS Tag",
            "ALTER TABLE TagTmp RENAME TO Tag")
    }

    override fun migrate(db: eb9) {
        val logger = AppLogger.logger
        logger.log("Migration 91_90 started")
        // Every statement up to COMMIT runs in this one exclusive transaction, so the rebuilds,
        // drops and creation take effect together.
        db.s("BEGIN EXCLUSIVE TRANSACTION")
        dropColumnsFromStationCoreData(db)
        dropColumnsFromPodcastCoreData(db)
        renameColumnsInTag(db)

        db.s("DROP TABLE IF EXISTS StationTagRelation")
        db.s("DROP TABLE IF EXISTS PodcastTagRelation")

        createAlarmClockSetting(db)
        db.s("COMMIT")
        logger.log("Migration 91_90 finished")
    }
}
