/*
 * Serves a SQLite database of broadcasts, categories, broadcast-to-category pairs and typed link
 * rows through a ContentProvider. onCreate reads the authority from resources, then init registers
 * the URI patterns and builds the public content URIs, so those static URIs stay null until a
 * provider instance has been created. Each operation matches the URI to a code and picks a table,
 * a join or a raw SQL statement. The category-scoped broadcast URIs first resolve their menu and
 * name path segments to a single category row through getCategory. Two static helpers convert
 * between Broadcast objects and rows.
 */
package de.calteto.android.content;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.util.Log;

import de.calteto.android.R;
import de.calteto.android.model.Broadcast;
import de.calteto.android.model.Category;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class BroadcastContentProvider extends ContentProvider {

    private static final String TAG = "BroadcastContentProvider";

    private static final String DATABASE_NAME = "broadcast.db";
    private static final String BROADCAST_TABLE_NAME = "broadcasts";
    private static final String CATEGORY_TABLE_NAME = "categories";
    private static final String CAT_BRDCST_TABLE_NAME = "catbrdcst";
    private static final String LINKS_TABLE_NAME = "links";

    /**
     * Values stored in the links type column. RECOMMENDATIONS bulk inserts write type 2 and first
     * delete every existing type-2 row.
     */
    public static final int KEY_FAVORITE = 1;
    public static final int KEY_RECOMMENDATION = 2;
    public static final int KEY_HISTORY = 3;

    /**
     * Built in init from AUTHORITY, so they are null until onCreate has run.
     */
    public static Uri BROADCAST_CONTENT_URI, CATEGORY_CONTENT_URI, LINKS_CONTENT_URI, RECOMMENDATIONS_CONTENT_URI;
    public static Uri ALL_URI;
    public static Uri BROADCAST_CONTENT_MENU_URI;
    public static Uri CATEGORY_CONTENT_MENU_URI;

    /**
     * Codes returned by uriMatcher.match; each switch in this class dispatches on them, and
     * NO_MATCH falls to the default branch, which throws.
     */
    private static final int BROADCASTS = 1;
    private static final int BROADCAST_ID = 2;
    private static final int BROADCASTS_MENU_CAT = 3;
    private static final int CATEGORIES = 4;
    private static final int CATEGORIES_ID = 5;
    private static final int CATEGORIES_MENU = 6;
    private static final int CATEGORIES_MENU_ARG = 7;
    private static final int CATEGORIES_MENU_CAT = 8;
    private static final int LINKS = 9;
    private static final int RECOMMENDATIONS = 10;
    private static final int ALL = 11;

    public static final String PATH_BROADCAST = "broadcast";
    /**
     * In UriMatcher patterns "#" matches a numeric segment and "*" matches any single segment.
     */
    public static final String PATH_BROADCAST_ID = PATH_BROADCAST + "/#";
    /**
     * Path segments are index 0 "broadcast", 1 "menu", 2 the menu id and 3 the category name,
     * which is URL-decoded before getCategory looks it up.
     */
    public static final String PATH_BROADCAST_MENU_CAT = PATH_BROADCAST + "/menu/*/*";
    public static final String PATH_CATEGORY = "category";
    public static final String PATH_CATEGORY_ID = PATH_CATEGORY + "/#";
    public static final String PATH_CATEGORY_MENU = PATH_CATEGORY + "/menu/";
    public static final String PATH_CATEGORY_MENU_ARG = PATH_CATEGORY_MENU + "*";
    public static final String PATH_CATEGORY_MENU_CAT = PATH_CATEGORY_MENU_ARG + "/*";
    public static final String PATH_LINKS = "links";
    public static final String PATH_RECOMMENDATIONS = "recommendations";
    public static final String PATH_ALL = "all";

    /**
     * Static, but filled by init on each onCreate, so it depends on AUTHORITY being set first.
     */
    private static final UriMatcher uriMatcher;

    /**
     * Read from a string resource in onCreate rather than fixed in code.
     */
    public static String AUTHORITY;
    /**
     * Projection maps handed to SQLiteQueryBuilder: a null projection selects the mapped columns,
     * and a requested column missing from the map makes the query throw IllegalArgumentException.
     * The recom column is in none of them.
     */
    private static final Map<String, String> broadcastAllProjection;
    private static final Map<String, String> broadcastLinkProjection;
    private static final Map<String, String> categoryAllProjection;
    public static final String KEY_BCT_ID = "_id";
    public static final String KEY_BCT_NAME = "name";
    public static final String KEY_BCT_SUBDOMAIN = "sub_domain";
    public static final String KEY_BCT_STREAM_URL = "stream_url";
    public static final String KEY_BCT_LINK = "link";
    public static final String KEY_BCT_ICON_URL = "icon_url";
    public static final String KEY_BCT_BITRATE = "bitrate";
    public static final String KEY_BCT_COUNTRY = "country";
    public static final String KEY_BCT_RATING = "rating";
    public static final String KEY_BCT_GENRE = "genre";
    public static final String KEY_BCT_TRACK = "track";
    public static final String KEY_BCT_RANK = "rank";
    public static final String KEY_BCT_RECOM = "recom";

    public static final String KEY_CAT_ID = "_id";
    public static final String KEY_CAT_CATEGORY = "category";
    public static final String KEY_CAT_MENU = "menu";
    public static final String KEY_CAT_MD5 = "md5";

    public static final String KEY_CAT_BCT_BCT_ID = "broadcast_id";
    public static final String KEY_CAT_BCT_CAT_ID = "cat_id";

    public static final String KEY_LINKS_BCT_ID = "broadcast_id";
    public static final String KEY_LINKS_TYPE = "type";
    public static final String KEY_LINKS_CREATED = "created";

    /**
     * Keeps every links row even when no broadcast row with that id exists; the broadcast columns
     * then come back null.
     */
    private static final String JOIN_BROADCAST_LINKS = LINKS_TABLE_NAME + " LEFT OUTER JOIN " + BROADCAST_TABLE_NAME + " ON " + BROADCAST_TABLE_NAME + "." + KEY_BCT_ID + " = " + LINKS_TABLE_NAME + "." + KEY_LINKS_BCT_ID;

    /**
     * Default ordering for the category broadcast query when the caller passes no sortOrder.
     */
    public static final String NAME_ORDER = BROADCAST_TABLE_NAME + "." + KEY_BCT_NAME + " ASC";
    /**
     * Ends in "ORDER BY " so an ordering must be appended before use; its single ? is bound to the
     * category id. It selects exactly the nine broadcast columns that broadcastsFromCursor reads.
     */
    public static final String SELECT_BROADCASTS_CAT_ID = "SELECT "
            + " " + BROADCAST_TABLE_NAME + "." + KEY_BCT_ID
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_NAME
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_ICON_URL
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_BITRATE
            + ",  " + BROADCAST_TABLE_NAME + "." + KEY_BCT_COUNTRY
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_GENRE
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_RATING
            + ", " + BROADCAST_TABLE_NAME + "." + KEY_BCT_TRACK
            + ",  " + BROADCAST_TABLE_NAME + "." + KEY_BCT_RANK
            + " "
            + " FROM "
            + " " + BROADCAST_TABLE_NAME
            + ", " + CAT_BRDCST_TABLE_NAME
            + " "
            + " WHERE "
            + " " + CAT_BRDCST_TABLE_NAME + "." + KEY_CAT_BCT_BCT_ID + " = " + BROADCAST_TABLE_NAME + "." + KEY_BCT_ID
            + " AND " + CAT_BRDCST_TABLE_NAME + "." + KEY_CAT_BCT_CAT_ID + " = ? "
            + "ORDER BY ";

    static {
        // Starts empty; patterns are added in init once the authority is known.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

        broadcastAllProjection = new HashMap<String, String>();
        broadcastAllProjection.put(KEY_BCT_ID, KEY_BCT_ID);
        broadcastAllProjection.put(KEY_BCT_NAME, KEY_BCT_NAME);
        broadcastAllProjection.put(KEY_BCT_BITRATE, KEY_BCT_BITRATE);
        broadcastAllProjection.put(KEY_BCT_LINK, KEY_BCT_LINK);
        broadcastAllProjection.put(KEY_BCT_STREAM_URL, KEY_BCT_STREAM_URL);
        broadcastAllProjection.put(KEY_BCT_SUBDOMAIN, KEY_BCT_SUBDOMAIN);
        broadcastAllProjection.put(KEY_BCT_ICON_URL, KEY_BCT_ICON_URL);
        broadcastAllProjection.put(KEY_BCT_COUNTRY, KEY_BCT_COUNTRY);
        broadcastAllProjection.put(KEY_BCT_RATING, KEY_BCT_RATING);
        broadcastAllProjection.put(KEY_BCT_GENRE, KEY_BCT_GENRE);
        broadcastAllProjection.put(KEY_BCT_TRACK, KEY_BCT_TRACK);
        broadcastAllProjection.put(KEY_BCT_RANK, KEY_BCT_RANK);

        // Starts as a copy of the broadcast map and adds broadcast_id, which only the links join
        // can supply.
        broadcastLinkProjection = new HashMap<String, String>(broadcastAllProjection);
        broadcastLinkProjection.put(KEY_LINKS_BCT_ID, KEY_LINKS_BCT_ID);

        categoryAllProjection = new HashMap<String, String>();
        categoryAllProjection.put(KEY_CAT_ID, KEY_CAT_ID);
        categoryAllProjection.put(KEY_CAT_MENU, KEY_CAT_MENU);
        categoryAllProjection.put(KEY_CAT_CATEGORY, KEY_CAT_CATEGORY);
    }

    /**
     * Registers every URI pattern under AUTHORITY and builds the public content URIs; it must run
     * after AUTHORITY is assigned.
     */
    private void init() {
        uriMatcher.addURI(AUTHORITY, PATH_BROADCAST, BROADCASTS);
        uriMatcher.addURI(AUTHORITY, PATH_BROADCAST_ID, BROADCAST_ID);
        uriMatcher.addURI(AUTHORITY, PATH_BROADCAST_MENU_CAT, BROADCASTS_MENU_CAT);
        uriMatcher.addURI(AUTHORITY, PATH_CATEGORY, CATEGORIES);
        uriMatcher.addURI(AUTHORITY, PATH_CATEGORY_ID, CATEGORIES_ID);
        uriMatcher.addURI(AUTHORITY, PATH_CATEGORY_MENU, CATEGORIES_MENU);
        uriMatcher.addURI(AUTHORITY, PATH_CATEGORY_MENU_ARG, CATEGORIES_MENU_ARG);
        uriMatcher.addURI(AUTHORITY, PATH_CATEGORY_MENU_CAT, CATEGORIES_MENU_CAT);
        uriMatcher.addURI(AUTHORITY, PATH_LINKS, LINKS);
        uriMatcher.addURI(AUTHORITY, PATH_RECOMMENDATIONS, RECOMMENDATIONS);
        uriMatcher.addURI(AUTHORITY, PATH_ALL, ALL);

        ALL_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_ALL);
        BROADCAST_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_BROADCAST);
        BROADCAST_CONTENT_MENU_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_BROADCAST_MENU_CAT);
        CATEGORY_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_CATEGORY);
        CATEGORY_CONTENT_MENU_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_CATEGORY_MENU);
        LINKS_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_LINKS);
        RECOMMENDATIONS_CONTENT_URI = Uri.parse(ContentResolver.SCHEME_CONTENT + "://" + AUTHORITY + "/" + PATH_RECOMMENDATIONS);
    }

    /**
     * Created in onCreate; every CRUD method opens its database through it.
     */
    private DbHelper dbHelper;

    /**
     * Owns schema creation and upgrades. The links table survives a reset and an upgrade from
     * version 1, while broadcasts, categories and their pairs are rebuilt.
     */
    private static class DbHelper extends SQLiteOpenHelper {

        /**
         * Raising this makes SQLiteOpenHelper call onUpgrade with the stored and new versions.
         */
        private final static int DATABASE_VERSION = 2;
        /**
         * ON CONFLICT REPLACE on _id makes inserting an existing id overwrite the whole row, so
         * recom falls back to 0 and any column not supplied becomes null.
         */
        private final static String BROADCAST_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS broadcasts ("
                + "_id INTEGER PRIMARY KEY ON CONFLICT REPLACE,"
                + "name TEXT, "
                + "sub_domain TEXT, "
                + "stream_url TEXT, "
                + "icon_url TEXT, "
                + "link TEXT, "
                + "bitrate INTEGER, "
                + "recom BOOLEAN DEFAULT 0, "
                + "country TEXT, "
                + "rating FLOAT, "
                + "genre TEXT, "
                + "track TEXT, "
                + "rank INTEGER "
                + ");";
        private final static String BROADCAST_DROP_TABLE = "DROP TABLE IF EXISTS broadcasts";

        private final static String BROADCAST_DROP_INDEX = "DROP INDEX IF EXISTS BROADCAST_ID_IDX;";
        /**
         * No IF NOT EXISTS here, so every path that reruns onCreate on an existing database drops
         * this index first.
         */
        private final static String BROADCAST_CREATE_INDEX = "CREATE INDEX BROADCAST_ID_IDX ON broadcasts(_id);";

        /**
         * Inserting a menu and category pair that already exists replaces the earlier row instead
         * of failing.
         */
        private final static String CATEGORY_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS categories "
                + "("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "menu TEXT, "
                + "category TEXT, "
                + "UNIQUE (menu, category) ON CONFLICT REPLACE);";
        private final static String CATEGORY_DROP_TABLE = "DROP TABLE IF EXISTS categories";

        /**
         * Seeds one category row with _id 0 each time onCreate runs.
         */
        private final static String INSERT_DUMMY_CAT = "insert into categories values (0, '_top', 'dummy');";

        /**
         * Deleting a category cascades to its rows here once foreign keys are on; the unique pair
         * makes a repeated link replace instead of duplicating.
         */
        private final static String CAT_BRDCST_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS catbrdcst "
                + "("
                + "cat_id INTEGER, "
                + "broadcast_id INTEGER, "
                + "FOREIGN KEY(cat_id) REFERENCES categories(_id) ON DELETE CASCADE,"
                + "FOREIGN KEY(broadcast_id) REFERENCES broadcasts(_id),"
                + "UNIQUE (cat_id, broadcast_id) ON CONFLICT REPLACE);";
        private static final String CAT_BRDCST_DROP_TABLE = "DROP TABLE IF EXISTS catbrdcst";

        private static final String LINKS_DROP_TABLE = "DROP TABLE IF EXISTS links;";
        /**
         * One row per broadcast and type; adding the same pair again replaces the row, which
         * refreshes created when insert sets it.
         */
        private static final String LINKS_CREATE_TABLE = "CREATE TABLE IF NOT EXISTS links "
                + "("
                + "broadcast_id INTEGER, "
                + "type INTEGER, "
                + "created INTEGER, "
                + "UNIQUE (broadcast_id, type) ON CONFLICT REPLACE"
                + ");";

        public DbHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onOpen(SQLiteDatabase db) {
            super.onOpen(db);
            if (!db.isReadOnly()) {
                // enable foreign key constraints
                db.execSQL("PRAGMA foreign_keys=ON;");
            }
        }

        /**
         * Every statement except the index uses IF NOT EXISTS, which lets resetAll and upgrades
         * call this with the links table still present.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL(BROADCAST_CREATE_TABLE);
            db.execSQL(BROADCAST_CREATE_INDEX);
            db.execSQL(CATEGORY_CREATE_TABLE);
            db.execSQL(INSERT_DUMMY_CAT);
            db.execSQL(CAT_BRDCST_CREATE_TABLE);
            db.execSQL(LINKS_CREATE_TABLE);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            Log.d(TAG, "old: " + oldVersion + ", new: " + newVersion);
            // A version 1 database keeps its links rows; any other older version loses every
            // table.
            if (oldVersion == 1) {
                upgradeToVersion2(db);

            } else {
                // Drops the index before its table so onCreate can recreate it without a name
                // clash.
                db.execSQL(BROADCAST_DROP_INDEX);
                db.execSQL(BROADCAST_DROP_TABLE);
                db.execSQL(CATEGORY_DROP_TABLE);
                db.execSQL(CAT_BRDCST_DROP_TABLE);
                db.execSQL(LINKS_DROP_TABLE);

                this.onCreate(db);
            }
        }

        /**
         * Same drops as the fallback branch minus the links table.
         */
        private void upgradeToVersion2(SQLiteDatabase db) throws SQLiteException {
            db.execSQL(BROADCAST_DROP_INDEX);
            db.execSQL(BROADCAST_DROP_TABLE);
            db.execSQL(CATEGORY_DROP_TABLE);
            db.execSQL(CAT_BRDCST_DROP_TABLE);
            this.onCreate(db);
        }

        /**
         * Rebuilds broadcasts, categories and their pairs empty, reseeding the dummy category,
         * while links rows are kept.
         */
        public void resetAll() {
            SQLiteDatabase db = this.getWritableDatabase();
            // The pair table goes first because its foreign keys reference the other two tables.
            db.execSQL(CAT_BRDCST_DROP_TABLE);
            db.execSQL(BROADCAST_DROP_INDEX);
            db.execSQL(BROADCAST_DROP_TABLE);
            db.execSQL(CATEGORY_DROP_TABLE);
            this.onCreate(db);
        }
    }

    /**
     * The helper is built here, but the database file is only opened on the first
     * getReadableDatabase or getWritableDatabase call.
     */
    @Override
    public boolean onCreate() {
        this.dbHelper = new DbHelper(getContext());

        // init reads this value, so it has to be assigned before the call.
        AUTHORITY = getContext().getString(R.string.broadcast_authority);
        init();

        Log.d(TAG, "created");

        return true;
    }

    /**
     * Only the LINKS case passes the caller's where and arguments to SQLite; the other cases build
     * their own clause or ignore it.
     */
    @Override
    public int delete(Uri uri, String where, String[] arguments) {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        int deletedCount = 0;

        switch (uriMatcher.match(uri)) {
            // Segment 2 is the menu id; removing its categories also removes their catbrdcst pairs
            // through the foreign key cascade.
            case CATEGORIES_MENU_ARG:
                String menu = uri.getPathSegments().get(2);
                where = KEY_CAT_MENU + " = ?";
                deletedCount = database.delete(CATEGORY_TABLE_NAME, where, new String[]{menu});
                break;
            // Removes every broadcast regardless of the where clause.
            case BROADCASTS:
                deletedCount = database.delete(BROADCAST_TABLE_NAME, null, null);
                break;
            // Removes only the category-to-broadcast pairs; the broadcast rows stay. getCategory
            // throws IllegalStateException unless exactly one category matches.
            case BROADCASTS_MENU_CAT:
                Category cat = getCategory(
                        uri.getPathSegments().get(2),
                        URLDecoder.decode(uri.getPathSegments().get(3))
                );
                where = KEY_CAT_BCT_CAT_ID + " = " + cat.id;
                deletedCount = database.delete(CAT_BRDCST_TABLE_NAME, where, null);
                break;
            // Segment 1 is numeric because "#" matched it.
            case BROADCAST_ID:
                String bId = uri.getPathSegments().get(1);
                where = KEY_BCT_ID + "=" + bId;
                deletedCount = database.delete(BROADCAST_TABLE_NAME, where, null);
                break;
            // The only case here that notifies observers.
            case LINKS:
                deletedCount = database.delete(LINKS_TABLE_NAME, where, arguments);
                getContext().getContentResolver().notifyChange(LINKS_CONTENT_URI, null);
                break;
            // Rebuilds the tables through resetAll, and the returned count stays 0.
            case ALL:
                this.dbHelper.resetAll();
                break;
            default:
                throw new IllegalArgumentException("unknown uri: " + uri);
        }

        return deletedCount;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Returns the row URI with the new id appended for broadcasts and categories, but the plain
     * links URI for links, and notifies observers on that returned URI.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase database = this.dbHelper.getWritableDatabase();
        Uri insertUri;
        long rowId;
        switch (uriMatcher.match(uri)) {
            case BROADCASTS:
                rowId = database.insert(BROADCAST_TABLE_NAME, null, values);
                insertUri = ContentUris.withAppendedId(BROADCAST_CONTENT_URI, rowId);
                break;
            case CATEGORIES:
                rowId = database.insert(CATEGORY_TABLE_NAME, null, values);
                insertUri = ContentUris.withAppendedId(CATEGORY_CONTENT_URI, rowId);
                break;
            case LINKS:
                // Puts the current time in milliseconds into the caller's values object before
                // inserting.
                values.put(KEY_LINKS_CREATED, System.currentTimeMillis());
                rowId = database.insert(LINKS_TABLE_NAME, null, values);
                insertUri = LINKS_CONTENT_URI;
                break;
            default:
                throw new IllegalArgumentException("unknwon uri: " + uri);
        }

        // SQLiteDatabase.insert reports failure as -1, which becomes an SQLException here after
        // the switch.
        if (rowId == -1)
            throw new SQLException("failed to insert row: " + uri);

        getContext().getContentResolver().notifyChange(insertUri, null);
        return insertUri;
    }

    /**
     * Runs all inserts of one call in a single transaction and returns how many main rows were
     * inserted; pair and link rows are not counted.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] valueSet) {
        int count = 0;
        SQLiteDatabase db = this.dbHelper.getWritableDatabase();
        try {
            // The transaction commits only if setTransactionSuccessful is reached; any exception,
            // including the default branch's IllegalArgumentException, leaves it unset so
            // endTransaction rolls back.
            db.beginTransaction();
            switch (uriMatcher.match(uri)) {
                case CATEGORIES:
                    for (int i = 0; i < valueSet.length; i++) {
                        long insertReturn = db.insert(CATEGORY_TABLE_NAME, null, valueSet[i]);
                        // Counts only positive row ids, so a failed insert (-1) is never counted.
                        if ( insertReturn > 0 ) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(CATEGORY_CONTENT_URI, null);
                    break;
                case BROADCASTS:
                    for (int i = 0; i < valueSet.length; i++) {
                        if (db.insert(BROADCAST_TABLE_NAME, null, valueSet[i]) != -1) {
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                    // The links URI is notified too because link queries join the broadcast rows
                    // that changed.
                    getContext().getContentResolver().notifyChange(uri, null);
                    getContext().getContentResolver().notifyChange(LINKS_CONTENT_URI, null);
                    break;
                // Inserts the broadcasts, then a pair row tying each one to the category named by
                // segments 2 and 3.
                case BROADCASTS_MENU_CAT:
                    // Resolved before any insert, so a missing or ambiguous category aborts the
                    // whole call with nothing written.
                    Category cat = getCategory(
                            uri.getPathSegments().get(2),
                            URLDecoder.decode(uri.getPathSegments().get(3))
                    );

                    for (int i = 0; i < valueSet.length; i++) {
                        if (db.insert(BROADCAST_TABLE_NAME, null, valueSet[i]) != -1) {
                            count++;
                        }
                    }

                    // One ContentValues is reused and cleared each pass, so no value from a
                    // previous broadcast remains.
                    ContentValues cv = new ContentValues();
                    for (int i = 0; i < valueSet.length; i++) {
                        cv.clear();
                        cv.put(KEY_CAT_BCT_CAT_ID, cat.id);
                        // Every value set must carry an integer _id; the pair row takes the
                        // broadcast id from it.
                        cv.put(KEY_CAT_BCT_BCT_ID, valueSet[i].getAsInteger(KEY_BCT_ID).intValue());
                        db.insert(CAT_BRDCST_TABLE_NAME, null, cv);
                    }

                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(uri, null);
                    break;
                // Replaces the whole recommendation set: old recommendation links are removed, the
                // broadcasts upserted, and one recommendation link added per broadcast.
                case RECOMMENDATIONS:
                    // Runs inside the same transaction, so a rollback restores the previous
                    // recommendations.
                    db.delete(LINKS_TABLE_NAME, KEY_LINKS_TYPE + " = " + KEY_RECOMMENDATION, null);
                    for (int i = 0; i < valueSet.length; i++) {
                        if (db.insert(BROADCAST_TABLE_NAME, null, valueSet[i]) != -1) {
                            count++;
                        }
                    }

                    for (int i = 0; i < valueSet.length; i++) {
                        ContentValues link = new ContentValues();
                        link.put(KEY_LINKS_BCT_ID, valueSet[i].getAsString(KEY_BCT_ID));
                        link.put(KEY_LINKS_TYPE, KEY_RECOMMENDATION);
                        db.insert(LINKS_TABLE_NAME, null, link);
                    }

                    db.setTransactionSuccessful();
                    getContext().getContentResolver().notifyChange(LINKS_CONTENT_URI, null);
                    break;
                default:
                    throw new IllegalArgumentException("unknown uri: " + uri);
            }
        } catch (SQLException e) {
            // An SQLException is logged rather than thrown; the transaction rolls back, yet the
            // count gathered so far is still returned.
            Log.e(TAG, "failed", e);
        } finally {
            // Runs on every path, committing or rolling back the transaction begun above.
            db.endTransaction();
        }

        return count;
    }

    /**
     * Every cursor registers for change notifications on the URI it was queried with, so observers
     * need a notifyChange on that same URI to refresh.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase database = this.dbHelper.getReadableDatabase();
        SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
        Cursor cursor;


        switch (uriMatcher.match(uri)) {
            case CATEGORIES:
                queryBuilder.setTables(CATEGORY_TABLE_NAME);
                queryBuilder.setProjectionMap(categoryAllProjection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // Same query as CATEGORIES; any restriction to a menu has to come from the caller's
            // selection.
            case CATEGORIES_MENU:
                queryBuilder.setTables(CATEGORY_TABLE_NAME);
                queryBuilder.setProjectionMap(categoryAllProjection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // Segment 1 is numeric because "#" matched it, and it is ANDed with any caller
            // selection.
            case CATEGORIES_ID:
                queryBuilder.setTables(CATEGORY_TABLE_NAME);
                queryBuilder.setProjectionMap(categoryAllProjection);

                String catId = uri.getPathSegments().get(1);

                queryBuilder.appendWhere(KEY_CAT_ID + "=" + catId);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // Requesting recom through this URI throws because the projection map does not list
            // it.
            case BROADCASTS:
                queryBuilder.setTables(BROADCAST_TABLE_NAME);
                queryBuilder.setProjectionMap(broadcastAllProjection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // No projection map is set here, so any column of the broadcasts table can be
            // requested.
            case BROADCAST_ID:
                queryBuilder.setTables(BROADCAST_TABLE_NAME);
                String broadcastId = uri.getPathSegments().get(1);
                queryBuilder.appendWhere(KEY_BCT_ID + "=" + broadcastId);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // Uses raw SQL joining broadcasts to the category's pairs; the caller's projection,
            // selection and selectionArgs are ignored.
            case BROADCASTS_MENU_CAT:
                queryBuilder.setTables(BROADCAST_TABLE_NAME);
                queryBuilder.setProjectionMap(broadcastAllProjection);

                String menu_id = uri.getPathSegments().get(2);
                String category = uri.getPathSegments().get(3);
                Log.d(TAG, "query category: " + category + ", " + URLDecoder.decode(category));
                Category cat = getCategory(menu_id, URLDecoder.decode(category));

                // For example, a null sortOrder yields "ORDER BY broadcasts.name ASC"; any other
                // value is appended as given.
                String order = NAME_ORDER;
                if (sortOrder != null) order = sortOrder;
                cursor = database.rawQuery(
                        SELECT_BROADCASTS_CAT_ID + order,
                        new String[]{Integer.toString(cat.id)});
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            // Both codes run the same join; rows are not filtered by link type here, so callers
            // filter by type in their selection.
            case RECOMMENDATIONS:
            case LINKS:
                queryBuilder.setTables(JOIN_BROADCAST_LINKS);
                queryBuilder.setProjectionMap(broadcastLinkProjection);
                cursor = queryBuilder.query(database, projection, selection, selectionArgs, null, null, sortOrder);
                cursor.setNotificationUri(getContext().getContentResolver(), uri);
                break;
            default:
                throw new IllegalArgumentException("unknown uri: " + uri);
        }

        return cursor;
    }

    /**
     * Changes nothing and always reports zero updated rows.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Builds a broadcasts row from a Broadcast; recom is not set, so an insert stores its default
     * 0.
     */
    public static ContentValues broadcastContentValues(Broadcast broadcast) {
        ContentValues cv = new ContentValues();
        cv.put(KEY_BCT_ID, broadcast.id);
        cv.put(KEY_BCT_NAME, broadcast.name);
        cv.put(KEY_BCT_STREAM_URL, broadcast.streamUrl);
        cv.put(KEY_BCT_ICON_URL, broadcast.iconUrl);
        cv.put(KEY_BCT_SUBDOMAIN, broadcast.subDomain);
        cv.put(KEY_BCT_LINK, broadcast.link);
        cv.put(KEY_BCT_BITRATE, broadcast.bitrate);
        cv.put(KEY_BCT_COUNTRY, broadcast.country);
        cv.put(KEY_BCT_RATING, broadcast.rating);
        cv.put(KEY_BCT_GENRE, broadcast.oneGenre);
        cv.put(KEY_BCT_TRACK, broadcast.currentTrack);
        cv.put(KEY_BCT_RANK, broadcast.rank);

        return cv;
    }

    /**
     * Converts every row of the cursor to a Broadcast, in cursor order. The cursor must hold the
     * nine broadcast columns read below; broadcast_id is optional. A null cursor gives an empty
     * array, and the cursor is left open for the caller to close.
     */
    public static Broadcast[] broadcastsFromCursor(final Cursor c) {
        Broadcast[] broadcasts;
        if (c == null) {
            broadcasts = new Broadcast[0];
        } else {
            int count = c.getCount();
            broadcasts = new Broadcast[count];
            c.moveToFirst();
            // Column indexes are resolved once and reused for every row.
            int idCol = c.getColumnIndex(KEY_BCT_ID);
            int nameCol = c.getColumnIndex(KEY_BCT_NAME);
            int icoUrlCol = c.getColumnIndex(KEY_BCT_ICON_URL);
            int ratingCol = c.getColumnIndex(KEY_BCT_RATING);
            int bitrateCol = c.getColumnIndex(KEY_BCT_BITRATE);
            int genreCol = c.getColumnIndex(KEY_BCT_GENRE);
            int countryCol = c.getColumnIndex(KEY_BCT_COUNTRY);
            int currentCol = c.getColumnIndex(KEY_BCT_TRACK);
            int rankCol = c.getColumnIndex(KEY_BCT_RANK);
            // Present only in cursors from the links and recommendations join.
            int linkIdCol = c.getColumnIndex(KEY_LINKS_BCT_ID);

            for (int i = 0; i < count; i++) {
                Broadcast b = new Broadcast();
                b.id = c.getInt(idCol);
                // With no broadcast_id column, linkId keeps whatever value Broadcast starts with.
                if (linkIdCol != -1)
                    b.linkId = c.getInt(linkIdCol);

                b.name = c.getString(nameCol);
                b.iconUrl = c.getString(icoUrlCol);
                b.rating = c.getFloat(ratingCol);
                b.bitrate = c.getInt(bitrateCol);
                b.oneGenre = c.getString(genreCol);
                b.country = c.getString(countryCol);
                b.currentTrack = c.getString(currentCol);
                b.rank = c.getInt(rankCol);

                broadcasts[i] = b;

                // Advances once per index so the array and cursor rows stay aligned.
                c.moveToNext();
            }
        }

        return broadcasts;
    }

    /**
     * @param menuId the menu id
     * @param name   the category name
     * @return the category
     */
    private Category getCategory(String menuId, String name) {
        // Returns the single category whose menu and name both match; the UNIQUE pair on
        // categories allows at most one such row.
        Log.d(TAG, "getCategory: " + menuId + ", " + name);
        SQLiteDatabase db = this.dbHelper.getReadableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery(
                    "SELECT " + KEY_CAT_ID +
                            ", " + KEY_CAT_MENU +
                            ", " + KEY_CAT_CATEGORY +
                            " FROM " + CATEGORY_TABLE_NAME +
                            " WHERE " + KEY_CAT_MENU + " = ?" +
                            " AND " + KEY_CAT_CATEGORY + " = ?",
                    new String[]{menuId, name});

            // Zero matches throw IllegalStateException, which propagates through delete,
            // bulkInsert and query.
            if (c.getCount() != 1)
                throw new IllegalStateException("category count " + c.getCount() + " for " + menuId + ", " + name);

            c.moveToFirst();

            int id = c.getInt(0);
            String menu = c.getString(1);
            String category = c.getString(2);

            return new Category(id, menu, category);
        } finally {
            // Closed on both the success and the exception path.
            if (c != null) c.close();
        }
    }
}
