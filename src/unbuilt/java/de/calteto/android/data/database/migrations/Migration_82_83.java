/*
 * Adds a nullable aliases column to PlayableEntity, then rebuilds PlayableListRelation and
 * SongEntity so their foreign keys to PlayableEntity cascade on update and delete. Each rebuild
 * copies the rows into a Temp table, drops the old table, renames the copy and recreates the
 * index, all between its own BEGIN and COMMIT.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;
import unnamed.QueryBuilder;

public class Migration_82_83 extends Migration {

    public Migration_82_83() {
        super(82, 83);
    }

    /**
     * Adds the 'aliases' column and re-creates PlayableListRelation and SongEntity
     * with cascading foreign keys to PlayableEntity.
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `aliases` TEXT");

        migrateRelation(db);
        migrateSongs(db);
    }

    private void migrateRelation(final Database db) {

        // The rebuilt table also cascades from PlayableListEntity, so deleting a list removes its
        // relation rows. SELECT * copies by position, so the column order must match the old
        // table.
        QueryBuilder.execute(db,
                "BEGIN TRANSACTION",
                "CREATE TABLE IF NOT EXISTS `PlayableListRelationTemp` (`playableListId` INTEGER NOT NULL, `playableId` TEXT NOT NULL, `playableType` TEXT NOT NULL, `insertIndex` INTEGER, PRIMARY KEY(`playableListId`, `playableId`, `playableType`), FOREIGN KEY(`playableListId`) REFERENCES `PlayableListEntity`(`id`) ON UPDATE CASCADE ON DELETE CASCADE, FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE )",
                "INSERT INTO PlayableListRelationTemp SELECT * FROM PlayableListRelation",
                "DROP TABLE IF EXISTS PlayableListRelation"
        );
        db.execute("ALTER TABLE PlayableListRelationTemp RENAME TO PlayableListRelation");
        // Dropping the old table removed its index, so the index is created again on the renamed
        // table.
        db.execute("CREATE INDEX `index_PlayableListRelation_playableId_playableType` ON `PlayableListRelation` (`playableId`, `playableType`)");
        db.execute("COMMIT");
    }

    private void migrateSongs(final Database db) {
        // This follows the same steps as migrateRelation. SongEntity keeps the nullable playableId
        // set by Migration_79_80, and only its ON UPDATE and ON DELETE actions change from NO
        // ACTION to CASCADE.
        QueryBuilder.execute(db,
                "BEGIN TRANSACTION",
                "CREATE TABLE IF NOT EXISTS `SongEntityTemp` (`playableType` TEXT, `playableId` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`), FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE CASCADE ON DELETE CASCADE)",
                "INSERT INTO SongEntityTemp SELECT * FROM SongEntity",
                "DROP TABLE IF EXISTS SongEntity"
        );
        db.execute("ALTER TABLE SongEntityTemp RENAME TO SongEntity");
        db.execute("CREATE INDEX `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)");
        db.execute("COMMIT");
    }
}
