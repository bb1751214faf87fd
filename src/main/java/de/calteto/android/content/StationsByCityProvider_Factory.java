/*
 * Supplies Dagger with StationsByCityProvider instances: each get() reads a Context, a RadioDeApi
 * and an ErrorNotifier from the providers passed in at construction, calls the provider's
 * constructor with them, then runs the members injector on the new object before returning it.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByCityProvider_Factory implements Factory<StationsByCityProvider> {
  /**
   * Runs after construction, so any injection beyond the constructor arguments is applied to a
   * fully built instance.
   */
  public final MembersInjector<StationsByCityProvider>
      stationsByCityProviderMembersInjector;

  /**
   * Each Provider is queried again on every get(), so whether dependencies are shared depends on
   * how these providers are scoped.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByCityProvider_Factory(
      MembersInjector<StationsByCityProvider> stationsByCityProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByCityProviderMembersInjector = stationsByCityProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByCityProvider get() {
    // A new StationsByCityProvider is built on each call, and injectMembers returns that same
    // instance once its members are set.
    return MembersInjectors.injectMembers(
        stationsByCityProviderMembersInjector,
        new StationsByCityProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Static entry point that does the same as the constructor but exposes the result only as the
   * Factory interface.
   */
  public static Factory<StationsByCityProvider> create(
      MembersInjector<StationsByCityProvider> stationsByCityProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByCityProvider_Factory(
        stationsByCityProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
