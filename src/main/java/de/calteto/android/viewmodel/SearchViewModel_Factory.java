/*
 * Dagger factory for SearchViewModel. It keeps one Provider for each constructor argument. Each
 * get() call asks all three providers for a value and runs the constructor, so every call yields a
 * new view model. create() is a static shorthand for the constructor.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.SearchProvider;

import javax.inject.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  public final Provider<Context> conProvider;
  public final Provider<SearchProvider> searchProvider;
  public final Provider<NowPlayingByStationsProvider> nowPlayingProvider;

  public SearchViewModel_Factory(Provider<Context> conProvider,
                                 Provider<SearchProvider> searchProvider,
                                 Provider<NowPlayingByStationsProvider> nowPlayingProvider) {
    this.conProvider = conProvider;
    this.searchProvider = searchProvider;
    this.nowPlayingProvider = nowPlayingProvider;
  }

  @Override
  public SearchViewModel get() {
    // Arguments are passed in constructor order: context, search provider, now-playing provider.
    return new SearchViewModel(conProvider.get(), searchProvider.get(), nowPlayingProvider.get());
  }

  public static Factory<SearchViewModel> create(
          Provider<Context> conProvider,
          Provider<SearchProvider> searchProvider,
          Provider<NowPlayingByStationsProvider> nowPlayingProvider) {
    return new SearchViewModel_Factory(conProvider, searchProvider, nowPlayingProvider);
  }
}
