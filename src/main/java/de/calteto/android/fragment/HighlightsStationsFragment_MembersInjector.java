/*
 * Injects HighlightsStationsFragment together with the fields it inherits, taking one Dagger
 * provider per field. injectMembers fills them in a fixed order: the mTracker field seen through
 * BaseTrackingFragment, then the ad sequencer, the error notifier, mTracker again through the
 * fragment's own type, the now-playing provider, the mProvider field on StationListFragment, and
 * last the fragment's own mProvider. Two classes declare a field named mProvider with different
 * types, so casts pick which field each provider fills.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.HighlightsStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class HighlightsStationsFragment_MembersInjector
    implements MembersInjector<HighlightsStationsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Feeds the mProvider field declared on StationListFragment, which holds a
   * RecentlyListenedProvider.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  /**
   * Feeds the mProvider field declared on HighlightsStationsFragment, which hides the inherited
   * one of the same name.
   */
  public final Provider<HighlightsStationsProvider> mProvider2;

  public HighlightsStationsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<HighlightsStationsProvider> mProvider2) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mProvider2 = mProvider2;
  }

  public static MembersInjector<HighlightsStationsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<HighlightsStationsProvider> mProvider2) {
    return new HighlightsStationsFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mNowPlayingProvider,
        mProvider,
        mProvider2);
  }

  @Override
  public void injectMembers(HighlightsStationsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    // This is the field the fragment's fetch, subscribe and getModelObservable code reads.
    instance.mProvider = mProvider2.get();
  }

  /**
   * Sets only the fragment's own mProvider, leaving every inherited field as it is.
   */
  public static void injectMProvider(
      HighlightsStationsFragment instance, Provider<HighlightsStationsProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
