/*
 * Fills the injected fields of a StationsByCityFragment and of its superclasses from six
 * javax.inject providers. Those providers come in through the constructor or create. Construction
 * only stores them; get() is called each time injectMembers runs, so every injection asks the
 * providers afresh. The fields declared in superclasses are written first and the fragment's own
 * mProvider last. injectMProvider writes only that last field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByCityProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByCityFragment_MembersInjector implements MembersInjector<StationsByCityFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> recentlyListenedProviderProvider;

  /**
   * Feeds the fragment's own mProvider. The other five providers feed fields the fragment
   * inherits, since its own class declares only mProvider.
   */
  public final Provider<StationsByCityProvider> stationsByCityProviderProvider;

  public StationsByCityFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByCityProvider> stationsByCityProviderProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.recentlyListenedProviderProvider = recentlyListenedProviderProvider;
    this.stationsByCityProviderProvider = stationsByCityProviderProvider;
  }

  public static MembersInjector<StationsByCityFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByCityProvider> stationsByCityProviderProvider) {  
      // Does the same as calling the constructor directly, so the argument order must match it:
      // the Tracker provider first and the city provider last.
      return new StationsByCityFragment_MembersInjector(
      mTrackerProvider, 
      playerAdSequencerProvider, 
      errorNotifierProvider, 
      mNowPlayingProvider, 
      recentlyListenedProviderProvider, 
      stationsByCityProviderProvider);
  }

  @Override
  public void injectMembers(StationsByCityFragment instance) {
    // A null fragment fails at once with a clear message, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // mTracker is written a second time here through the fragment's own type, with its own get()
    // call, after the write through the BaseTrackingFragment cast above.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = recentlyListenedProviderProvider.get();
    // The StationListFragment cast above reaches the superclass mProvider, which is hidden by the
    // fragment's own mProvider of another type. This line fills the fragment's own field with the
    // city provider.
    instance.mProvider = stationsByCityProviderProvider.get();
  }

  public static void injectMProvider(StationsByCityFragment instance, Provider<StationsByCityProvider> mProviderProvider) {
    // Sets only the fragment's own mProvider and leaves every inherited field as it was.
    instance.mProvider = mProviderProvider.get();
  }
}
