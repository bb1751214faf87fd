package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_85_86 extends Migration {

    public Migration_85_86() {
        super(85, 86);
    }

    /**
     * Add 'logo630x630' and 'logo1200x1200' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Re-adds the logo columns that the 84 to 85 rebuild left out; existing rows get NULL.
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `logo630x630` TEXT");
        db.execute("ALTER TABLE PlayableEntity ADD COLUMN `logo1200x1200` TEXT");
    }
}
