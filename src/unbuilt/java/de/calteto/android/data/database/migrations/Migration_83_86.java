/*
 * Takes PlayableEntity straight from 83 to 86 by adding logo630x630 and logo1200x1200 as nullable
 * TEXT columns, which leaves existing rows with NULL in both.
 */
package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_83_86 extends Migration {

    public Migration_83_86() {
        super(83, 86);
    }

    /**
     * Add 'logo630x630' and 'logo1200x1200' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        String tempStr = "ALTER TABLE PlayableEntity ADD COLUMN `logo630x630` TEXT";

        db.execute(tempStr);

        tempStr = "ALTER TABLE PlayableEntity ADD COLUMN `logo1200x1200` TEXT";

        db.execute(tempStr);
    }
}
