/*
 * Supplies RadioDeMetaApi by fetching a RestAdapter from its provider and letting
 * ApiModule.provideRadioDeMetaApi create the service proxy; get() raises NullPointerException on a
 * null proxy, and the static proxy skips that check.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

import de.calteto.android.api.RadioDeMetaApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideRadioDeMetaApiFactory implements Factory<RadioDeMetaApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public ApiModule_ProvideRadioDeMetaApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public RadioDeMetaApi get() {
    RadioDeMetaApi provided = module.provideRadioDeMetaApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RadioDeMetaApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ApiModule_ProvideRadioDeMetaApiFactory(module, restAdapterProvider);
  }

  /** Proxies {@link ApiModule#provideRadioDeMetaApi(RestAdapter)}. */
  public static RadioDeMetaApi proxyProvideRadioDeMetaApi(ApiModule instance, RestAdapter restAdapter) {
    return instance.provideRadioDeMetaApi(restAdapter);
  }
}
