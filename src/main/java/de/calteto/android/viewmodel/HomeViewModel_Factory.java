/*
 * Builds HomeViewModel instances for Dagger from five javax.inject Providers, one for each
 * constructor argument. The providers are stored once, through the constructor or create. Each
 * get() call resolves all of them again and makes a new HomeViewModel; whether dependencies are
 * shared between calls depends only on what the providers return.
 */
package de.calteto.android.viewmodel;

import android.content.Context;

import dagger.internal.Factory;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;

import javax.inject.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  public final Provider<Context> contextProvider;

  public final Provider<BookmarkProvider> bookmarksProvider;

  public final Provider<RecentlyListenedProvider> recentsProvider;

  public final Provider<RecommendedStationsProvider> recommendedProvider;

  public final Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider;

  public HomeViewModel_Factory(
      Provider<Context> contextProvider,
      Provider<BookmarkProvider> bookmarksProvider,
      Provider<RecentlyListenedProvider> recentsProvider,
      Provider<RecommendedStationsProvider> recommendedProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider) {
    this.contextProvider = contextProvider;
    this.bookmarksProvider = bookmarksProvider;
    this.recentsProvider = recentsProvider;
    this.recommendedProvider = recommendedProvider;
    this.nowPlayingByStationsProvider = nowPlayingByStationsProvider;
  }

  @Override
  public HomeViewModel get() {
    // Arguments follow the HomeViewModel constructor's order: context, bookmarks, recents,
    // recommended, then now-playing-by-stations. Each provider is resolved here, once per view
    // model.
    return new HomeViewModel(
        contextProvider.get(),
        bookmarksProvider.get(),
        recentsProvider.get(),
        recommendedProvider.get(),
        nowPlayingByStationsProvider.get());
  }

  /**
   * Static entry point that does the same as the constructor but returns the result typed as the
   * Factory interface.
   */
  public static Factory<HomeViewModel> create(
      Provider<Context> contextProvider,
      Provider<BookmarkProvider> bookmarksProvider,
      Provider<RecentlyListenedProvider> recentsProvider,
      Provider<RecommendedStationsProvider> recommendedProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider) {
    return new HomeViewModel_Factory(
        contextProvider,
        bookmarksProvider,
        recentsProvider,
        recommendedProvider,
        nowPlayingByStationsProvider);
  }
}
