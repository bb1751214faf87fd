/*
 * Supplies a GrzNetworkDataSource that DataModule builds around a GrzApi taken from a second
 * provider. get() casts that provider's result to GrzApi and delegates to the static
 * provideGrzNetworkDataSource, which checks the module's result with checkNotNull.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.GrzNetworkDataSource;
import de.calteto.android.data.remote.api.GrzApi;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideGrzNetworkDataSourceFactory implements Provider {
  private final DataModule module;

  private final Provider apiProvider;

  private DataModule_ProvideGrzNetworkDataSourceFactory(DataModule module,
      Provider apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public GrzNetworkDataSource get() {
    // The API is fetched on every get(), so each call also reaches the module again.
    return provideGrzNetworkDataSource(module, (GrzApi) apiProvider.get());
  }

  public static DataModule_ProvideGrzNetworkDataSourceFactory create(DataModule module,
      Provider apiProvider) {
    return new DataModule_ProvideGrzNetworkDataSourceFactory(module, apiProvider);
  }

  public static GrzNetworkDataSource provideGrzNetworkDataSource(DataModule instance, GrzApi api) {
    GrzNetworkDataSource source = instance.provideGrzNetworkDataSource(api);
    Preconditions.checkNotNull(source);
    return source;
  }
}
