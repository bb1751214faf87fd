package de.calteto.android.data.database.migrations;

import unnamed.Database;
import unnamed.Migration;

public class Migration_77_78 extends Migration {

    public Migration_77_78() {
        super(77, 78);
    }

    /**
     * Add 'isFavourite' and 'favouriteRank' columns to EpisodeEntity
     *
     * @param db a {@link Database} instance
     */
    @Override
    public void migrate(final Database db) {
        // Existing episodes get 0, meaning not favourite. favouriteRank below has no default and
        // stays NULL.
        String tempStr = "ALTER TABLE EpisodeEntity ADD COLUMN `isFavourite` INTEGER DEFAULT 0";

        db.execute(tempStr);

        tempStr = "ALTER TABLE EpisodeEntity ADD COLUMN `favouriteRank` INTEGER";

        db.execute(tempStr);
    }
}
