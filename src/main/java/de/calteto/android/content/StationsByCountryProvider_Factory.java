/*
 * Builds StationsByCountryProvider objects for Dagger: get() pulls a Context, a RadioDeApi and an
 * ErrorNotifier from the providers stored at construction, hands them to the constructor in that
 * order, and passes the result through the members injector before returning it.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByCountryProvider_Factory implements
    Factory<StationsByCountryProvider> {
  /**
   * Applied to each newly constructed instance, so any field or method injection runs after the
   * constructor has finished.
   */
  public final MembersInjector<StationsByCountryProvider>
      stationsByCountryProviderMembersInjector;

  /**
   * The three providers are read fresh on each get(); sharing of the returned dependencies rests
   * on their scoping, not on this factory.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByCountryProvider_Factory(
      MembersInjector<StationsByCountryProvider> stationsByCountryProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByCountryProviderMembersInjector = stationsByCountryProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByCountryProvider get() {
    // No caching happens here, so every call yields a new StationsByCountryProvider, which
    // injectMembers returns after injecting it.
    return MembersInjectors.injectMembers(
        stationsByCountryProviderMembersInjector,
        new StationsByCountryProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Static helper with the same arguments as the constructor, returning the factory typed as
   * Factory.
   */
  public static Factory<StationsByCountryProvider> create(
      MembersInjector<StationsByCountryProvider> stationsByCountryProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByCountryProvider_Factory(
        stationsByCountryProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
