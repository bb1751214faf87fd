/*
 * Dagger MembersInjector for StationsByTopicFragment that covers the inherited fields plus the
 * topic provider. injectMembers first fills the base fields. It then writes the
 * RecentlyListenedProvider through a StationListFragment cast, and finally writes the
 * StationsByTopicProvider into the subclass's own mProvider. Because two fields share that name,
 * the cast and the order together decide which field receives which provider. injectMProvider sets
 * only the topic field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByTopicProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByTopicFragment_MembersInjector
        implements MembersInjector<StationsByTopicFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Feeds the mProvider field that is seen through StationListFragment, not the subclass field of
   * the same name.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  /**
   * Feeds the StationsByTopicProvider field declared on StationsByTopicFragment, which fetch and
   * getModelObservable depend on.
   */
  public final Provider<StationsByTopicProvider> mStationsByTopicProvider;

  public StationsByTopicFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<StationsByTopicProvider> mStationsByTopicProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
    this.mStationsByTopicProvider = mStationsByTopicProvider;
  }

  public static MembersInjector<StationsByTopicFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider,
      Provider<StationsByTopicProvider> mStationsByTopicProvider) {
    return new StationsByTopicFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mNowPlayingProvider,
        mProvider,
        mStationsByTopicProvider);
  }

  @Override
  public void injectMembers(StationsByTopicFragment instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = mProvider.get();
    // Plain access resolves to the field declared on StationsByTopicFragment, so this line and the
    // cast above never overwrite each other.
    instance.mProvider = mStationsByTopicProvider.get();
  }

  /**
   * Sets only the topic provider field, with one get call, and leaves every other dependency as it
   * was.
   */
  public static void injectMProvider(
      StationsByTopicFragment instance, Provider<StationsByTopicProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
