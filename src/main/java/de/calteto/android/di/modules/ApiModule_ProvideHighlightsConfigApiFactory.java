/*
 * Supplies HighlightsConfigApi by fetching a RestAdapter from its provider and letting
 * ApiModule.provideHighlightsConfigApi create the service proxy from it. get() rejects a null
 * proxy with NullPointerException, while proxyProvideHighlightsConfigApi calls the module on a
 * given adapter without that check.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

import de.calteto.player.api.HighlightsConfigApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideHighlightsConfigApiFactory implements Factory<HighlightsConfigApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public ApiModule_ProvideHighlightsConfigApiFactory(ApiModule module,
                                                     Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public HighlightsConfigApi get() {
    // Each call requests an adapter and creates a new proxy; nothing is cached.
    HighlightsConfigApi provided = module.provideHighlightsConfigApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<HighlightsConfigApi> create(ApiModule module,
                                                    Provider<RestAdapter> restAdapterProvider) {
    return new ApiModule_ProvideHighlightsConfigApiFactory(module, restAdapterProvider);
  }

  /** Proxies {@link ApiModule#provideHighlightsConfigApi(RestAdapter)}. */
  public static HighlightsConfigApi proxyProvideHighlightsConfigApi(ApiModule instance,
                                                                    RestAdapter restAdapter) {
    return instance.provideHighlightsConfigApi(restAdapter);
  }
}
