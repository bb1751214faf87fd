/*
 * Supplies the Retrofit Client by passing an OkHttpClient from its provider to
 * ApiModule.provideClient, which adds a response interceptor and wraps it; get() rejects a null
 * result with a NullPointerException, while the static proxy calls the module directly without
 * that check.
 */
package de.calteto.android.di.modules;

import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.client.Client;

public final class ApiModule_ProvideClientFactory implements Factory<Client> {
  public final ApiModule module;
  public final Provider<OkHttpClient> clientProvider;

  public ApiModule_ProvideClientFactory(ApiModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Client get() {
    // This factory holds no cached instance, so each get() runs provideClient again.
    Client provided = module.provideClient(clientProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Client> create(ApiModule module, Provider<OkHttpClient> clientProvider) {
    return new ApiModule_ProvideClientFactory(module, clientProvider);
  }

  /** Proxies {@link ApiModule#provideClient(OkHttpClient)}. */
  public static Client proxyProvideClient(ApiModule instance, OkHttpClient client) {
    return instance.provideClient(client);
  }
}
