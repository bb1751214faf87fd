/*
 * Creates the base OkHttpClient through ApiModule.provideHttpClient, with the timeout preferences
 * provider as its only input. In the component this client is used twice: it is wrapped by the
 * full-function client factory for the Retrofit APIs, and it is passed as-is to the cache data
 * source factory.
 */
package de.calteto.android.data.inject;

import okhttp3.OkHttpClient;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class ApiModule_ProvideHttpClientFactory implements Provider<OkHttpClient> {
  private final ApiModule module;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private ApiModule_ProvideHttpClientFactory(
      ApiModule module, Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public OkHttpClient get() {
    // Preferences are resolved on every get(), so each call uses whatever the preferences provider
    // returns at that moment.
    return provideHttpClient(module, preferencesProvider.get());
  }

  public static ApiModule_ProvideHttpClientFactory create(
      ApiModule module, Provider<TimeoutPreferences> preferencesProvider) {
    return new ApiModule_ProvideHttpClientFactory(module, preferencesProvider);
  }

  public static OkHttpClient provideHttpClient(
      ApiModule instance, TimeoutPreferences preferences) {
    OkHttpClient client = instance.provideHttpClient(preferences);
    Preconditions.checkNotNullFromProvides(client);
    return client;
  }
}
