/*
 * Base for migrations that wrap doMigration in start and finish log lines. Migration_94_95, for
 * example, logs "from version 94 to 95".
 */
package de.calteto.android.data.database.migrations

import unnamed.AppLogger
import unnamed.c16
import unnamed.eb9

internal abstract class RadioMigration(startVersion: Int, endVersion: Int) : c16(startVersion, endVersion) {

    override fun migrate(db: eb9) {
        AppLogger.logger.logFormat("Start migration from version %d to %d", startVersion, endVersion)
        doMigration(db)
        AppLogger.logger.logFormat("Migration finished")
    }

    abstract fun doMigration(db: eb9)
}
