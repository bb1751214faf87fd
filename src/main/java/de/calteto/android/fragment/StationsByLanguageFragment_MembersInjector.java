/*
 * Fills the injected fields of a StationsByLanguageFragment and of its superclasses from six
 * javax.inject providers. The providers are only stored by the constructor or create.
 * injectMembers calls get() on each one when it runs, so every injection draws fresh values. The
 * inherited fields are written first and the fragment's own mProvider last. injectMProvider sets
 * only that own field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByLanguageProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByLanguageFragment_MembersInjector implements MembersInjector<StationsByLanguageFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> recentlyListenedProviderProvider;

  /**
   * Supplies the fragment's own mProvider. The other five fill fields the fragment inherits, since
   * its class declares only mProvider.
   */
  public final Provider<StationsByLanguageProvider> stationsByLanguageProviderProvider;

  public StationsByLanguageFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByLanguageProvider> stationsByLanguageProviderProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.recentlyListenedProviderProvider = recentlyListenedProviderProvider;
    this.stationsByLanguageProviderProvider = stationsByLanguageProviderProvider;
  }

  public static MembersInjector<StationsByLanguageFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByLanguageProvider> stationsByLanguageProviderProvider) {  
      // Passes the providers to the constructor unchanged and in the same order, the Tracker
      // provider first and the language provider last.
      return new StationsByLanguageFragment_MembersInjector(
      mTrackerProvider, 
      playerAdSequencerProvider, 
      errorNotifierProvider, 
      mNowPlayingProvider, 
      recentlyListenedProviderProvider, 
      stationsByLanguageProviderProvider);
  }

  @Override
  public void injectMembers(StationsByLanguageFragment instance) {
    // Stops at a null fragment with a clear message before any provider's get() is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // mTracker gets a second write here, through the fragment's own type, from a separate get()
    // call after the BaseTrackingFragment cast write.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = recentlyListenedProviderProvider.get();
    // The fragment's mProvider hides the StationListFragment field with that name, so the cast
    // above is needed to set the recently-listened provider there. This write sets the fragment's
    // own field to the language provider.
    instance.mProvider = stationsByLanguageProviderProvider.get();
  }

  public static void injectMProvider(StationsByLanguageFragment instance, Provider<StationsByLanguageProvider> mProviderProvider) {
    // Changes only the fragment's own mProvider; every inherited field keeps its current value.
    instance.mProvider = mProviderProvider.get();
  }
}
