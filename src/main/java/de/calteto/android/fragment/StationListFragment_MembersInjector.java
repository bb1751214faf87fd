/*
 * Fills the injected fields of a StationListFragment from five Dagger providers. The constructor,
 * or create, stores the providers. injectMembers then calls each provider and assigns the tracker,
 * ad sequencer and error notifier the fragment inherits, as well as the now-playing and
 * recently-listened providers that StationListFragment declares. The two static inject methods
 * each set a single field, for callers that need only that one.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationListFragment_MembersInjector implements MembersInjector<StationListFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> mProvider;

  public StationListFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.mProvider = mProvider;
  }

  public static MembersInjector<StationListFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider) {
    return new StationListFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mNowPlayingProvider,
        mProvider);
  }

  @Override
  public void injectMembers(StationListFragment instance) {
    // A null fragment is rejected with NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    // Each get() runs at injection time, so the fragment holds whatever the providers returned
    // then, not the providers themselves.
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    instance.mProvider = mProvider.get();
  }

  /**
   * Fetches a value from the given provider on each call and, unlike injectMembers, touches only
   * this one field.
   */
  public static void injectMNowPlayingProvider(
      StationListFragment instance, Provider<NowPlayingByStationsProvider> mNowPlayingProvider) {
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
  }

  public static void injectMProvider(
      StationListFragment instance, Provider<RecentlyListenedProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
