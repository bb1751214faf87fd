/*
 * Builds an AuxiliaryApi by handing an OkHttpClient and a Gson instance to
 * ApiModule.provideExternalApi and returning the checked result. Unlike the Retrofit-based API
 * factories, it takes the client and converter directly rather than a prepared Retrofit builder or
 * timeout preferences.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import de.calteto.android.data.remote.api.AuxiliaryApi;

import okhttp3.OkHttpClient;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvideExternalApiFactory
    implements Provider<AuxiliaryApi> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  private ApiModule_ProvideExternalApiFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AuxiliaryApi get() {
    // The client and Gson are read from their providers on each call, so this factory keeps no
    // instance of its own.
    return provideExternalApi(module, clientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideExternalApiFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideExternalApiFactory(module, clientProvider, gsonProvider);
  }

  public static AuxiliaryApi provideExternalApi(
      ApiModule instance, OkHttpClient client, Gson gson) {
    AuxiliaryApi api = instance.provideExternalApi(client, gson);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
