/*
 * Sets the fields of a MySongsFragment from four Dagger Providers: the tracker, ad sequencer and
 * error notifier of the parent classes, then the bookmark provider. Each injectMembers call asks
 * every Provider for a value through get().
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class MySongsFragment_MembersInjector implements MembersInjector<MySongsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  /**
   * Feeds mBookmarksProvider, which the fragment reads in subscribe and fetch.
   */
  public final Provider<BookmarkProvider> mBookmarksProvider;

  public MySongsFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<BookmarkProvider> mBookmarksProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mBookmarksProvider = mBookmarksProvider;
  }

  public static MembersInjector<MySongsFragment> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<BookmarkProvider> mBookmarksProvider) {
    return new MySongsFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mBookmarksProvider);
  }

  @Override
  public void injectMembers(MySongsFragment instance) {
    // Null is rejected before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Assigns the mTracker visible from MySongsFragment, calling get() again rather than reusing
    // the value from the cast above.
    instance.mTracker = mTrackerProvider.get();
    instance.mBookmarksProvider = mBookmarksProvider.get();
  }
}
