/*
 * Supplies a DataStoreDataSource built by DataModule from a Gson instance. get() fetches Gson from
 * the stored provider on every call and passes it through the static provideDataStoreDataSource,
 * so no result is cached in this class.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import de.calteto.android.data.repositories.datastore.DataStoreDataSource;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDataStoreDataSourceFactory implements Provider {
  private final DataModule module;

  private final Provider gsonProvider;

  private DataModule_ProvideDataStoreDataSourceFactory(DataModule module,
      Provider gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public DataStoreDataSource get() {
    return provideDataStoreDataSource(module, (Gson) gsonProvider.get());
  }

  public static DataModule_ProvideDataStoreDataSourceFactory create(DataModule module,
      Provider gsonProvider) {
    return new DataModule_ProvideDataStoreDataSourceFactory(module, gsonProvider);
  }

  public static DataStoreDataSource provideDataStoreDataSource(DataModule instance, Gson gson) {
    // The module's result goes through Preconditions.checkNotNull before it reaches the caller.
    DataStoreDataSource source = instance.provideDataStoreDataSource(gson);
    Preconditions.checkNotNull(source);
    return source;
  }
}
