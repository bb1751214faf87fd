/*
 * Provides the Retrofit.Builder from ApiModule.provideRetrofitBuilder, fed by an OkHttpClient and
 * a Gson instance. In the component the client comes from the full-function HTTP client provider
 * rather than the base client, so every API built from this builder uses the client made from the
 * base client and the default user agent. The same builder provider is shared by the CoreApi and
 * CoreApiNonCached factories.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvideRetrofitBuilderFactory
    implements Provider<Retrofit.Builder> {
  private final ApiModule module;

  /**
   * The component passes the full-function client provider here, not the base client provider.
   */
  private final Provider<OkHttpClient> fullFunctionClientProvider;

  private final Provider<Gson> gsonProvider;

  private ApiModule_ProvideRetrofitBuilderFactory(
      ApiModule module,
      Provider<OkHttpClient> fullFunctionClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.fullFunctionClientProvider = fullFunctionClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit.Builder get() {
    return provideRetrofitBuilder(module, fullFunctionClientProvider.get(), gsonProvider.get());
  }

  public static ApiModule_ProvideRetrofitBuilderFactory create(
      ApiModule module,
      Provider<OkHttpClient> fullFunctionClientProvider,
      Provider<Gson> gsonProvider) {
    return new ApiModule_ProvideRetrofitBuilderFactory(
        module, fullFunctionClientProvider, gsonProvider);
  }

  public static Retrofit.Builder provideRetrofitBuilder(
      ApiModule instance, OkHttpClient client, Gson gson) {
    Retrofit.Builder builder = instance.provideRetrofitBuilder(client, gson);
    Preconditions.checkNotNullFromProvides(builder);
    return builder;
  }
}
