/*
 * Supplies StationsByTopicProvider objects to the dependency graph. create() wraps a members
 * injector and three providers in a factory. Each get() then builds the provider from a context,
 * an API and an error notifier, lets the members injector fill the new object's injected fields,
 * and returns it. The factory keeps no instance between calls, so any sharing of one provider is
 * up to the caller of get().
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

/**
 * Builds a new StationsByTopicProvider on each get(); the three providers are queried every time.
 */
public final class StationsByTopicProvider_Factory implements Factory<StationsByTopicProvider> {
  public final MembersInjector<StationsByTopicProvider> stationsByTopicProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public StationsByTopicProvider_Factory(
      MembersInjector<StationsByTopicProvider> stationsByTopicProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.stationsByTopicProviderMembersInjector = stationsByTopicProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public StationsByTopicProvider get() {
    // The constructor arguments are resolved first, and member injection runs only on the finished
    // object, so injected fields and methods are not yet set while the constructor runs.
    return MembersInjectors.injectMembers(
        stationsByTopicProviderMembersInjector,
        new StationsByTopicProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<StationsByTopicProvider> create(
      MembersInjector<StationsByTopicProvider> stationsByTopicProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new StationsByTopicProvider_Factory(
        stationsByTopicProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
