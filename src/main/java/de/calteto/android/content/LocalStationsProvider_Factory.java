/*
 * Dagger factory for LocalStationsProvider. Each get() resolves the context, API client and error
 * notifier from their providers and constructs a new provider with them. It then runs the members
 * injector on that instance before returning it. create() only wraps the given providers in a new
 * factory, so no dependency is resolved until get() is called.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class LocalStationsProvider_Factory implements Factory<LocalStationsProvider> {
  /**
   * Applies field and method injection to each new instance after its constructor has run.
   */
  public final MembersInjector<LocalStationsProvider> localStationsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public LocalStationsProvider_Factory(
      MembersInjector<LocalStationsProvider> localStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.localStationsProviderMembersInjector = localStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public LocalStationsProvider get() {
    // Nothing is cached, so each call returns a distinct, freshly injected instance.
    return MembersInjectors.injectMembers(
        localStationsProviderMembersInjector,
        new LocalStationsProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<LocalStationsProvider> create(
      MembersInjector<LocalStationsProvider> localStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new LocalStationsProvider_Factory(
        localStationsProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
