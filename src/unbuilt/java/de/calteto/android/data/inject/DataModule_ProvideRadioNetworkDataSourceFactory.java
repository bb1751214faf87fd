/*
 * Supplies a RadioNetworkDataSource from two API clients, a CoreApi and a CoreApiNonCached, which
 * DataModule.provideRadioNetworkDataSource combines. Both API providers are held until get() is
 * called. get() resolves them and routes the values through the static
 * provideRadioNetworkDataSource, which makes the module call and checks the result for null.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.remote.api.CoreApi;
import de.calteto.android.data.remote.api.CoreApiNonCached;

import unnamed.Preconditions;
import unnamed.Provider;

public final class DataModule_ProvideRadioNetworkDataSourceFactory implements Provider<RadioNetworkDataSource> {
  private final DataModule module;

  private final Provider<CoreApi> apiProvider;

  private final Provider<CoreApiNonCached> apiNonCachedProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private DataModule_ProvideRadioNetworkDataSourceFactory(DataModule module,
      Provider<CoreApi> apiProvider, Provider<CoreApiNonCached> apiNonCachedProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.apiNonCachedProvider = apiNonCachedProvider;
  }

  @Override
  public RadioNetworkDataSource get() {
    // Java evaluates arguments left to right, so the cached API provider is queried before the
    // non-cached one on each call.
    return provideRadioNetworkDataSource(module, apiProvider.get(), apiNonCachedProvider.get());
  }

  public static DataModule_ProvideRadioNetworkDataSourceFactory create(DataModule module,
      Provider<CoreApi> apiProvider, Provider<CoreApiNonCached> apiNonCachedProvider) {
    return new DataModule_ProvideRadioNetworkDataSourceFactory(module, apiProvider, apiNonCachedProvider);
  }

  public static RadioNetworkDataSource provideRadioNetworkDataSource(DataModule instance,
      CoreApi api, CoreApiNonCached apiNonCached) {
    RadioNetworkDataSource radioNetworkDataSource = instance.provideRadioNetworkDataSource(api, apiNonCached);
    Preconditions.checkNotNull(radioNetworkDataSource);
    return radioNetworkDataSource;
  }
}
