/*
 * Supplies a RelayAdminApi by passing a Retrofit builder and timeout preferences to
 * ApiModule.provideRelayAdminApi and running the result through
 * Preconditions.checkNotNullFromProvides. The static method holds the whole path so it can be
 * called with concrete values, while get() resolves both providers first. Its shape matches the
 * CoreApi and GrzApi factories.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.remote.api.RelayAdminApi;

import retrofit2.Retrofit;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class ApiModule_ProvideRelayAdminApiFactory
    implements Provider<RelayAdminApi> {
  private final ApiModule module;

  private final Provider<Retrofit.Builder> builderProvider;

  private final Provider<TimeoutPreferences> preferencesProvider;

  private ApiModule_ProvideRelayAdminApiFactory(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    this.module = module;
    this.builderProvider = builderProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RelayAdminApi get() {
    // Both providers are invoked each time, in the order the static method's parameters expect,
    // before the module is asked for the API.
    return provideRelayAdminApi(module, builderProvider.get(), preferencesProvider.get());
  }

  public static ApiModule_ProvideRelayAdminApiFactory create(
      ApiModule module,
      Provider<Retrofit.Builder> builderProvider,
      Provider<TimeoutPreferences> preferencesProvider) {
    return new ApiModule_ProvideRelayAdminApiFactory(module, builderProvider, preferencesProvider);
  }

  public static RelayAdminApi provideRelayAdminApi(
      ApiModule instance, Retrofit.Builder builder, TimeoutPreferences preferences) {
    RelayAdminApi api = instance.provideRelayAdminApi(builder, preferences);
    Preconditions.checkNotNullFromProvides(api);
    return api;
  }
}
