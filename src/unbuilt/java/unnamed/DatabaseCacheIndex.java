/*
 * Gathers many unrelated roles into one class: the int type chosen by a constructor selects the
 * role, and the four Object fields hold different things for each role. The type 1 role is a
 * SQLite-backed cache index. load reads rows of id, key and serialized metadata into the caller's
 * maps. onUpdate and onRemove queue changes in a SparseArray, and storeIncremental or storeFully
 * write them in a transaction; initialize must run first to set the uid and table name. Other
 * roles include an AES/CBC decrypting source (type 4), a notification channel store (type 14),
 * lazily built ad clients, cached permission checks, fling decay vectors, view callbacks, request
 * decoration and provider wiring. Each method casts the shared fields to the types its own role
 * stores, so only the methods matching the constructor's role may be called.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.media3.database.DatabaseIOException;
import androidx.media3.datasource.DataSourceException;
import androidx.media3.datasource.cache.CacheDataSink;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.play.core.hsdp.service.HsdpShimActivity;
import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UALog;

import de.calteto.android.AppApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.ReferenceQueue;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DatabaseCacheIndex implements CacheIndexStorage, DatabaseCacheIndexEngine, ValueProvider, BannerController, ShimUiCallback, ClassEntryFinder, RequestDecorator, TaskCallback, ResultListener {
    /**
     * Created lazily by getInstance with type 0, which takes the int constructor's default branch
     * and sets only tableName, to an empty ArrayDeque.
     */
    public static DatabaseCacheIndex instance;
    /**
     * Column order matters: load reads index 0 as the int id, 1 as the key string and 2 as the
     * metadata blob, matching the schema createTable defines.
     */
    public static final String[] COLUMNS = {"id", "key", "metadata"};
    // selects which of the merged roles this instance plays
    public final int type;
    /**
     * In the cache role, the hex form of the id given to initialize; other roles keep a context, a
     * lock object, a view, an upstream source, a fling decay or a tag here.
     */
    public Object uid;
    /**
     * In the cache role, the CacheDatabaseHelper; other roles keep a channel store, AES key bytes,
     * a lock object, a drawable or the cached wake-lock permission Boolean here.
     */
    public Object databaseHelper;
    /**
     * In the cache role, the pending changes keyed by row id: a null value marks a deletion and a
     * CachedEntry marks an upsert. Other roles keep an IV, a coroutine scope, a cached permission
     * Boolean or a lazily created velocity vector here.
     */
    public Object entries;
    /**
     * In the cache role, the table name built by initialize. In the decrypting role, the open
     * CipherInputStream; close reads it being non-null as the sign that upstream is open.
     */
    public Object tableName;

    /**
     * The first argument goes to tableName and the next three to uid, databaseHelper and entries,
     * so the argument order differs from the field order.
     */
    public DatabaseCacheIndex(Object o, Object o1, Object o2, Object o3, int type) {
        this.type = type;
        this.uid = o1;
        this.databaseHelper = o2;
        this.entries = o3;
        this.tableName = o;
    }

    /**
     * Stores the arguments in field order instead; the boolean only selects this overload and is
     * never read.
     */
    public DatabaseCacheIndex(Object o, Object o1, Object o2, Object o3, int type, boolean z) {
        this.type = type;
        this.uid = o;
        this.databaseHelper = o1;
        this.entries = o2;
        this.tableName = o3;
    }

    public DatabaseCacheIndex(int type) {
        this.type = type;
        // Type 7 leaves every field null. Type 25 creates the two lock objects used by
        // getPrimaryClient and getSecondaryClient. Any type not listed leaves the first three
        // fields null.
        switch (type) {
            case 3:
                {
                    // Type 3: databaseHelper maps keys to references and entries is their
                    // ReferenceQueue; putEntry and cleanupReference work on both under this
                    // instance's lock.
                    Executor executorService = Executors.newSingleThreadExecutor(new WorkerThreadFactory(0));
                    this.databaseHelper = new HashMap<>();
                    this.entries = new ReferenceQueue<>();
                    this.uid = executorService;
                    // The drain task is handed to the single worker thread as soon as the instance
                    // is built.
                    executorService.execute(new QueueDrainTask(this, 0));
                    return;
                }
            case 7:
                return;
            case 25:
                this.uid = new Object();
                this.databaseHelper = new Object();
                return;
            default:
                this.uid = null;
                this.databaseHelper = null;
                this.entries = null;
                this.tableName = new ArrayDeque<>();
                return;
        }
    }

    /**
     * Type 8: indexes the descriptor's enum entries by resolved name and sets up two lazily
     * computed values through the descriptor's storage manager.
     */
    public DatabaseCacheIndex(DeserializedClass descriptor) {
        this.type = 8;
        this.tableName = descriptor;
        Iterable enumEntries = descriptor.classProto.enumEntries;
        // The size comes from the entry count, or 10 when the count is not known, and is raised to
        // at least 16. The LinkedHashMap keeps the entries in proto order.
        int capacity = MapCapacity.forSize(CollectionSizes.sizeOrDefault(enumEntries, 10));
        Map byName = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
        for (Object entry : enumEntries) {
            EnumEntryProto proto = (EnumEntryProto) entry;
            byName.put(NameLookup.getName((NameTable) descriptor.context.nameTable, proto.name), entry);
        }
        this.uid = byName;
        DeserializedClass owner = (DeserializedClass) this.tableName;
        this.databaseHelper = ((LockingStorage) ((DeserializationParts) owner.context.components).storageManager)
                .createNullableMemo(new BoundLambda(2, this, owner));
        LockingStorage storage = (LockingStorage) ((DeserializationParts) ((DeserializedClass) this.tableName).context.components).storageManager;
        BoundTask task = new BoundTask(this, 15);
        // getClass() is called only to fail with a NullPointerException on a null value; the same
        // idiom recurs throughout the class.
        storage.getClass();
        this.entries = new LockedLazyValue(storage, task);
    }

    /**
     * Finds the first bundled channel whose id equals channelId and, if one exists, stores it as
     * JSON under its channel_id in the notification_channels table. A parse failure is logged and
     * treated as an empty list, so the result is null rather than an exception. A missing database
     * only skips the save, and the found channel is still returned.
     */
    public static final ChannelInfo loadChannel(DatabaseCacheIndex index, String channelId) {
        Context c = (Context) index.uid;
        // XML resource with the bundled notification channel definitions
        XmlResourceParser xmlResourceParser = c.getResources().getXml(2132279309);
        Iterable channels;
        try {
            channels = ChannelXmlParser.parse(c, xmlResourceParser);
        } catch (Exception e) {
            UALog.e(e, "Failed to parse channels");
            channels = EmptyItems.INSTANCE;
        } finally {
            // Closed in finally so the parser is released on both the success and the failure
            // path.
            xmlResourceParser.close();
        }
        final Iterator iterator = channels.iterator();
        ChannelInfo ds = null;

        while (iterator.hasNext()) {
            ChannelInfo dsvar = (ChannelInfo) iterator.next();
            if (NullChecks.areEqual(dsvar.id, channelId)) {
                ds = dsvar;
                break;
            }
        }

        ChannelInfo itr = ds;
        if (itr != null) {
            DatabaseStore dataManager = (ChannelRegistryStore) index.databaseHelper;
            SQLiteDatabase database = dataManager.openWritableDatabase();
            if (database == null) {
                UALog.e("NotificationChannelRegistryDataManager - Unable to save notification channel.");
            } else {
                ContentValues values = new ContentValues();
                values.put("channel_id", itr.id);
                String json = itr.toJsonValue().toString();
                values.put("data", json);
                database.insertWithOnConflict("notification_channels", null, values, 5);
            }
        }

        return itr;
    }

    /**
     * Type 14: the channel store database is built from a value the options must hold non-null.
     * Work runs in a scope combining the IO dispatcher with a supervisor job, and the notification
     * service is fetched eagerly and must be non-null.
     */
    public DatabaseCacheIndex(Context context, AirshipConfigOptions options) {
        this.type = 14;
        options.getClass();
        ChannelRegistryStore store = new ChannelRegistryStore(context, Objects.requireNonNull(options.a), "ua_notification_channel_registry.db", 0);
        TaskDispatcher dispatcher = ChannelDispatchers.io;
        dispatcher.getClass();
        this.uid = context;
        this.databaseHelper = store;
        this.entries = Scopes.create(ContextOps.plus(dispatcher, Jobs.supervisor()));
        Object systemService = context.getSystemService("notification");
        systemService.getClass();
        this.tableName = (NotificationManager) systemService;
    }

    /**
     * Type 17: the tag is the stub descriptor's name; entries and tableName start as empty
     * strings.
     */
    public DatabaseCacheIndex(ServiceStub rootLogger) {
        this.type = 17;
        this.entries = "";
        this.tableName = "";
        this.databaseHelper = rootLogger;
        this.uid = rootLogger.getDescriptor().getName();
    }

    /**
     * Same role with an explicit tag, which must be non-null.
     */
    public DatabaseCacheIndex(ServiceStub rootLogger, String tag) {
        this.type = 17;
        tag.getClass();
        this.entries = "";
        this.tableName = "";
        this.databaseHelper = rootLogger;
        this.uid = tag;
    }

    /**
     * Type 4: keeps the upstream source, key and IV; no cipher is created until open is called.
     */
    public DatabaseCacheIndex(DatabaseCacheIndexEngine engine, byte[] secretKey, byte[] ivParameterSpec) {
        this.type = 4;
        this.uid = engine;
        this.databaseHelper = secretKey;
        this.entries = ivParameterSpec;
    }

    /**
     * Type 13: when container is null, uid receives ModuleContainer.DEFAULT instead of an option
     * wrapping the container.
     */
    public DatabaseCacheIndex(ModuleContainer container, ProductCatalogueLoader productCatalogueLoader, ConfigurationRepository configurationRepository, ProductCatalogueLoader remoteConfig) {
        this.type = 13;
        Option modulePosition;
        if (container != null) {
            modulePosition = Option.of(container);
        } else {
            AbsentOption absent = Option.ABSENT;
            modulePosition = ModuleContainer.DEFAULT;
        }
        this.uid = modulePosition;
        this.databaseHelper = productCatalogueLoader;
        this.entries = configurationRepository;
        this.tableName = remoteConfig;
    }

    /**
     * Type 16: maps each class proto of the package by the class id resolved from its fqName
     * through the name table, which findClassEntry then queries. The capacity rule matches the
     * enum index: the count or 10, at least 16.
     */
    public DatabaseCacheIndex(PackageProto cacheIndex, QualifiedNameTable context, MetadataVersion environment, KeyFunction switchCallback) {
        this.type = 16;
        this.uid = context;
        this.databaseHelper = environment;
        this.entries = switchCallback;

        Iterable cacheComponentIds = cacheIndex.classes;

        Map index;
        int capacity = MapCapacity.forSize(CollectionSizes.sizeOrDefault(cacheComponentIds, 10));
        if (capacity < 16) {
            capacity = 16;
        }

        index = new LinkedHashMap(capacity);
        Iterator iterator = cacheComponentIds.iterator();

        while (iterator.hasNext()) {
            Object element = iterator.next();
            index.put(NameLookup.getClassId((QualifiedNameTable) this.uid, ((ClassProto) element).fqName), element);
        }

        this.tableName = index;
    }

    /**
     * Type 26: owner must be non-null because onSuccess and onFailure post their tasks to its
     * executor.
     */
    public DatabaseCacheIndex(RequestOwner owner, RequestTracker tracker, String tag, ResponseHandler handler) {
        this.type = 26;
        this.databaseHelper = tracker;
        this.uid = tag;
        this.entries = handler;
        Objects.requireNonNull(owner);
        this.tableName = owner;
    }

    /**
     * Type 9: get combines the four providers into a PlaybackUseCase; module is not stored.
     */
    public DatabaseCacheIndex(ProviderModule module, ValueProvider first, ValueProvider second, ValueProvider third, ValueProvider fourth) {
        this.type = 9;
        this.uid = first;
        this.databaseHelper = second;
        this.entries = third;
        this.tableName = fourth;
    }

    /**
     * Type 12: sink must be non-null; a SinkObserver bound to this instance and the sink is
     * created at once.
     */
    public DatabaseCacheIndex(SessionState state, EventSink sink, SessionCallbacks callbacks) {
        this.type = 12;
        sink.getClass();
        this.uid = state;
        this.databaseHelper = sink;
        this.entries = callbacks;
        this.tableName = new SinkObserver(this, sink);
    }

    /**
     * Type 21: the target and velocity vectors start null and are created on the first
     * getTargetValue or getVelocity call.
     */
    public DatabaseCacheIndex(FlingDecay decay) {
        this.type = 21;
        this.uid = decay;
    }

    public DatabaseCacheIndex(Serializable serializable, String s, Object o, Object o1, int type) {
        this.type = type;
        this.databaseHelper = serializable;
        this.uid = s;
        this.entries = o;
        this.tableName = o1;
    }

    /**
     * Type 1: the pending SparseArray starts empty, as load requires, and initialize must still
     * set uid and tableName before any database method runs.
     */
    public DatabaseCacheIndex(CacheDatabaseHelper helper) {
        this.type = 1;
        this.databaseHelper = helper;
        this.entries = new SparseArray<>();
    }

    /**
     * Synchronized on the class so concurrent first calls still create only one instance.
     */
    public static synchronized DatabaseCacheIndex getInstance() {
        if (null == DatabaseCacheIndex.instance) {
            DatabaseCacheIndex.instance = new DatabaseCacheIndex(0);
        }
        return DatabaseCacheIndex.instance;
    }

    /**
     * Returns false outright when the skip flag is set. Otherwise it compares the device language
     * with "ru" after lowercasing with the root locale, so the result does not depend on the
     * default locale. The application context is preferred when one exists.
     */
    public static final boolean isRussianLocale(Context context) {
        if ((Boolean) AdFlags.skipLocaleCheck.value()) {
            return false;
        } else {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                context = applicationContext;
            }

            return DeviceLocales.forContext(context).language.toLowerCase(Locale.ROOT).equals("ru");
        }
    }

    /**
     * Requires an empty pending queue. If the stored version for feature 1 and this uid is
     * anything but 1, the table is dropped and recreated empty in a transaction before reading.
     * Each row becomes a CachedEntry placed in map by key, with its key recorded in sparseArray by
     * id. Any SQLite error clears both maps, so callers never see a partial load.
     */
    @Override
    public void load(HashMap map, SparseArray sparseArray) throws IOException {
        SQLiteOpenHelper helper = (CacheDatabaseHelper) this.databaseHelper;
        StateChecks.checkState(((SparseArray) this.entries).size() == 0);
        try {
            SQLiteDatabase database = helper.getReadableDatabase();
            String instanceUid = (String) this.uid;
            instanceUid.getClass();
            if (VersionTable.getVersion(database, 1, instanceUid) != 1) {
                database = helper.getWritableDatabase();
                database.beginTransactionNonExclusive();
                try {
                    createTable(database);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
            }
            SQLiteDatabase readableDatabase = helper.getReadableDatabase();
            String table = (String) this.tableName;
            table.getClass();
            // The try-with-resources closes the cursor even when decoding a row fails.
            try (Cursor query = readableDatabase.query(table, COLUMNS, null, null, null, null, null)) {
                while (query.moveToNext()) {
                    int id = query.getInt(0);
                    String key = query.getString(1);
                    key.getClass();
                    byte[] blob = query.getBlob(2);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(blob);
                    DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
                    // Reads the same format that writeEntry writes with MetadataCodec.write.
                    CacheMetadata metadata = MetadataCodec.read(dataInputStream);
                    map.put(key, new CachedEntry(id, key, metadata));
                    sparseArray.put(id, key);
                }
            }
        } catch (SQLiteException e) {
            map.clear();
            sparseArray.clear();
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Copies the stored platform, app name, app version and request id onto the request. The
     * nested client and app info messages are rebuilt from builders and set back, with copyOnWrite
     * before each change so the builder alters its own copy.
     */
    @Override
    public void decorate(RequestBuilder xec) {
        MessageBuilder clientInfo = (ClientInfoBuilder) ((Request) xec.instance).getClientInfo().toBuilder();
        PlatformInfo platform = (PlatformInfo) this.databaseHelper;
        clientInfo.copyOnWrite();
        ((ClientInfo) clientInfo.instance).setPlatform(platform);
        xec.copyOnWrite();
        ((Request) xec.instance).setClientInfo((ClientInfo) clientInfo.build());
        MessageBuilder appInfo = (AppInfoBuilder) ((Request) xec.instance).getAppInfo().toBuilder();
        String name = (String) this.uid;
        appInfo.copyOnWrite();
        ((AppInfo) appInfo.instance).setName(name);
        VersionInfo version = (VersionInfo) this.entries;
        appInfo.copyOnWrite();
        ((AppInfo) appInfo.instance).setVersion(version);
        xec.copyOnWrite();
        ((Request) xec.instance).setAppInfo((AppInfo) appInfo.build());
        String requestId = (String) this.tableName;
        xec.copyOnWrite();
        ((Request) xec.instance).setRequestId(requestId);
    }

    /**
     * Runs the lookup task on the blocking runner and waits for its result. Either exception is
     * logged and yields null. On interruption the thread's interrupt flag is set again, so code
     * further up can still see it.
     */
    public ChannelInfo getNotificationChannel(String channelId) {
        try {
            // the blocking call may surface these checked exceptions undeclared
            if (false) {
                throw (InterruptedException) null;
            }
            if (false) {
                throw (ExecutionException) null;
            }
            ChannelLookupTask task = new ChannelLookupTask(this, channelId, null, 23);
            return (ChannelInfo) BlockingRunner.run(EmptyContext.INSTANCE, task);
        } catch (InterruptedException xcpt) {
            UALog.e(xcpt, "Failed to get notification channel.");
            Thread.currentThread().interrupt();
        } catch (ExecutionException xcpt) {
            UALog.e(xcpt, "Failed to get notification channel.");
        }
        return null;
    }

    /**
     * The result is cached in entries, with null meaning not yet checked.
     */
    public boolean hasNetworkStatePermission(Context context) {
        // Only the first call queries the permission; later calls reuse the stored Boolean,
        // whether it was true or false.
        if ((Boolean) this.entries == null) {
            this.entries = context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED;
        }
        // The missing-permission message is logged on every call that sees false, not just the
        // first, when debug logging is on for the tag.
        if (!(Boolean) this.entries && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.ACCESS_NETWORK_STATE this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) this.entries;
    }

    /**
     * Same caching scheme as the network check, with the Boolean stored in databaseHelper instead
     * of entries.
     */
    public boolean hasWakeLockPermission(Context context) {
        if ((Boolean) this.databaseHelper == null) {
            this.databaseHelper = context.checkCallingOrSelfPermission("android.permission.WAKE_LOCK") == PackageManager.PERMISSION_GRANTED;
        }
        if (!(Boolean) this.databaseHelper && Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Missing Permission: android.permission.WAKE_LOCK this should normally be included by the manifest merger, but may needed to be manually added to your manifest");
        }
        return (Boolean) this.databaseHelper;
    }

    /**
     * Builds the client once under the databaseHelper lock and then always returns that same
     * client. The endpoint is the regional flag value for Russian-language devices and the default
     * flag value otherwise; the application context is used when present.
     */
    public AdServiceClient getSecondaryClient(Context context, VersionInfoParcel parcel, ClientConfig config) {
        AdServiceClient client;
        synchronized (this.databaseHelper) {
            if ((AdServiceClient) this.tableName == null) {
                Object lock = AdServiceClient.sharedLock;
                Context applicationContext = context.getApplicationContext();
                if (applicationContext == null) {
                    applicationContext = context;
                }
                String url;
                if (isRussianLocale(context)) {
                    StringFlag flag = EndpointFlags.regionalEndpoint;
                    url = (String) FlagRegistry.instance.values.get(flag);
                } else {
                    url = (String) ClientFlags.defaultUrl.value();
                }
                this.tableName = new AdServiceClient(applicationContext, parcel, url, config);
            }
            client = (AdServiceClient) this.tableName;
        }
        return client;
    }

    /**
     * Uses the uid lock, separate from the secondary client's lock, so the two clients can be
     * created at the same time. The endpoint is picked in order: regional for Russian-language
     * devices, then the alternate endpoint when its flag is on, otherwise the default.
     */
    public AdServiceClient getPrimaryClient(Context context, VersionInfoParcel parcel, ClientConfig config) {
        AdServiceClient client;
        synchronized (this.uid) {
            if ((AdServiceClient) this.entries == null) {
                String url;
                if (isRussianLocale(context)) {
                    StringFlag flag = EndpointFlags.regionalEndpoint;
                    url = (String) FlagRegistry.instance.values.get(flag);
                } else if ((Boolean) AdFlags.useAlternateEndpoint.value()) {
                    StringFlag flag = EndpointFlags.alternateEndpoint;
                    url = (String) FlagRegistry.instance.values.get(flag);
                } else {
                    StringFlag flag = EndpointFlags.defaultEndpoint;
                    url = (String) FlagRegistry.instance.values.get(flag);
                }
                Context applicationContext = context.getApplicationContext();
                this.entries = new AdServiceClient(applicationContext != null ? applicationContext : context, parcel, url, config);
            }
            client = (AdServiceClient) this.entries;
        }
        return client;
    }

    /**
     * Rewrites the whole table in one transaction: createTable drops and recreates it, then every
     * entry in map is written. The pending queue is cleared only after the success mark. An
     * SQLException rolls everything back and is rethrown as DatabaseIOException; an IOException
     * from encoding also ends the transaction without the mark.
     */
    @Override
    public void storeFully(HashMap map) throws IOException {
        try {
            SQLiteDatabase writableDatabase = ((CacheDatabaseHelper) this.databaseHelper).getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                createTable(writableDatabase);
                for (CachedEntry entry : (Collection<CachedEntry>) map.values()) {
                    writeEntry(writableDatabase, entry);
                }
                writableDatabase.setTransactionSuccessful();
                ((SparseArray) this.entries).clear();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * With dropPending the queued change for this id is discarded and nothing reaches the
     * database. Otherwise a null is queued, which storeIncremental turns into a delete by id.
     * Example: onUpdate(e7) then onRemove(e7, false) leaves {7: null}, so the next flush deletes
     * row 7.
     */
    @Override
    public void onRemove(CachedEntry entry, boolean dropPending) {
        SparseArray pending = (SparseArray) this.entries;
        int id = entry.id;
        if (dropPending) {
            pending.delete(id);
            return;
        }
        pending.put(id, null);
    }

    /**
     * Deletes this uid's version row, if the versions table exists, and drops its table, both in
     * one transaction. The table name is rebuilt here from uid with the same prefix initialize
     * uses.
     */
    @Override
    public void delete() throws DatabaseIOException {
        SQLiteOpenHelper helper = (CacheDatabaseHelper) this.databaseHelper;
        String instanceUid = (String) this.uid;
        instanceUid.getClass();
        try {
            String table = "ExoPlayerCacheIndex".concat(instanceUid);
            SQLiteDatabase writableDatabase = helper.getWritableDatabase();
            writableDatabase.beginTransactionNonExclusive();
            try {
                int unset = VersionTable.UNSET;
                try {
                    if (MediaUtil.tableExists(writableDatabase, "ExoPlayerVersions")) {
                        writableDatabase.delete("ExoPlayerVersions", "feature = ? AND instance_uid = ?",
                                new String[]{Integer.toString(1), instanceUid});
                    }
                } catch (SQLException e) {
                    throw new DatabaseIOException(e);
                }
                writableDatabase.execSQL("DROP TABLE IF EXISTS ".concat(table));
                writableDatabase.setTransactionSuccessful();
            } finally {
                writableDatabase.endTransaction();
            }
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Queues an upsert; a later call for the same id replaces the earlier entry, so only the
     * latest one is written.
     */
    @Override
    public void onUpdate(CachedEntry entry) {
        ((SparseArray) this.entries).put(entry.id, entry);
    }

    /**
     * Returns null for keys absent from the package index. Otherwise it pairs the proto with the
     * name table, the metadata version and the source info the key function gives for this key.
     */
    @Override
    public ClassEntry findClassEntry(ClassKey classKey) {
        classKey.getClass();
        ClassProto proto = (ClassProto) ((LinkedHashMap) this.tableName).get(classKey);
        if (proto == null) {
            return null;
        }
        return new ClassEntry((QualifiedNameTable) this.uid, proto, (MetadataVersion) this.databaseHelper, (SourceInfo) ((KeyFunction) this.entries).invoke(classKey));
    }

    /**
     * True when any version other than -1 is recorded for feature 1 and this uid; only the version
     * record is consulted.
     */
    @Override
    public boolean exists() throws DatabaseIOException {
        try {
            SQLiteDatabase readableDatabase = ((CacheDatabaseHelper) this.databaseHelper).getReadableDatabase();
            String instanceUid = (String) this.uid;
            instanceUid.getClass();
            if (VersionTable.getVersion(readableDatabase, 1, instanceUid) != -1) {
                return true;
            }
            return false;
        } catch (SQLException e) {
            throw new DatabaseIOException(e);
        }
    }

    /**
     * Does nothing when nothing is pending. Otherwise, in one transaction, a null value deletes
     * the row with that id and an entry is written by replace. The queue is cleared only after
     * success, so on failure the changes stay queued. Example: pending {3: entry, 5: null} writes
     * row 3 and deletes row 5.
     */
    @Override
    public void storeIncremental(HashMap map) throws IOException {
        SparseArray sparseArray = (SparseArray) this.entries;
        if (sparseArray.size() != 0) {
            try {
                SQLiteDatabase writableDatabase = ((CacheDatabaseHelper) this.databaseHelper).getWritableDatabase();
                writableDatabase.beginTransactionNonExclusive();
                try {
                    int i = 0;
                    while (i < sparseArray.size()) {
                        CachedEntry entry = (CachedEntry) sparseArray.valueAt(i);
                        if (entry == null) {
                            String table = (String) this.tableName;
                            table.getClass();
                            writableDatabase.delete(table, "id = ?", new String[]{Integer.toString(sparseArray.keyAt(i))});
                        } else {
                            writeEntry(writableDatabase, entry);
                        }
                        i++;
                    }
                    writableDatabase.setTransactionSuccessful();
                    sparseArray.clear();
                } finally {
                    writableDatabase.endTransaction();
                }
            } catch (SQLException e) {
                throw new DatabaseIOException(e);
            }
        }
    }

    /**
     * Records version 1 for this uid, then drops and recreates the table, so existing rows are
     * lost. load and storeFully call it inside their own transaction so the version and schema
     * commit together.
     */
    public void createTable(SQLiteDatabase database) throws DatabaseIOException {
        String instanceUid = (String) this.uid;
        instanceUid.getClass();
        VersionTable.setVersion(database, 1, instanceUid, 1);
        String table = (String) this.tableName;
        table.getClass();
        database.execSQL("DROP TABLE IF EXISTS ".concat(table));
        database.execSQL("CREATE TABLE " + ((String) this.tableName) + " (id INTEGER PRIMARY KEY NOT NULL,key TEXT NOT NULL,metadata BLOB NOT NULL)");
    }

    /**
     * Encodes the metadata into a blob and writes the row with replaceOrThrow. A row with the same
     * primary key id is replaced, and a failure surfaces as an SQLException.
     */
    public void writeEntry(SQLiteDatabase database, CachedEntry entry) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
        MetadataCodec.write(entry.metadata, dataOutputStream);
        byte[] metadata = byteArrayOutputStream.toByteArray();
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(entry.id));
        contentValues.put("key", entry.key);
        contentValues.put("metadata", metadata);
        String table = (String) this.tableName;
        table.getClass();
        database.replaceOrThrow(table, null, contentValues);
    }

    /**
     * Sets the activity's b field to true, which onDismissed checks before finishing.
     */
    @Override
    public void onShown(Bundle bundle) {
        Log.i("HsdpShimActivity", "HSDP service based UI shown");
        ((HsdpShimActivity) this.tableName).b = true;
    }

    @Override
    public void onDismissed(Bundle bundle) {
        HsdpShimActivity hsdpShimActivity = (HsdpShimActivity) this.tableName;
        if (Log.isLoggable("HsdpShimActivity", Log.INFO)) {
            Log.i("HsdpShimActivity", "HSDP service based UI dismissed. hasBeenShown=" + hsdpShimActivity.b);
        }
        boolean isDldpRedirect = bundle.getBoolean("dldpRedirect", false);
        // A dismissal is ignored while b is false unless the bundle carries dldpRedirect;
        // otherwise a is cleared and the activity finishes.
        if (!hsdpShimActivity.b && !isDldpRedirect) {
            Log.i("HsdpShimActivity", "Ignore dismiss before shown (likely temporary reuse cleanup)");
            return;
        }
        Log.i("HsdpShimActivity", "Finish the shim activity.");
        hsdpShimActivity.a = null;
        hsdpShimActivity.finish();
    }

    /**
     * Starts the activity built by ShimIntents.create from the two stored strings and the map,
     * with request code 0. It then clears a and b and finishes the shim.
     */
    @Override
    public void onError(Bundle bundle) {
        Log.e("HsdpShimActivity", "HSDP service based UI error: " + bundle + ". Finish the shim activity.");
        String str = (String) this.uid;
        String str2 = (String) this.databaseHelper;
        Map map = (Map) this.entries;
        HsdpShimActivity hsdpShimActivity = (HsdpShimActivity) this.tableName;
        hsdpShimActivity.startActivityForResult(ShimIntents.create(str, str2, map), 0);
        hsdpShimActivity.a = null;
        hsdpShimActivity.b = false;
        hsdpShimActivity.finish();
    }

    @Override
    public void onStateChanged(ViewState state, ViewState previous) {
        ViewUpdates.applyBackground((ThemedView) this.uid, (Drawable) this.databaseHelper, state, previous);
    }

    /**
     * Returns quietly if the input method service is unavailable; otherwise hides the keyboard for
     * the view's window with no flags.
     */
    @Override
    public void hideKeyboard() {
        View view = (ThemedView) this.uid;
        InputMethodManager systemService = (InputMethodManager) view.getContext().getSystemService("input_method");
        if (systemService == null) {
            return;
        }
        systemService.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The selector picks from the override items. With no pick the default item is used, and a
     * null pick is also replaced by the default.
     */
    @Override
    public void applySelection(ItemSelector selector) {
        selector.getClass();
        ThemedView themedView = (ThemedView) this.uid;
        ThemeState themeState = (ThemeState) ((StateHolder) this.entries).value;
        ItemList overrides = themeState.overrides;
        ResolvedSource resolved = null;
        ArrayList arrayList = overrides != null ? overrides.items : null;
        Object obj = themeState.defaultItem;
        Object selected = selector.select(arrayList, null);
        if (selected != null) {
            obj = selected;
        }
        ThemeItem item = (ThemeItem) obj;
        if (item == null) {
            item = themeState.defaultItem;
        }
        if (item instanceof ThemedSource) {
            // Dark mode counts only when the uiMode night bits equal UI_MODE_NIGHT_YES; undefined
            // night mode is treated as light.
            String source = ((ThemedSource) item).sourceFor((((Context) this.tableName).getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES);
            // Only a changed source updates the view. The listener gets the resolver's url when
            // the resolver returns one, else the raw source.
            if (!source.equals(themedView.currentSource)) {
                themedView.currentSource = source;
                SourceResolver resolver = (SourceResolver) themedView.config.resolver;
                if (resolver != null) {
                    resolved = resolver.resolve(source);
                }
                SourceListener listener = themedView.sourceListener;
                if (listener != null) {
                    String url = source;
                    if (resolved != null) {
                        url = resolved.url;
                    }
                    listener.invoke(url);
                }
            }
        }
    }

    /**
     * Reads decrypted bytes from the stream set up by open and fails with NullPointerException
     * before open or after close. Any negative count is returned as -1, and any throwable, checked
     * or not, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public int read(byte[] buffer, int offset, int length) {
        try {
            ((CipherInputStream) this.tableName).getClass();
            int read = ((CipherInputStream) this.tableName).read(buffer, offset, length);
            if (read < 0) {
                return -1;
            }
            return read;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Synchronized with cleanupReference. When the key already had a reference, that old reference
     * loses its resource and is cleared.
     */
    public synchronized void putEntry(ResourceKey key, HeldResource resource) {
        ResourceRef ref = new ResourceRef(key, resource, (ReferenceQueue) this.entries);
        HashMap hashMap = (HashMap) this.databaseHelper;
        ResourceRef previous = (ResourceRef) hashMap.put(key, ref);
        if (previous != null) {
            previous.resource = null;
            previous.clear();
        }
    }

    /**
     * Removes the key from the map under the lock. Nothing more happens when the reference is not
     * cacheable or has lost its resource, as after putEntry replaced it.
     */
    public void cleanupReference(ResourceRef ref) {
        StoredResource resource;
        synchronized (this) {
            ((HashMap) this.databaseHelper).remove(ref.key);
            if (!ref.cacheable) {
                return;
            }
            resource = ref.resource;
            if (resource == null) {
                return;
            }
        }
        // The listener is called after the lock is released, with a new HeldResource wrapping the
        // recovered resource.
        HeldResource held = new HeldResource(resource, true, false, ref.key, (ReleaseListener) this.tableName);
        ((ReleaseListener) this.tableName).onReleased(ref.key, held);
    }

    /**
     * For each dimension, target = value + sign(velocity) * friction * coefficient * exp(rate /
     * (rate - 1) * deceleration), where deceleration is the spline deceleration for that velocity.
     * Example: a velocity of 0 has sign 0, so the target equals the start value. The vector is
     * created once and reused, so each call overwrites the object returned earlier.
     */
    public FloatVector getTargetValue(FloatVector initialValue, FloatVector initialVelocity) {
        if (((FloatVector) this.tableName) == null) {
            this.tableName = initialValue.newVector();
        }
        FloatVector target = (FloatVector) this.tableName;
        if (target != null) {
            int size = target.size();
            for (int i = 0; i < size; i++) {
                FloatVector current = (FloatVector) this.tableName;
                if (current != null) {
                    FlingDecay decay = (FlingDecay) this.uid;
                    float value = initialValue.get(i);
                    float velocity = initialVelocity.get(i);
                    FlingPhysics physics = (FlingPhysics) decay.calculator;
                    double deceleration = physics.splineDeceleration(velocity);
                    double rate = FlingConstants.decelerationRate;
                    float scale = physics.friction * physics.coefficient;
                    float distance = (float) (Math.exp(rate / (rate - 1.0) * deceleration) * scale);
                    current.set(Math.signum(velocity) * distance + value, i);
                } else {
                    // Reached only if the vector is still null after creation; the throw null
                    // after it only ends the branch for the compiler.
                    NullChecks.throwUninitialized("targetVector");
                    throw null;
                }
            }
            FloatVector result = (FloatVector) this.tableName;
            if (result != null) {
                return result;
            }
            NullChecks.throwUninitialized("targetVector");
            throw null;
        }
        NullChecks.throwUninitialized("targetVector");
        throw null;
    }

    /**
     * For each dimension, fling info gives the duration and distance for the start velocity. The
     * spline's velocity coefficient is read at the elapsed fraction playTime / duration, with play
     * time truncated to whole milliseconds, and velocity = sign * coefficient * distance /
     * duration * 1000 turns per-millisecond into per-second. Example: 150 ms into a 300 ms fling
     * reads the coefficient at 0.5.
     */
    public FloatVector getVelocity(long playTimeNanos, FloatVector initialValue, FloatVector initialVelocity) {
        if (((FloatVector) this.entries) == null) {
            this.entries = initialValue.newVector();
        }
        FloatVector velocityVector = (FloatVector) this.entries;
        if (velocityVector != null) {
            int size = velocityVector.size();
            for (int i = 0; i < size; i++) {
                FloatVector current = (FloatVector) this.entries;
                if (current != null) {
                    FlingDecay decay = (FlingDecay) this.uid;
                    initialValue.getClass();
                    float velocity = initialVelocity.get(i);
                    long playTimeMillis = playTimeNanos / 1000000L;
                    FlingInfo info = ((FlingPhysics) decay.calculator).flingInfo(velocity);
                    long duration = info.duration;
                    float coefficient = FlingSpline.at(duration > 0L ? (float) playTimeMillis / duration : 1.0F).velocityCoefficient;
                    current.set(Math.signum(info.initialVelocity) * coefficient * info.distance / duration * 1000.0F, i);
                } else {
                    NullChecks.throwUninitialized("velocityVector");
                    throw null;
                }
            }
            FloatVector result = (FloatVector) this.entries;
            if (result != null) {
                return result;
            }
            NullChecks.throwUninitialized("velocityVector");
            throw null;
        }
        NullChecks.throwUninitialized("velocityVector");
        throw null;
    }

    /**
     * Maps corner ordinals 0 to 3 to uid, databaseHelper, entries and tableName in that order. A
     * null radius gives no shape, and an ordinal outside 0 to 3 fails.
     */
    public CornerShape cornerFor(Corner corner, LayoutScope scope) {
        Integer radius;
        int ordinal = corner.ordinal();
        if (ordinal == 0) {
            radius = (Integer) this.uid;
        } else if (ordinal == 1) {
            radius = (Integer) this.databaseHelper;
        } else if (ordinal == 2) {
            radius = (Integer) this.entries;
        } else if (ordinal == 3) {
            radius = (Integer) this.tableName;
        } else {
            Unreachable.fail();
            return null;
        }
        if (radius != null) {
            int intValue = radius;
            return new CornerShape(intValue, corner, this, scope);
        }
        return null;
    }

    /**
     * Both callbacks hand their work to the owner's executor instead of running it on the calling
     * thread; onSuccess expects its result to be a String.
     */
    @Override
    public void onFailure(Throwable variant) {
        FailureTask task = new FailureTask(this, variant, (RequestTracker) this.databaseHelper, (String) this.uid, (ResponseHandler) this.entries);
        ((RequestOwner) this.tableName).executor.execute(task);
    }

    @Override
    public void onSuccess(Object obj) {
        SuccessTask task = new SuccessTask((RequestTracker) this.databaseHelper, (String) obj, (ResponseHandler) this.entries, 19, false);
        ((RequestOwner) this.tableName).executor.execute(task);
    }

    /**
     * Decrypting source of type 4. If the cipher is missing or the key or IV is rejected, the
     * failure is reported and thrown without opening upstream.
     */
    @Override
    public long open(StreamSpec spec) throws DataSourceException, CacheDataSink.CacheDataSinkException {
        // A missing cipher, or a key or IV the cipher rejects, is reported and rethrown as
        // IllegalStateException.
        Cipher instance;
        try {
            instance = Cipher.getInstance("AES/CBC/PKCS7Padding");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            Failures.report(e);
            throw new IllegalStateException(e);
        }
        SecretKeySpec keySpec = new SecretKeySpec((byte[]) this.databaseHelper, "AES");
        IvParameterSpec ivSpec = new IvParameterSpec((byte[]) this.entries);
        try {
            instance.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        } catch (InvalidKeyException | InvalidAlgorithmParameterException e) {
            Failures.report(e);
            throw new IllegalStateException(e);
        }
        SourceInputStream input = new SourceInputStream((DatabaseCacheIndexEngine) this.uid, spec);
        // The stream is stored before upstream opens, so if opening fails, close still sees it and
        // closes upstream.
        this.tableName = new CipherInputStream(input, instance);
        input.open();
        // Reports the length as unknown (-1), since padding makes the decrypted size differ from
        // the encrypted one.
        return -1;
    }

    @Override
    public void setEnabled(boolean enabled) {
        ThemedView.innerView((ThemedView) this.uid).setEnabled(enabled);
    }

    @Override
    public void addTransferListener(TransferObserver observer) {
        // observer must be non-null; transfer listeners are registered on the upstream source.
        observer.getClass();
        ((DatabaseCacheIndexEngine) this.uid).addTransferListener(observer);
    }

    @Override
    public Uri getUri() {
        return ((DatabaseCacheIndexEngine) this.uid).getUri();
    }

    @Override
    public Map getResponseHeaders() {
        return ((DatabaseCacheIndexEngine) this.uid).getResponseHeaders();
    }

    /**
     * Only acts while a stream is open, and clears the field before closing upstream, so a
     * repeated close does nothing.
     */
    @Override
    public void close() {
        if (((CipherInputStream) this.tableName) != null) {
            this.tableName = null;
            ((DatabaseCacheIndexEngine) this.uid).close();
        }
    }

    /**
     * Hiding uses GONE, so the view also gives up its layout space.
     */
    @Override
    public void setVisible(boolean visible) {
        ((ThemedView) this.uid).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Type 9 builds a PlaybackUseCase and type 10 a ServiceBundle from their providers. Any other
     * type treats uid as the app module and the other fields as repository providers, all four
     * required non-null. It returns a read-only map with one module for each of the nine module
     * types it fills in.
     */
    @Override
    public Object get() {
        switch (this.type) {
            case 9:
                return new PlaybackUseCase(
                        (RecentsRepository) ((ValueProvider) this.uid).get(),
                        (UserStateRepository) ((ValueProvider) this.databaseHelper).get(),
                        (EpisodeRepository) ((ValueProvider) this.entries).get(),
                        (DownloadRepository) ((ValueProvider) this.tableName).get());
            case 10:
                ComponentConfig component1 = (ComponentConfig) ((InstanceHolder) this.uid).instance;
                return new ServiceBundle(component1, (ScopedService) ((ScopedProvider) this.databaseHelper).get(),
                        (SharedService) ((ScopedProvider) this.entries).get(),
                        (DeferredService) ((DeferredProvider) this.tableName).get());
            default:
                AppModule module = (AppModule) this.uid;
                PlayableRepository playables = (PlayableRepository) ((ValueProvider) this.databaseHelper).get();
                DownloadRepository downloads = (DownloadRepository) ((ValueProvider) this.entries).get();
                RecentsRepository recents = (RecentsRepository) ((ValueProvider) this.tableName).get();
                module.getClass();
                playables.getClass();
                downloads.getClass();
                recents.getClass();
                EnumMap enumMap = new EnumMap<>(ModuleType.class);
                AppApplication application = (AppApplication) module.application;
                enumMap.put(ModuleType.RECENTS, new RecentsModule(application, recents));
                enumMap.put(ModuleType.STATION_LOCAL, new LocalStationsModule(application, playables));
                enumMap.put(ModuleType.STATION_TOP, new TopStationsModule(application, playables));
                enumMap.put(ModuleType.PODCAST_NEWCOMERS, new NewPodcastsModule(application, playables));
                enumMap.put(ModuleType.PODCAST_TREND, new TrendingPodcastsModule(application, playables));
                enumMap.put(ModuleType.PODCAST_TOP, new TopPodcastsModule(application, playables));
                enumMap.put(ModuleType.DOWNLOADS, new DownloadsModule(application, downloads));
                enumMap.put(ModuleType.FAVORITE_STATIONS, new FavoriteStationsModule(application, playables));
                enumMap.put(ModuleType.FAVORITE_PODCASTS, new FavoritePodcastsModule(application, playables));

                return MapUtil.toReadOnlyMap(enumMap);
        }
    }

    /**
     * Must run before the cache's database methods. Example: uid 255 gives "ff" and the table
     * "ExoPlayerCacheIndexff", the same name delete rebuilds. A negative uid gives sixteen hex
     * digits.
     */
    @Override
    public void initialize(long uid) {
        String hexLong = Long.toHexString(uid);
        this.uid = hexLong;
        this.tableName = Strings.concat("ExoPlayerCacheIndex", hexLong);
    }

    /**
     * Type 5: registers a routing listener on the audio track, delivered on a handler from
     * MediaUtil.createHandler; the listener is kept in tableName.
     */
    public DatabaseCacheIndex(AudioTrack audioTrack, RoutingCallback callback) {
        this.type = 5;
        this.uid = audioTrack;
        this.databaseHelper = callback;
        Handler handler = MediaUtil.createHandler(null);
        this.entries = handler;
        RoutingListener listener = new RoutingListener(this);
        this.tableName = listener;
        audioTrack.addOnRoutingChangedListener(listener, handler);
    }

    /**
     * Fills an 8-float array, giving the writer each radius with start index 0, 2, 4 or 6 in the
     * order uid, databaseHelper, tableName, entries.
     */
    public float[] cornerRadii(LayoutScope scope) {
        float[] arrayOfFloat = new float[8];
        CornerWriter writer = new CornerWriter(3, scope, arrayOfFloat);
        writer.invoke((Integer) this.uid, 0);
        writer.invoke((Integer) this.databaseHelper, 2);
        writer.invoke((Integer) this.tableName, 4);
        writer.invoke((Integer) this.entries, 6);
        return arrayOfFloat;
    }

    // rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails and the original throwable
        // propagates as it is.
        throw (T) thrown;
    }
}
