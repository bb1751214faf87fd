/*
 * Fills the injected fields of a StationsByGenreFragment and its superclasses from six
 * javax.inject providers. The providers are stored at construction and are not called then. Each
 * injectMembers call asks every provider with get(). It writes the inherited fields first and then
 * the fragment's own mProvider with the genre provider. injectMProvider performs only that final
 * write.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByGenreProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class StationsByGenreFragment_MembersInjector implements MembersInjector<StationsByGenreFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> recentlyListenedProviderProvider;

  /**
   * Source for the fragment's own mProvider. The five other providers feed fields inherited from
   * superclasses, because the fragment itself declares only mProvider.
   */
  public final Provider<StationsByGenreProvider> stationsByGenreProviderProvider;

  public StationsByGenreFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByGenreProvider> stationsByGenreProviderProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.recentlyListenedProviderProvider = recentlyListenedProviderProvider;
    this.stationsByGenreProviderProvider = stationsByGenreProviderProvider;
  }

  public static MembersInjector<StationsByGenreFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProviderProvider,
      Provider<StationsByGenreProvider> stationsByGenreProviderProvider) {  
      // Equivalent to the constructor; the six providers must keep the order Tracker, ad
      // sequencer, error notifier, now-playing, recently-listened, genre.
      return new StationsByGenreFragment_MembersInjector(
      mTrackerProvider, 
      playerAdSequencerProvider, 
      errorNotifierProvider, 
      mNowPlayingProvider, 
      recentlyListenedProviderProvider, 
      stationsByGenreProviderProvider);
  }

  @Override
  public void injectMembers(StationsByGenreFragment instance) {
    // A null fragment throws with a message before any get() call, so no provider is asked for a
    // value in vain.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    // Writes mTracker again through the fragment's own type with a separate get() call, after the
    // write through the BaseTrackingFragment cast.
    instance.mTracker = mTrackerProvider.get();
    instance.mNowPlayingProvider = mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider = recentlyListenedProviderProvider.get();
    // The StationListFragment cast above reaches the superclass mProvider, which the fragment's
    // own mProvider hides. This line then fills the fragment's field with the genre provider.
    instance.mProvider = stationsByGenreProviderProvider.get();
  }

  public static void injectMProvider(StationsByGenreFragment instance, Provider<StationsByGenreProvider> mProviderProvider) {
    // Writes only the fragment's own mProvider; no inherited field changes.
    instance.mProvider = mProviderProvider.get();
  }
}
