/*
 * Builds a DatabaseDataSource from a DataModule and an AppDatabase that is supplied by a second
 * b_2. create stores both objects. get() then fetches the database, casts it and hands both to the
 * static provideDatabaseRequestProcessor, which passes the module's result to e0_2.m before
 * returning it.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.datasources.DatabaseDataSource;

import ln.b_2;

import y9.e0_2;

public final class DataModule_ProvideDatabaseRequestProcessorFactory implements b_2 {
    private final b_2 databaseProvider;
    private final DataModule module;

    private DataModule_ProvideDatabaseRequestProcessorFactory(DataModule module, b_2 database) {
        this.module = module;
        this.databaseProvider = database;
    }

    public static DataModule_ProvideDatabaseRequestProcessorFactory create(DataModule module, b_2 database) {
        return new DataModule_ProvideDatabaseRequestProcessorFactory(module, database);
    }

    public static DatabaseDataSource provideDatabaseRequestProcessor(DataModule dataModule, AppDatabase appDatabase) {
        DatabaseDataSource dataSource = dataModule.provideDatabaseRequestProcessor(appDatabase);
        e0_2.m(dataSource);
        return dataSource;
    }

    @Override
    public DatabaseDataSource get() {
        // databaseProvider.get() runs on every call, so no AppDatabase is held here. If that
        // supplier yields another type, the cast throws ClassCastException.
        return provideDatabaseRequestProcessor(this.module, (AppDatabase) this.databaseProvider.get());
    }
}
