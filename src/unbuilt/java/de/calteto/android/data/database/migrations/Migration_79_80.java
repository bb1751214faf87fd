/*
 * Rebuilds SongEntity through SongEntityTemp, where playableId has no NOT NULL and the pair
 * playableId, playableType references PlayableEntity, then renames the copy back and recreates its
 * index.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;
import unnamed.QueryBuilder;

public class Migration_79_80 extends Migration {

    public Migration_79_80() {
        super(79, 80);
    }

    /**
     * Re-creates SongEntity so that the playableId column may be null.
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // SELECT * copies by position, so SongEntityTemp must list its six columns in the same
        // order as SongEntity; the BEGIN here is closed by the COMMIT below.
        QueryBuilder.execute(db,
                "BEGIN TRANSACTION",
                "CREATE TABLE IF NOT EXISTS `SongEntityTemp` (`playableType` TEXT, `playableId` TEXT, `artist` TEXT, `title` TEXT, `type` TEXT, `rawInfo` TEXT NOT NULL, PRIMARY KEY(`rawInfo`), FOREIGN KEY(`playableId`, `playableType`) REFERENCES `PlayableEntity`(`id`, `type`) ON UPDATE NO ACTION ON DELETE NO ACTION )",
                "INSERT INTO SongEntityTemp SELECT * FROM SongEntity",
                "DROP TABLE IF EXISTS SongEntity"
        );
        db.execute("ALTER TABLE SongEntityTemp RENAME TO SongEntity");
        db.execute("CREATE  INDEX `index_SongEntity_playableId_playableType` ON `SongEntity` (`playableId`, `playableType`)");
        db.execute("COMMIT");
    }
}
