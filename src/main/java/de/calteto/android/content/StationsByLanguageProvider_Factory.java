/*
 * Gives Dagger new StationsByLanguageProvider objects: get() obtains a Context, a RadioDeApi and
 * an ErrorNotifier from the providers set at construction, builds the provider with them in that
 * order, and applies the members injector to the result before returning it.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByLanguageProvider_Factory implements
    Factory<StationsByLanguageProvider> {
  /**
   * Applied once the constructor returns, so any member injection operates on a fully constructed
   * provider.
   */
  public final MembersInjector<StationsByLanguageProvider>
      stationsByLanguageProviderMembersInjector;

  /**
   * Queried on every get() together with the other two providers, so whether dependencies are
   * reused depends on how they are scoped.
   */
  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByLanguageProvider_Factory(
      MembersInjector<StationsByLanguageProvider> stationsByLanguageProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByLanguageProviderMembersInjector = stationsByLanguageProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByLanguageProvider get() {
    // Each call makes a new StationsByLanguageProvider, and injectMembers returns that same
    // instance after its members are injected.
    return MembersInjectors.injectMembers(
        stationsByLanguageProviderMembersInjector,
        new StationsByLanguageProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Static entry point that passes its arguments straight to the constructor and returns the
   * factory typed as Factory.
   */
  public static Factory<StationsByLanguageProvider> create(
      MembersInjector<StationsByLanguageProvider> stationsByLanguageProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByLanguageProvider_Factory(
        stationsByLanguageProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
