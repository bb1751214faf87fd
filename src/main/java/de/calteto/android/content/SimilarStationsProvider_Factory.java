/*
 * Dagger factory for SimilarStationsProvider. get() builds a new provider from the current
 * context, API and error notifier values. It then applies the members injector before returning
 * the instance. create() is a static shortcut to the constructor, and the factory itself keeps
 * only the four injected dependencies.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SimilarStationsProvider_Factory implements Factory<SimilarStationsProvider> {
  /**
   * Run on each new instance right after construction through MembersInjectors.injectMembers.
   */
  public final MembersInjector<SimilarStationsProvider> similarStationsProviderMembersInjector;
  /**
   * get() calls these providers again on every call, so each new instance receives their current
   * values.
   */
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public SimilarStationsProvider_Factory(
      MembersInjector<SimilarStationsProvider> similarStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.similarStationsProviderMembersInjector = similarStationsProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public SimilarStationsProvider get() {
    return MembersInjectors.injectMembers(
        similarStationsProviderMembersInjector,
        new SimilarStationsProvider(
            contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  /**
   * Same as calling the constructor, but returns the result typed as the Factory interface.
   */
  public static Factory<SimilarStationsProvider> create(
      MembersInjector<SimilarStationsProvider> similarStationsProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new SimilarStationsProvider_Factory(similarStationsProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
