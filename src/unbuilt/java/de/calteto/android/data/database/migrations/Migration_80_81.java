package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_80_81 extends Migration {

    public Migration_80_81() {
        super(80, 81);
    }

    /**
     * Add 'hasValidStreams' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // A NOT NULL column can only be added with a default; existing rows get 1.
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `hasValidStreams` INTEGER NOT NULL DEFAULT 1");
    }
}
