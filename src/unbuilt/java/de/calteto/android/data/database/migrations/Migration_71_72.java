/*
 * Moves the schema from 71 to 72 by adding six columns to PlayableEntity without rebuilding the
 * table.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_71_72 extends DatabaseMigration {

    public Migration_71_72() {
        super(71, 72);
    }

    private void migratePlayableTableAddColumns(SqlDatabase database) {
        QueryBuilder.executeAll(database,
                "ALTER TABLE PlayableEntity ADD COLUMN subTitle TEXT",
                "ALTER TABLE PlayableEntity ADD COLUMN updates TEXT",
                "ALTER TABLE PlayableEntity ADD COLUMN episodes TEXT",
                "ALTER TABLE PlayableEntity ADD COLUMN podcasts TEXT"
        );
        database.execSQL("ALTER TABLE PlayableEntity ADD COLUMN descriptionHeadline TEXT");
        // SQLite requires a non-null default when adding a NOT NULL column, so existing rows get
        // 0; the other new columns start as NULL.
        database.execSQL("ALTER TABLE PlayableEntity ADD COLUMN isPlaylist INTEGER NOT NULL DEFAULT 0");
    }

    @Override
    public void migrate(SqlDatabase database) {
        migratePlayableTableAddColumns(database);
    }
}
