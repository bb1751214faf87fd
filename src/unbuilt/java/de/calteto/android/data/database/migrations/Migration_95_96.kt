/*
 * Replaces the Song table outright, so any existing rows are discarded. Song is recreated with a
 * composite key of playableId and rawInfo, a foreign key to StationCoreData(id) and an index on
 * playableId.
 */
package de.calteto.android.data.database.migrations

import unnamed.eb9

/**
 * [RadioMigration] from database version 95 to database version 96.
 */
internal class Migration_95_96 : RadioMigration(95, 96) {

    private fun dropAndCreateSongTable(db: eb9) {
        db.s("DROP TABLE IF EXISTS `Song`")

        db.s(
            "CREATE TABLE IF NOT EXISTS `Song` (`playableId` TEXT NOT NULL, `rawInfo` TEXT NOT NULL, `artist` TEXT, `title` TEXT, `type` TEXT, PRIMARY KEY(`playableId`, `rawInfo`), FOREIGN KEY(`playableId`) REFERENCES `StationCoreData`(`id`) ON UPDATE NO ACTION ON DELETE NO ACTION )"
        )

        db.s(
            "CREATE INDEX IF NOT EXISTS `index_Song_playableId` ON `Song` (`playableId`)"
        )
    }

    override fun doMigration(db: eb9) {
        dropAndCreateSongTable(db)
    }
}
