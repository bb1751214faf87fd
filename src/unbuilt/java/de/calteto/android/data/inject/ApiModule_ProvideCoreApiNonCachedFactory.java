/*
 * Supplies a CoreApiNonCached from ApiModule.provideCoreApiNonCached, fed by a Retrofit builder
 * and timeout preferences read from providers and checked with
 * Preconditions.checkNotNullFromProvides. It takes the same two inputs as the CoreApi factory, and
 * the component hands both factories the same builder and preferences providers, so the two APIs
 * differ only in what the module does with them.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.remote.api.CoreApiNonCached;

import retrofit2.Retrofit;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class ApiModule_ProvideCoreApiNonCachedFactory
    implements Provider<CoreApiNonCached> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private ApiModule_ProvideCoreApiNonCachedFactory(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public CoreApiNonCached get() {
    // The dependencies are fetched from their providers each time get() is called, builder first
    // and preferences second, matching the static method's parameters.
    return provideCoreApiNonCached(module, builderProvider.get(), preferencesProvider.get());
  }

  public static ApiModule_ProvideCoreApiNonCachedFactory create(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new ApiModule_ProvideCoreApiNonCachedFactory(module, builderProvider, preferencesProvider);
  }

  public static CoreApiNonCached provideCoreApiNonCached(
      ApiModule instance, Retrofit.Builder builder, TimeoutPreferences preferences) {
    CoreApiNonCached api = instance.provideCoreApiNonCached(builder, preferences);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
