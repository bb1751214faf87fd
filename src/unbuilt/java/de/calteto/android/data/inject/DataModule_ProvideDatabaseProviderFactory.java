/*
 * Supplies the DatabaseProvider that DataModule builds with no inputs, so this factory holds only
 * the module. It yields the type that DataModule_ProvideDownloadCacheFactory's static method takes
 * as its second argument.
 */
package de.calteto.android.data.inject;

import unnamed.DatabaseProvider;
import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDatabaseProviderFactory implements Provider {
  private final DataModule module;

  private DataModule_ProvideDatabaseProviderFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public DatabaseProvider get() {
    // Calls the module afresh on every get(); nothing is cached here.
    return provideDatabaseProvider(module);
  }

  public static DataModule_ProvideDatabaseProviderFactory create(DataModule module) {
    return new DataModule_ProvideDatabaseProviderFactory(module);
  }

  public static DatabaseProvider provideDatabaseProvider(DataModule instance) {
    DatabaseProvider databaseProvider = instance.provideDatabaseProvider();
    Preconditions.checkNotNull(databaseProvider);
    return databaseProvider;
  }
}
