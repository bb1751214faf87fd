package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_83_84 extends Migration {

    public Migration_83_84() {
        super(83, 84);
    }

    /**
     * Add 'logo630x630' and 'logo1200x1200' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Both logo columns are nullable without defaults, so existing rows get NULL.
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `logo630x630` TEXT");
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `logo1200x1200` TEXT");
    }
}
