/*
 * Supplies a GrzApi from ApiModule.provideGrzApi using a Retrofit builder and timeout preferences
 * taken from providers, returning the value only after Preconditions.checkNotNullFromProvides has
 * seen it. Its inputs match those of the CoreApi and RelayAdminApi factories, so it can be handed
 * the same builder and preferences providers.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.remote.api.GrzApi;

import retrofit2.Retrofit;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class ApiModule_ProvideGrzApiFactory implements Provider<GrzApi> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private ApiModule_ProvideGrzApiFactory(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public GrzApi get() {
    // The static provideGrzApi is the single path; get() only resolves the two providers first.
    return provideGrzApi(module, builderProvider.get(), preferencesProvider.get());
  }

  public static ApiModule_ProvideGrzApiFactory create(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new ApiModule_ProvideGrzApiFactory(module, builderProvider, preferencesProvider);
  }

  public static GrzApi provideGrzApi(
      ApiModule instance, Retrofit.Builder builder, TimeoutPreferences preferences) {
    GrzApi api = instance.provideGrzApi(builder, preferences);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
