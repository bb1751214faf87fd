/*
 * Supplies a CoreApi by passing a Retrofit builder and timeout preferences from two providers to
 * ApiModule.provideCoreApi, then running the result through
 * Preconditions.checkNotNullFromProvides. The instance get() and the static provideCoreApi share
 * that one path, so a caller that already holds concrete values can skip the providers.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.remote.api.CoreApi;

import retrofit2.Retrofit;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class ApiModule_ProvideCoreApiFactory implements Provider<CoreApi> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private ApiModule_ProvideCoreApiFactory(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CoreApi get() {
    // Both dependency providers are asked again on every get(), so whether the builder or
    // preferences are shared depends on how those providers were wrapped.
    return provideCoreApi(module, builderProvider.get(), preferencesProvider.get());
  }

  public static ApiModule_ProvideCoreApiFactory create(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new ApiModule_ProvideCoreApiFactory(module, builderProvider, preferencesProvider);
  }

  public static CoreApi provideCoreApi(
      ApiModule instance, Retrofit.Builder builder, TimeoutPreferences preferences) {
    CoreApi api = instance.provideCoreApi(builder, preferences);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
