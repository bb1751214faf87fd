/*
 * Supplies the meta-API RequestInterceptor by pulling a Context, the API key and the user agent
 * from their providers and passing them to ApiModule.provideMetaApiRequestInterceptor, which
 * builds a MetaApiRequestInterceptor. get() turns a null result into a NullPointerException, and
 * the static proxy calls the module directly without that check. No instance is kept here, so the
 * singleton scope of the binding has to come from how the factory is held.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.RequestInterceptor;

public final class ApiModule_ProvideMetaApiRequestInterceptorFactory implements Factory<RequestInterceptor> {
  public final ApiModule module;
  public final Provider<Context> contextProvider;
  public final Provider<String> apiKeyProvider;
  public final Provider<String> userAgentProvider;

  public ApiModule_ProvideMetaApiRequestInterceptorFactory(ApiModule module,
                                                           Provider<Context> contextProvider,
                                                           Provider<String> apiKeyProvider,
                                                           Provider<String> userAgentProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.apiKeyProvider = apiKeyProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public RequestInterceptor get() {
    // Arguments are fetched in the order context, key, user agent; because the user-agent binding
    // is unscoped, each call formats that string again.
    RequestInterceptor provided = module.provideMetaApiRequestInterceptor(contextProvider.get(), apiKeyProvider.get(), userAgentProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RequestInterceptor> create(ApiModule module,
                                                   Provider<Context> contextProvider,
                                                   Provider<String> apiKeyProvider,
                                                   Provider<String> userAgentProvider) {
    return new ApiModule_ProvideMetaApiRequestInterceptorFactory(module, contextProvider, apiKeyProvider, userAgentProvider);
  }

  /** Proxies {@link ApiModule#provideMetaApiRequestInterceptor(Context, String, String)}. */
  public static RequestInterceptor proxyProvideMetaApiRequestInterceptor(ApiModule instance,
                                                                         Context context,
                                                                         String apiKey,
                                                                         String userAgent) {
    return instance.provideMetaApiRequestInterceptor(context, apiKey, userAgent);
  }
}
