/*
 * Injects a PlaylistFragment from five Dagger Providers: the tracker, ad sequencer and error
 * notifier of the base classes, the inherited bookmark provider, then the fragment's own
 * CurrentlyPlayingSongsProvider. Every injectMembers call pulls a fresh value from each Provider
 * with get(), and create only wraps the constructor.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.CurrentlyPlayingSongsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class PlaylistFragment_MembersInjector implements MembersInjector<PlaylistFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  /**
   * Feeds the inherited mBookmarksProvider field.
   */
  public final Provider<BookmarkProvider> mBookmarksProvider;

  /**
   * Feeds the fragment's own mProvider, which subscribe and fetch use.
   */
  public final Provider<CurrentlyPlayingSongsProvider> mProvider;

  public PlaylistFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<BookmarkProvider> mBookmarksProvider,
      Provider<CurrentlyPlayingSongsProvider> mProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mBookmarksProvider = mBookmarksProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<PlaylistFragment> create(Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<BookmarkProvider> mBookmarksProvider,
      Provider<CurrentlyPlayingSongsProvider> mProvider) {
    return new PlaylistFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mBookmarksProvider, mProvider);
  }

  @Override
  public void injectMembers(PlaylistFragment instance) {
    // Null is rejected before any Provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Assigns the mTracker visible from PlaylistFragment, with a second get() call.
    instance.mTracker = mTrackerProvider.get();
    instance.mBookmarksProvider = mBookmarksProvider.get();
    // Set last, after all the inherited fields.
    instance.mProvider = mProvider.get();
  }

  /**
   * Sets only mProvider and leaves the other fields untouched.
   */
  public static void injectMProvider(PlaylistFragment instance, Provider<CurrentlyPlayingSongsProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
