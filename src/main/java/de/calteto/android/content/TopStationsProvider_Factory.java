/*
 * Supplies TopStationsProvider objects to the dependency graph. create() wraps a members injector
 * and three providers in a factory. Each get() passes the context, API and error notifier, in the
 * order of the provider's @Inject constructor, which hands them to its superclass. It then applies
 * the members injector to the new object and returns it. The factory keeps no instance between
 * calls, so every get() yields a separate provider.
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
 * Builds a new TopStationsProvider on each get(); the three providers are queried every time.
 */
public final class TopStationsProvider_Factory implements Factory<TopStationsProvider> {
  public final MembersInjector<TopStationsProvider> topStationsProviderMembersInjector;

  public final Provider<Context> contextProvider;

  public final Provider<RadioDeApi> apiProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public TopStationsProvider_Factory(
      MembersInjector<TopStationsProvider> topStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.topStationsProviderMembersInjector = topStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public TopStationsProvider get() {
    // The constructor runs before member injection, so fields injected into the provider are still
    // unset during construction; the injected object is the one returned.
    return MembersInjectors.injectMembers(
        topStationsProviderMembersInjector,
        new TopStationsProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<TopStationsProvider> create(
      MembersInjector<TopStationsProvider> topStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new TopStationsProvider_Factory(
        topStationsProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
