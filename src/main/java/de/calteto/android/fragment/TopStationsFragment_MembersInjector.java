/*
 * Fills the fields of a TopStationsFragment from six providers, covering fields declared on the
 * fragment itself and on its superclasses. Two fields share the name mProvider. The one on
 * StationListFragment receives a RecentlyListenedProvider, and the one on TopStationsFragment
 * receives a TopStationsProvider, which is why the provider fields here are named mProvider and
 * mProvider2. The static injectMProvider sets only the TopStationsFragment field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.TopStationsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class TopStationsFragment_MembersInjector
    implements MembersInjector<TopStationsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> mProvider;

  public final Provider<TopStationsProvider> mProvider2;

  public TopStationsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<TopStationsProvider> mProvider2) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mProvider2 = mProvider2;
  }

  public static MembersInjector<TopStationsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<TopStationsProvider> mProvider2) {
    return new TopStationsFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mNowPlayingProvider,
        mProvider,
        mProvider2);
  }

  @Override
  public void injectMembers(TopStationsFragment instance) {
    // Null is refused up front, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // A second get() fills mTracker as seen from TopStationsFragment's type. The cast line above
    // fills it as seen from BaseTrackingFragment, and the two are different fields only if a class
    // in between redeclares it.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    // Without a cast this resolves to TopStationsFragment's own mProvider, which hides the
    // StationListFragment field set on the line above.
    instance.mProvider = mProvider2.get();
  }

  /**
   * Touches only the subclass field; the StationListFragment field of the same name keeps its
   * value.
   */
  public static void injectMProvider(
      TopStationsFragment instance, Provider<TopStationsProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
