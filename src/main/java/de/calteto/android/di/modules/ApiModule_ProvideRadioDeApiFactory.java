/*
 * Supplies RadioDeApi by taking a RestAdapter from its provider and having
 * ApiModule.provideRadioDeApi create the service proxy; get() throws NullPointerException on a
 * null proxy, and the static proxy method skips that check.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

import de.calteto.player.api.RadioDeApi;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ApiModule_ProvideRadioDeApiFactory implements Factory<RadioDeApi> {
  public final ApiModule module;
  public final Provider<RestAdapter> restAdapterProvider;

  public ApiModule_ProvideRadioDeApiFactory(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public RadioDeApi get() {
    RadioDeApi provided = module.provideRadioDeApi(restAdapterProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RadioDeApi> create(ApiModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ApiModule_ProvideRadioDeApiFactory(module, restAdapterProvider);
  }

  /** Proxies {@link ApiModule#provideRadioDeApi(RestAdapter)}. */
  public static RadioDeApi proxyProvideRadioDeApi(ApiModule instance, RestAdapter restAdapter) {
    return instance.provideRadioDeApi(restAdapter);
  }
}
