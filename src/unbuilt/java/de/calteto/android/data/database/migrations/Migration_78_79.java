package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_78_79 extends Migration {

    public Migration_78_79() {
        super(78, 79);
    }

    /**
     * Add 'isSubscribed' column to PlayableEntity
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Every existing row gets isSubscribed 0 through the column default.
        String tempStr = "ALTER TABLE PlayableEntity ADD COLUMN `isSubscribed` INTEGER DEFAULT 0";

        db.execute(tempStr);
    }
}
