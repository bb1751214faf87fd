/*
 * Produces StationsByGenreProvider instances for Dagger: each get() fetches a Context, a
 * RadioDeApi and an ErrorNotifier from the stored providers, passes them to the constructor, and
 * runs the members injector on the new object before handing it back.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByGenreProvider_Factory implements Factory<StationsByGenreProvider> {
  /**
   * Runs on each new instance after construction, so any further injection happens once the
   * constructor has set up the provider.
   */
  public final MembersInjector<StationsByGenreProvider>
      stationsByGenreProviderMembersInjector;

  /**
   * These providers are called anew on every get(), so whether the dependencies are shared depends
   * on their scope, not on this factory.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByGenreProvider_Factory(
      MembersInjector<StationsByGenreProvider> stationsByGenreProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByGenreProviderMembersInjector = stationsByGenreProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByGenreProvider get() {
    // Nothing is cached here: each call builds a new StationsByGenreProvider, and injectMembers
    // returns it after injecting its members.
    return MembersInjectors.injectMembers(
        stationsByGenreProviderMembersInjector,
        new StationsByGenreProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Static helper equivalent to the constructor that returns the new factory through the Factory
   * interface.
   */
  public static Factory<StationsByGenreProvider> create(
      MembersInjector<StationsByGenreProvider> stationsByGenreProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByGenreProvider_Factory(
        stationsByGenreProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
