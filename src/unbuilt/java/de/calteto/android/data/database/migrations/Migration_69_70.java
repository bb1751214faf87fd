/*
 * Moves the schema from 69 to 70 by dropping the two user-state tables; IF EXISTS makes each drop
 * a no-op when the table is already gone.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.SqlDatabase;

public class Migration_69_70 extends DatabaseMigration {

    public Migration_69_70() {
        super(69, 70);
    }

    @Override
    public void migrate(SqlDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS EpisodeUserStateEntity");
        database.execSQL("DROP TABLE IF EXISTS PlayableUserStateEntity");
    }
}
