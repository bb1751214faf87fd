/*
 * Builds RecentSearchTermProvider instances for Dagger. It holds one Provider per constructor
 * argument plus a MembersInjector. Each get() call creates a new provider object from freshly
 * obtained dependencies and then runs member injection on it. create is the static entry point
 * that wires the four collaborators into a factory.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecentSearchTermProvider_Factory implements Factory<RecentSearchTermProvider> {
  public final MembersInjector<RecentSearchTermProvider> recentSearchTermProviderMembersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public RecentSearchTermProvider_Factory(
      MembersInjector<RecentSearchTermProvider> recentSearchTermProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.recentSearchTermProviderMembersInjector = recentSearchTermProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public RecentSearchTermProvider get() {
    // Construction comes first so the constructor's arguments are in place before member injection
    // fills any injected fields or methods on the new object.
    return MembersInjectors.injectMembers(
        recentSearchTermProviderMembersInjector,
        new RecentSearchTermProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<RecentSearchTermProvider> create(
      MembersInjector<RecentSearchTermProvider> recentSearchTermProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new RecentSearchTermProvider_Factory(
        recentSearchTermProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
