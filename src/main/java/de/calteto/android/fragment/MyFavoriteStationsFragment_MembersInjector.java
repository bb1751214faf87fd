/*
 * Fills the injectable fields of a MyFavoriteStationsFragment from Dagger Providers, parent-class
 * fields first and the fragment's own BookmarkProvider last. The Providers are stored once at
 * construction, and every injectMembers call asks each of them for a fresh value with get().
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class MyFavoriteStationsFragment_MembersInjector implements MembersInjector<MyFavoriteStationsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Feeds the RecentlyListenedProvider field declared in StationListFragment, not the fragment's
   * own mProvider.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  /**
   * Feeds the BookmarkProvider mProvider declared in MyFavoriteStationsFragment, which hides the
   * parent field of the same name.
   */
  public final Provider<BookmarkProvider> mProvider2;

  public MyFavoriteStationsFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<BookmarkProvider> mProvider2) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mProvider2 = mProvider2;
  }

  public static MembersInjector<MyFavoriteStationsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<BookmarkProvider> mProvider2) {
    return new MyFavoriteStationsFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mNowPlayingProvider, mProvider, mProvider2);
  }

  @Override
  public void injectMembers(MyFavoriteStationsFragment instance) {
    // Null is rejected before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Without a cast this assigns the mTracker visible from MyFavoriteStationsFragment, calling
    // get() again rather than reusing the earlier value.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    // The cast on the line above reaches the hidden parent mProvider; this uncast line sets the
    // BookmarkProvider field, so both fields receive a value.
    instance.mProvider = mProvider2.get();
  }

  /**
   * Sets only the BookmarkProvider field and leaves every other field as it is.
   */
  public static void injectMProvider(MyFavoriteStationsFragment instance, Provider<BookmarkProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
