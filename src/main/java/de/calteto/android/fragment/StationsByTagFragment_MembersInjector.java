/*
 * Dagger MembersInjector that fills the injectable fields of a StationsByTagFragment from five
 * providers. The constructor and create only store the providers. injectMembers calls get on each
 * provider at injection time, so whether instances are fresh or shared depends on each provider's
 * scope. The tracker provider is read twice: once through the BaseTrackingFragment cast and once
 * on the instance directly.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByTagFragment_MembersInjector
        implements MembersInjector<StationsByTagFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  /**
   * Supplies the RecentlyListenedProvider that injectMembers assigns to instance.mProvider.
   */
  public final Provider<RecentlyListenedProvider> mProvider;

  public StationsByTagFragment_MembersInjector(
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

  /**
   * Does the same as the constructor but returns the interface type, so callers can hold the
   * result as a plain MembersInjector.
   */
  public static MembersInjector<StationsByTagFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> mProvider) {
    return new StationsByTagFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mNowPlayingProvider,
        mProvider);
  }

  @Override
  public void injectMembers(StationsByTagFragment instance) {
    // A null target fails fast, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // This is a second get call on the same provider, so with an unscoped provider the two tracker
    // fields can receive different objects.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    instance.mProvider = mProvider.get();
  }
}
