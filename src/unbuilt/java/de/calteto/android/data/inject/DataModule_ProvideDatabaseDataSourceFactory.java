/*
 * Supplies a DatabaseDataSource that DataModule builds around an AppDatabase, the type
 * DataModule_ProvideDatabaseFactory yields. get() reads the database from its provider, casts it
 * and delegates to the static provideDatabaseDataSource; the private constructor means instances
 * come only from create().
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.database.AppDatabase;
import de.calteto.android.data.datasources.DatabaseDataSource;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDatabaseDataSourceFactory implements Provider {
  private final DataModule module;

  private final Provider databaseProvider;

  private DataModule_ProvideDatabaseDataSourceFactory(DataModule module,
      Provider databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DatabaseDataSource get() {
    // A new database lookup and module call happen on each get(); whether the same AppDatabase
    // comes back depends on the provider passed to create().
    return provideDatabaseDataSource(module, (AppDatabase) databaseProvider.get());
  }

  public static DataModule_ProvideDatabaseDataSourceFactory create(DataModule module,
      Provider databaseProvider) {
    return new DataModule_ProvideDatabaseDataSourceFactory(module, databaseProvider);
  }

  public static DatabaseDataSource provideDatabaseDataSource(DataModule instance,
      AppDatabase database) {
    DatabaseDataSource source = instance.provideDatabaseDataSource(database);
    Preconditions.checkNotNull(source);
    return source;
  }
}
