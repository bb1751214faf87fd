/*
 * Moves the schema from 72 to 73 by adding a playableLogo column to AlarmClockSettingEntity, which
 * is NULL for existing rows.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.SqlDatabase;

public class Migration_72_73 extends DatabaseMigration {

    public Migration_72_73() {
        super(72, 73);
    }

    @Override
    public void migrate(SqlDatabase database) {
        database.execSQL("ALTER TABLE AlarmClockSettingEntity ADD COLUMN playableLogo TEXT");
    }
}
