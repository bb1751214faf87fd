/*
 * Creates StationsByFacetsProvider instances for Dagger: on each get() it takes a Context, a
 * RadioDeApi and an ErrorNotifier from the providers given to it, constructs the provider with
 * them, then runs the members injector on the object and returns it.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByFacetsProvider_Factory implements Factory<StationsByFacetsProvider> {
  /**
   * Used after the constructor call, so members injection always sees a fully constructed
   * provider.
   */
  public final MembersInjector<StationsByFacetsProvider>
      stationsByFacetsProviderMembersInjector;

  /**
   * Like the two providers below, this is asked for a value on every get(); whether the same
   * object comes back depends on its scope.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByFacetsProvider_Factory(
      MembersInjector<StationsByFacetsProvider> stationsByFacetsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByFacetsProviderMembersInjector = stationsByFacetsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByFacetsProvider get() {
    // Every call constructs a new StationsByFacetsProvider; injectMembers hands back that same
    // object after injecting its members.
    return MembersInjectors.injectMembers(
        stationsByFacetsProviderMembersInjector,
        new StationsByFacetsProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Static creation method that forwards its four arguments to the constructor and returns the
   * factory as a Factory.
   */
  public static Factory<StationsByFacetsProvider> create(
      MembersInjector<StationsByFacetsProvider> stationsByFacetsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByFacetsProvider_Factory(
        stationsByFacetsProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
