package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_76_77 extends Migration {

    public Migration_76_77() {
        super(76, 77);
    }

    /**
     * New field in PlayerStateEntity: queueTitle (String) <br />
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Existing rows get NULL. This fails if the column is already present, as it is after
        // Migration_75_77.
        String tempStr = "ALTER TABLE PlayerStateEntity ADD COLUMN `mQueueTitle` TEXT";

        db.execute(tempStr);
    }
}
