/*
 * Builds RecentlyListenedFullObjectProvider instances for Dagger. It keeps providers for the
 * context, API and error notifier together with a MembersInjector. Every get() builds a new
 * provider instance from current dependency values before applying member injection. The static
 * create method is how the wiring code obtains the factory.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecentlyListenedFullObjectProvider_Factory
    implements Factory<RecentlyListenedFullObjectProvider> {
  public final MembersInjector<RecentlyListenedFullObjectProvider>
      recentlyListenedFullObjectProviderMembersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public RecentlyListenedFullObjectProvider_Factory(
      MembersInjector<RecentlyListenedFullObjectProvider>
          recentlyListenedFullObjectProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.recentlyListenedFullObjectProviderMembersInjector =
        recentlyListenedFullObjectProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public RecentlyListenedFullObjectProvider get() {
    // The new object is fully constructed before injectMembers runs, so any injected members are
    // set after the constructor has finished.
    return MembersInjectors.injectMembers(
        recentlyListenedFullObjectProviderMembersInjector,
        new RecentlyListenedFullObjectProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<RecentlyListenedFullObjectProvider> create(
      MembersInjector<RecentlyListenedFullObjectProvider>
          recentlyListenedFullObjectProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    // Each argument is stored as given; the providers are not called until get() runs.
    return new RecentlyListenedFullObjectProvider_Factory(
        recentlyListenedFullObjectProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
