/*
 * Moves the database from version 69 to 70 by dropping the two user-state tables; IF EXISTS lets
 * it succeed when either one is absent.
 */
package de.calteto.android.domain.data.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Drops the old user state tables.
 */
public class Migration_69_70 extends Migration {
    public Migration_69_70() {super(69, 70);}

    @Override
    public void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE IF EXISTS EpisodeUserStateEntity");
        database.execSQL("DROP TABLE IF EXISTS PlayableUserStateEntity");
    }
}
