package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_83_85 extends Migration {

    public Migration_83_85() {
        // Goes straight from 83 to 85 and leaves the database untouched.
        super(83, 85);
    }

    /**
     * No schema changes.
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
    }
}
