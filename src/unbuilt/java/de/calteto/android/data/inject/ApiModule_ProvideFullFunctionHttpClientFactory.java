/*
 * Produces an OkHttpClient from ApiModule.provideFullFunctionHttpClient, given another
 * OkHttpClient and a user-agent string from providers. In the component the input client is the
 * one built from timeout preferences and the string is the default user agent. The output feeds
 * the Retrofit builder, so this is the step that combines those two before any API is created.
 */
package de.calteto.android.data.inject;

import okhttp3.OkHttpClient;

import unnamed.Preconditions;
import unnamed.Provider;

public final class ApiModule_ProvideFullFunctionHttpClientFactory
    implements Provider<OkHttpClient> {
  private final ApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<String> userAgentProvider;

  private ApiModule_ProvideFullFunctionHttpClientFactory(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> userAgentProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.userAgentProvider = userAgentProvider;
  }

  @Override
  public OkHttpClient get() {
    // Asks the base client provider and the user-agent provider on every call before delegating to
    // the static method.
    return provideFullFunctionHttpClient(module, clientProvider.get(), userAgentProvider.get());
  }

  public static ApiModule_ProvideFullFunctionHttpClientFactory create(
      ApiModule module,
      Provider<OkHttpClient> clientProvider,
      Provider<String> userAgentProvider) {
    return new ApiModule_ProvideFullFunctionHttpClientFactory(module, clientProvider, userAgentProvider);
  }

  public static OkHttpClient provideFullFunctionHttpClient(
      ApiModule instance, OkHttpClient client, String userAgent) {
    OkHttpClient fullFunctionClient = instance.provideFullFunctionHttpClient(client, userAgent);
    Preconditions.checkNotNullFromProvides(fullFunctionClient);
    return fullFunctionClient;
  }
}
