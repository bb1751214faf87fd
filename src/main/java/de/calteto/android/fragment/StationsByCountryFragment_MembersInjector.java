/*
 * Fills the injected fields of a StationsByCountryFragment and its superclasses from six providers
 * handed to the constructor or to create. The constructor only keeps the providers. injectMembers
 * calls get() on each when it runs, writing the inherited fields first and the fragment's own
 * mProvider last. injectMProvider writes just that one field, for callers that hold only the
 * country provider.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByCountryProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByCountryFragment_MembersInjector implements MembersInjector<StationsByCountryFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> recentlyListenedProviderProvider;

  /**
   * Supplies the fragment's own mProvider. The remaining five supply fields that
   * StationsByCountryFragment inherits, since the fragment declares no other fields.
   */
  public final Provider<StationsByCountryProvider> stationsByCountryProviderProvider;

  public StationsByCountryFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByCountryProvider> stationsByCountryProviderProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.recentlyListenedProviderProvider = recentlyListenedProviderProvider;
    this.stationsByCountryProviderProvider = stationsByCountryProviderProvider;
  }

  public static MembersInjector<StationsByCountryFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByCountryProvider> stationsByCountryProviderProvider) {  
      // A static factory that passes its six providers straight to the constructor in the same
      // order.
      return new StationsByCountryFragment_MembersInjector(
      mTrackerProvider, 
      playerAdSequencerProvider, 
      errorNotifierProvider, 
      mNowPlayingProvider, 
      recentlyListenedProviderProvider, 
      stationsByCountryProviderProvider);
  }

  @Override
  public void injectMembers(StationsByCountryFragment instance) {
    // Rejects a null fragment before any provider is called, so a failed call has no partial side
    // effects on providers.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // A second write of mTracker through the fragment's own type, using a separate get() call from
    // the BaseTrackingFragment cast write above.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = recentlyListenedProviderProvider.get();
    // Because the fragment's mProvider hides the StationListFragment field of the same name, the
    // cast above is what reaches the superclass field. This plain write then sets the fragment's
    // own field to the country provider.
    instance.mProvider = stationsByCountryProviderProvider.get();
  }

  public static void injectMProvider(StationsByCountryFragment instance, Provider<StationsByCountryProvider> mProviderProvider) {
    // Touches only the fragment's own mProvider; inherited fields keep whatever they held before.
    instance.mProvider = mProviderProvider.get();
  }
}
