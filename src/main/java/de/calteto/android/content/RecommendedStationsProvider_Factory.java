/*
 * Builds RecommendedStationsProvider instances for Dagger. It keeps the context, API and
 * error-notifier providers plus a MembersInjector. Each get() builds a fresh instance from current
 * provider values and runs member injection on it before returning it. create builds the factory
 * from the same four arguments.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecommendedStationsProvider_Factory
    implements Factory<RecommendedStationsProvider> {
  public final MembersInjector<RecommendedStationsProvider>
      recommendedStationsProviderMembersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public RecommendedStationsProvider_Factory(
      MembersInjector<RecommendedStationsProvider> recommendedStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.recommendedStationsProviderMembersInjector = recommendedStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public RecommendedStationsProvider get() {
    // Member injection runs on the already constructed object, so the constructor's arguments are
    // in place before any injected fields or methods are set.
    return MembersInjectors.injectMembers(
        recommendedStationsProviderMembersInjector,
        new RecommendedStationsProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<RecommendedStationsProvider> create(
      MembersInjector<RecommendedStationsProvider> recommendedStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new RecommendedStationsProvider_Factory(
        recommendedStationsProviderMembersInjector,
        contextProvider,
        apiProvider,
        errorNotifierProvider);
  }
}
