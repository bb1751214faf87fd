/*
 * Supplies the highlights-config RestAdapter by drawing a Client, a Converter and Prefs from their
 * providers and passing them to ApiModule.provideHighlighsApiConfigRestAdapter. The module reads
 * the back end switch from Prefs while building, so the endpoint is fixed per adapter. Because
 * this factory holds no cache, each get() yields a new adapter with a fresh pref read. A null
 * result raises NullPointerException in get(), while the static proxy calls the module directly
 * without that check.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;

import de.calteto.player.Prefs;

import javax.inject.Provider;

import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class ApiModule_ProvideHighlighsApiConfigRestAdapterFactory implements Factory<RestAdapter> {
  public final ApiModule module;
  public final Provider<Client> clientProvider;
  public final Provider<Converter> converterProvider;
  public final Provider<Prefs> prefsProvider;

  public ApiModule_ProvideHighlighsApiConfigRestAdapterFactory(ApiModule module,
                                                               Provider<Client> clientProvider,
                                                               Provider<Converter> converterProvider,
                                                               Provider<Prefs> prefsProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.converterProvider = converterProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public RestAdapter get() {
    // Providers are queried in the order client, converter, prefs on every call.
    RestAdapter provided = module.provideHighlighsApiConfigRestAdapter(clientProvider.get(), converterProvider.get(), prefsProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(ApiModule module,
                                            Provider<Client> clientProvider,
                                            Provider<Converter> converterProvider,
                                            Provider<Prefs> prefsProvider) {
    return new ApiModule_ProvideHighlighsApiConfigRestAdapterFactory(module, clientProvider, converterProvider, prefsProvider);
  }

  /** Proxies {@link ApiModule#provideHighlighsApiConfigRestAdapter(Client, Converter, Prefs)}. */
  public static RestAdapter proxyProvideHighlighsApiConfigRestAdapter(ApiModule instance,
                                                                      Client client,
                                                                      Converter converter,
                                                                      Prefs prefs) {
    // Skips the null check, so whatever the module returns reaches the caller unchanged.
    return instance.provideHighlighsApiConfigRestAdapter(client, converter, prefs);
  }
}
