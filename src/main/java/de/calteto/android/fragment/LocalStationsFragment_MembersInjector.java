/*
 * Fills a LocalStationsFragment from six stored Providers. Two of them feed fields that are both
 * named mProvider. The RecentlyListenedProvider goes through a cast into the field declared on
 * StationListFragment. The LocalStationsProvider goes into the field declared on
 * LocalStationsFragment, which hides the parent one. The tracker provider is asked twice, once for
 * each view of its field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.LocalStationsProvider;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class LocalStationsFragment_MembersInjector implements MembersInjector<LocalStationsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Named mProvider to match the StationListFragment field it feeds, not the subclass field.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  /**
   * Feeds the LocalStationsFragment.mProvider field that fetch and subscribe use.
   */
  public final Provider<LocalStationsProvider> mProvider2;

  public LocalStationsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<LocalStationsProvider> mProvider2) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mProvider2 = mProvider2;
  }

  public static MembersInjector<LocalStationsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<LocalStationsProvider> mProvider2) {
    return new LocalStationsFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mNowPlayingProvider, mProvider, mProvider2);
  }

  @Override
  public void injectMembers(LocalStationsFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    // Without a cast this assignment resolves to the subclass field. The LocalStationsProvider
    // therefore lands where LocalStationsFragment reads it, and the parent field keeps the
    // RecentlyListenedProvider.
    instance.mProvider = mProvider2.get();
  }

  /**
   * Sets only the subclass mProvider; the StationListFragment field of the same name is left as it
   * was.
   */
  public static void injectMProvider(LocalStationsFragment instance,
      Provider<LocalStationsProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
