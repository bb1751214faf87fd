/*
 * Reads the station ids of bookmarks from an older SQLite database. getOldBookmarkStationIds opens
 * that database through a helper that neither creates nor upgrades tables, queries the links table
 * for rows whose type is 1, and returns their broadcast ids as Longs. The cursor and database are
 * closed through close on both the failure path and the normal path.
 */
package de.calteto.android.migration;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * Util for migrating bookmarks
 */

public class LegacyBookmarksUtils {

    public static final String TAG = LegacyBookmarksUtils.class.getSimpleName();

    public static final String LINKS_TABLE_NAME = "links";
    public static final String KEY_LINKS_TYPE = "type";
    public static final String KEY_LINKS_BCT_ID = "broadcast_id";

    public static List<Long> getOldBookmarkStationIds(Context context) {
        Timber.tag(TAG).d("Trying to get old bookmarks: Thread - " + Thread.currentThread()
                .toString());

        OldDbHelper dbHelper = new OldDbHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        int favorite = 1;

        String query = "select " + KEY_LINKS_BCT_ID + " from " + LINKS_TABLE_NAME + " where " +
                KEY_LINKS_TYPE + " = ?";
        // Stays null if rawQuery throws, which is why close accepts a null cursor.
        Cursor links = null;
        try {
            links = db.rawQuery(query, new String[]{String.valueOf(favorite)});
        } catch (Exception e ) {
            Timber.tag(TAG).d("No such table detected");
            close(db, links);
            return new ArrayList<>();
        }
        // Rows are read by count, so a count of zero leaves the list empty even though moveToFirst
        // then has no row to move to.
        int count = links.getCount();
        links.moveToFirst();
        int linkIdCol = links.getColumnIndex(KEY_LINKS_BCT_ID);

        List<Long> result = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            // The id column is read as an int and widened to Long.
            result.add(Long.valueOf(links.getInt(linkIdCol)));
            links.moveToNext();
        }
        close(db, links);

        return result;
    }

    /**
     * Accepts null for either argument and skips a database that is already closed.
     */
    public static void close(SQLiteDatabase db, Cursor cursor){
        if(cursor != null){
            cursor.close();
        }
        if(db != null && db.isOpen()){
            db.close();
        }
    }

    /**
     * Opens the legacy bookmarks database without creating or upgrading it.
     */
    private static class OldDbHelper extends SQLiteOpenHelper {

        /**
         * If the stored version is lower, SQLiteOpenHelper calls onUpgrade, which does nothing, so
         * existing tables are read as they are.
         */
        public static final int DATABASE_VERSION = 3;
        public static final String DATABASE_NAME = "broadcast.db";

        public OldDbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            //NOOP
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            //NOOP
        }
    }

}
