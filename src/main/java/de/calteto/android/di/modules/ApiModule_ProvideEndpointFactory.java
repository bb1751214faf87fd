/*
 * Supplies the Retrofit Endpoint by fetching a Context and Prefs from their providers and passing
 * them to ApiModule.provideEndpoint, which builds a LocaleEndpoint. get() throws
 * NullPointerException if the module returns null, while proxyProvideEndpoint calls the module
 * directly with given arguments and skips that check.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.player.Prefs;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class ApiModule_ProvideEndpointFactory implements Factory<Endpoint> {
  public final ApiModule module;
  public final Provider<Context> contextProvider;
  public final Provider<Prefs> prefsProvider;

  public ApiModule_ProvideEndpointFactory(ApiModule module, Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public Endpoint get() {
    // Both providers are asked on every get(), Context first, and a new endpoint is built each
    // time; any sharing comes from how this factory is held.
    Endpoint provided = module.provideEndpoint(contextProvider.get(), prefsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Endpoint> create(ApiModule module, Provider<Context> contextProvider, Provider<Prefs> prefsProvider) {
    return new ApiModule_ProvideEndpointFactory(module, contextProvider, prefsProvider);
  }

  /** Proxies {@link ApiModule#provideEndpoint(Context, Prefs)}. */
  public static Endpoint proxyProvideEndpoint(ApiModule instance, Context context, Prefs prefs) {
    return instance.provideEndpoint(context, prefs);
  }
}
