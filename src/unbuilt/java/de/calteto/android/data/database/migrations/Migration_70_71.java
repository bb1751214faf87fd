/*
 * Moves the schema from 70 to 71. It gives TagEntity a parentId column and rebuilds
 * PlayableListRelation with a composite primary key, foreign keys to the list and playable tables,
 * and an index on the playable key.
 */
package de.calteto.android.data.database.migrations;

import unnamed.DatabaseMigration;
import unnamed.QueryBuilder;
import unnamed.SqlDatabase;

public class Migration_70_71 extends DatabaseMigration {

    public Migration_70_71() {
        super(70, 71);
    }

    private void migratePlayableListRelation(SqlDatabase database) {
        // SELECT * depends on the old table having the same four columns in this order. Two rows
        // with the same list, playable id and type break the primary key and fail the copy.
        QueryBuilder.executeAll(database,
                "CREATE TABLE `PlayableListRelationTemp` (`playableListId` INTEGER NOT NULL," +
                        "`playableId` TEXT NOT NULL," +
                        "`playableType` TEXT NOT NULL," +
                        "`insertIndex` INTEGER," +
                        "PRIMARY KEY(`playableListId`, `playableId`, `playableType`)," +
                        "FOREIGN KEY(`playableListId`) REFERENCES `PlayableListEntity`(`id`)" +
                        "ON UPDATE NO ACTION ON DELETE NO ACTION , " +
                        "FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "INSERT INTO PlayableListRelationTemp SELECT * FROM PlayableListRelation",
                "DROP TABLE PlayableListRelation",
                "ALTER TABLE PlayableListRelationTemp RENAME TO PlayableListRelation");
        // Recreated after the rename, since the old table's indexes went with the drop.
        database.execSQL("CREATE INDEX `index_PlayableListRelation_playableId_playableType` ON `PlayableListRelation` (`playableId`, `playableType`)");
    }

    @Override
    public void migrate(SqlDatabase database) {
        // Existing tags get the declared default instead of NULL.
        database.execSQL("ALTER TABLE TagEntity ADD COLUMN parentId TEXT DEFAULT ''");
        migratePlayableListRelation(database);
    }
}
