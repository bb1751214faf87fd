/*
 * Supplies the AppDatabase, which DataModule builds from a Gson instance held by another provider.
 * get() casts that provider's Object to Gson and delegates to the static provideDatabase, which
 * also serves callers that already hold a Gson.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import de.calteto.android.data.database.AppDatabase;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideDatabaseFactory implements Provider {
  private final DataModule module;

  private final Provider gsonProvider;

  private DataModule_ProvideDatabaseFactory(DataModule module, Provider gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AppDatabase get() {
    return provideDatabase(module, (Gson) gsonProvider.get());
  }

  public static DataModule_ProvideDatabaseFactory create(DataModule module,
      Provider gsonProvider) {
    return new DataModule_ProvideDatabaseFactory(module, gsonProvider);
  }

  public static AppDatabase provideDatabase(DataModule instance, Gson gson) {
    // Construction is left wholly to the module; this method adds only the checkNotNull call.
    AppDatabase database = instance.provideDatabase(gson);
    Preconditions.checkNotNull(database);
    return database;
  }
}
