/*
 * Produces the RequestInterceptor binding by reading a Context, an API key string, an enrich flag
 * and a user agent string from four providers and passing them to
 * ApiModule.provideRequestInterceptor on every get() call. The static proxy calls the same module
 * method with values the caller already holds.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

public final class ApiModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  public final ApiModule module;

  public final Provider<Context> contextProvider;

  public final Provider<String> apiKeyProvider;

  public final Provider<Boolean> enrichProvider;

  public final Provider<String> userAgentProvider;

  public ApiModule_ProvideRequestInterceptorFactory(ApiModule module,
      Provider<Context> contextProvider, Provider<String> apiKeyProvider,
      Provider<Boolean> enrichProvider, Provider<String> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.enrichProvider = enrichProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public RequestInterceptor get() {  
    // enrichProvider returns a Boolean that is unboxed into the module's boolean parameter, so a
    // null from that provider throws NullPointerException before the module runs.
    RequestInterceptor provided = module.provideRequestInterceptor(contextProvider.get(), apiKeyProvider.get(), enrichProvider.get(), userAgentProvider.get());
    // Rejects a null interceptor with NullPointerException, since the module method is not marked
    // nullable.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<RequestInterceptor> create(ApiModule module,
      Provider<Context> contextProvider, Provider<String> apiKeyProvider,
      Provider<Boolean> enrichProvider, Provider<String> userAgentProvider) {
    return new ApiModule_ProvideRequestInterceptorFactory(module, contextProvider, apiKeyProvider, enrichProvider, userAgentProvider);
  }

  /** Proxies {@link ApiModule#provideRequestInterceptor(Context, String, boolean, String)}. */
  public static RequestInterceptor proxyProvideRequestInterceptor(ApiModule instance, Context context, String apiKey, boolean enrich, String userAgent) {
    return instance.provideRequestInterceptor(context, apiKey, enrich, userAgent);
  }
}
