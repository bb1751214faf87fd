/*
 * Supplies an ExternalNetworkDataSource that DataModule builds around an AuxiliaryApi. get() takes
 * the API from its provider, casts it and delegates to the static
 * provideExternalNetworkDataSource, which callers already holding an AuxiliaryApi may call
 * directly.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.ExternalNetworkDataSource;
import de.calteto.android.data.remote.api.AuxiliaryApi;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideExternalNetworkDataSourceFactory implements Provider {
  private final DataModule module;

  /**
   * Must yield an AuxiliaryApi; any other type fails with ClassCastException when get() runs, not
   * when create() is called.
   */
  private final Provider apiProvider;

  private DataModule_ProvideExternalNetworkDataSourceFactory(DataModule module,
      Provider apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public ExternalNetworkDataSource get() {
    return provideExternalNetworkDataSource(module, (AuxiliaryApi) apiProvider.get());
  }

  public static DataModule_ProvideExternalNetworkDataSourceFactory create(DataModule module,
      Provider apiProvider) {
    return new DataModule_ProvideExternalNetworkDataSourceFactory(module, apiProvider);
  }

  public static ExternalNetworkDataSource provideExternalNetworkDataSource(DataModule instance,
      AuxiliaryApi api) {
    ExternalNetworkDataSource source = instance.provideExternalNetworkDataSource(api);
    Preconditions.checkNotNull(source);
    return source;
  }
}
