/*
 * Builds RecentlyListenedProvider instances for Dagger. It stores one Provider per constructor
 * argument and a MembersInjector. Each get() constructs a new RecentlyListenedProvider from the
 * values those providers return at that moment, then applies member injection before handing it
 * back. create wraps the same four arguments in a new factory.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecentlyListenedProvider_Factory
    implements Factory<RecentlyListenedProvider> {
  public final MembersInjector<RecentlyListenedProvider> recentlyListenedProviderMembersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public RecentlyListenedProvider_Factory(
      MembersInjector<RecentlyListenedProvider> recentlyListenedProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.recentlyListenedProviderMembersInjector = recentlyListenedProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public RecentlyListenedProvider get() {
    // Dependencies are fetched from their providers on every call, so the scope of each provider
    // decides whether instances share a context, API or notifier.
    return MembersInjectors.injectMembers(
        recentlyListenedProviderMembersInjector,
        new RecentlyListenedProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<RecentlyListenedProvider> create(
      MembersInjector<RecentlyListenedProvider> recentlyListenedProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new RecentlyListenedProvider_Factory(
        recentlyListenedProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
