/*
 * Dagger factory that builds SearchProvider instances. get() asks each of the three providers for
 * its current value and passes them to the constructor. It then hands the new object to the
 * members injector before returning it. create() is a static wrapper around the constructor.
 */
package de.calteto.android.content;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SearchProvider_Factory implements Factory<SearchProvider> {
  /**
   * Applied to every new SearchProvider right after construction through
   * MembersInjectors.injectMembers.
   */
  public final MembersInjector<SearchProvider> searchProviderMembersInjector;
  public final Provider<Context> contextProvider;
  public final Provider<RadioDeApi> apiProvider;
  public final Provider<ErrorNotifier> errorNotifierProvider;

  public SearchProvider_Factory(
      MembersInjector<SearchProvider> searchProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.searchProviderMembersInjector = searchProviderMembersInjector;
    this.contextProvider = contextProvider;
    this.apiProvider = apiProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  @Override
  public SearchProvider get() {
    return MembersInjectors.injectMembers(
        searchProviderMembersInjector,
        new SearchProvider(contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()));
  }

  public static Factory<SearchProvider> create(
      MembersInjector<SearchProvider> searchProviderMembersInjector,
      Provider<Context> contextProvider,
      Provider<RadioDeApi> apiProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new SearchProvider_Factory(searchProviderMembersInjector, contextProvider, apiProvider, errorNotifierProvider);
  }
}
