/*
 * Moves the schema from 73 to 74. It adds columns to PlayableListEntity and EpisodeEntity and
 * rebuilds TagEntity so that its category column becomes tagType. The three steps each touch a
 * different table.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_73_74 extends DatabaseMigration {

    public Migration_73_74() {
        super(73, 74);
    }

    private void migrateEpisodeEntity(SqlDatabase database) {
        // Existing episodes get 1 from the default.
        database.execSQL("ALTER TABLE EpisodeEntity ADD COLUMN downloadVisible INTEGER DEFAULT 1");
    }

    private void migratePlayableListEntity(SqlDatabase database) {
        // NOT NULL needs the default, so existing lists start at 0.
        database.execSQL("ALTER TABLE PlayableListEntity ADD COLUMN mLastRequestedPage INTEGER NOT NULL DEFAULT 0");
    }

    private void migrateTagEntity(SqlDatabase database) {
        // The copy maps columns by position, moving category into tagType. A NULL name or category
        // fails it under the new NOT NULL constraints.
        QueryBuilder.executeAll(database,
                "CREATE TABLE IF NOT EXISTS `TagEntityTemp` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `logo` TEXT, `parentId` TEXT, `tagType` TEXT NOT NULL, PRIMARY KEY(`id`))",
                "INSERT INTO TagEntityTemp SELECT id, name, logo, parentId, category FROM TagEntity",
                "DROP TABLE TagEntity",
                "ALTER TABLE TagEntityTemp RENAME TO TagEntity"
        );
    }

    @Override
    public void migrate(SqlDatabase database) {
        migratePlayableListEntity(database);
        migrateTagEntity(database);
        migrateEpisodeEntity(database);
    }
}
