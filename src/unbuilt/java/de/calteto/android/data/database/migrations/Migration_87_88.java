package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;
import unnamed.QueryBuilder;

public class Migration_87_88 extends Migration {

    public Migration_87_88() {
        super(87, 88);
    }

    /**
     * Adds the 'logoBackground' and 'primeOnly' columns to PlayableEntity and drops PlaylistEntity.
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Both ALTERs and the drop share one transaction, closed by the COMMIT below. primeOnly
        // needs its default because it is NOT NULL, so existing rows get 0.
        QueryBuilder.execute(db,
                "BEGIN TRANSACTION",
                "ALTER TABLE PlayableEntity ADD COLUMN `logoBackground` TEXT",
                "ALTER TABLE PlayableEntity ADD COLUMN `primeOnly` INTEGER NOT NULL DEFAULT 0",
                "DROP TABLE PlaylistEntity"
        );

        db.execute("COMMIT");
    }
}
