package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.SqlDatabase;

public class Migration_65_66 extends DatabaseMigration {

    /**
     * Exists so a version 65 database has a registered step to 66.
     */
    public Migration_65_66() {
        super(65, 66);
    }

    @Override
    public void migrate(SqlDatabase database) {
        // No schema changes in this version step
    }
}
