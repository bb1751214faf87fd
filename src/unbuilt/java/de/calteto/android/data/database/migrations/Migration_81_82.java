package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_81_82 extends Migration {

    public Migration_81_82() {
        super(81, 82);
    }

    /**
     * Add 'blockingInformation' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // The column is nullable with no default, so every existing row gets a NULL
        // blockingInformation.
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `blockingInformation` TEXT");
    }
}
