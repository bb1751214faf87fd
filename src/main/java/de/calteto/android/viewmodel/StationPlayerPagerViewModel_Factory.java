/*
 * Dagger factory for StationPlayerPagerViewModel. It stores one Provider for each of the six
 * constructor arguments and resolves all of them on each get() call. create() only wraps the
 * constructor, and get() does no caching of its own. Each call therefore builds a separate view
 * model with its own subject, its own playback-state subject and no active subscription until
 * bind() is called.
 */
package de.calteto.android.viewmodel;

import dagger.internal.Factory;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.EditorPickStationsFullObjectProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.player.Prefs;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class StationPlayerPagerViewModel_Factory implements Factory<StationPlayerPagerViewModel> {
  public final Provider<RecentlyListenedProvider> recentlyListenedProvider;
  public final Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider;
  public final Provider<StationProvider> stationProvider;
  public final Provider<BookmarkProvider> bookmarkProvider;
  public final Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider;
  public final Provider<Prefs> prefsProvider;

  public StationPlayerPagerViewModel_Factory(
      Provider<RecentlyListenedProvider> recentlyListenedProvider,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider,
      Provider<StationProvider> stationProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider,
      Provider<Prefs> prefsProvider) {
    this.recentlyListenedProvider = recentlyListenedProvider;
    this.editorPickStationsProvider = editorPickStationsProvider;
    this.stationProvider = stationProvider;
    this.bookmarkProvider = bookmarkProvider;
    this.nowPlayingByStationsProvider = nowPlayingByStationsProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public StationPlayerPagerViewModel get() {
    // The constructor reads the last played station from the Prefs value straight away to seed the
    // playback-state subject. Every get() call therefore touches preferences, and the order of the
    // arguments must match the constructor's.
    return new StationPlayerPagerViewModel(recentlyListenedProvider.get(), editorPickStationsProvider.get(), stationProvider.get(), bookmarkProvider.get(), nowPlayingByStationsProvider.get(), prefsProvider.get());
  }

  /**
   * Takes the providers in the same order as the constructor and returns them as a Factory, so
   * callers depend only on the interface.
   */
  public static Factory<StationPlayerPagerViewModel> create(
      Provider<RecentlyListenedProvider> recentlyListenedProvider,
      Provider<EditorPickStationsFullObjectProvider> editorPickStationsProvider,
      Provider<StationProvider> stationProvider,
      Provider<BookmarkProvider> bookmarkProvider,
      Provider<NowPlayingByStationsProvider> nowPlayingByStationsProvider,
      Provider<Prefs> prefsProvider) {
    return new StationPlayerPagerViewModel_Factory(recentlyListenedProvider, editorPickStationsProvider, stationProvider, bookmarkProvider, nowPlayingByStationsProvider, prefsProvider);
  }
}
