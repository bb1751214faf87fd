package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_86_87 extends Migration {

    public Migration_86_87() {
        super(86, 87);
    }

    /**
     * Add 'slug' column
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Existing tags get a NULL slug, and nothing here fills it.
        db.execute("ALTER TABLE TagEntity ADD COLUMN `slug` TEXT");
    }
}
