/*
 * Injects dependencies into the recommended-stations fragment from one Provider per dependency,
 * including fields declared in its superclasses. The constructor only stores the providers, and
 * injectMembers calls get() on each and assigns the result. Two distinct fields share the name
 * mProvider: the one seen through StationListFragment receives the recently-listened provider, and
 * the one on the fragment itself receives the recommended-stations provider. The cast chooses
 * which field an assignment targets.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecommendedStationsFragment_MembersInjector
    implements MembersInjector<RecommendedStationsFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;

  public final Provider<RecentlyListenedProvider> recentlyListenedProvider;

  public final Provider<RecommendedStationsProvider> recommendedStationsProvider;

  /**
   * Nothing is resolved yet; each provider's get() is deferred until injectMembers, so values are
   * obtained per injection.
   */
  public RecommendedStationsFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProvider,
      Provider<RecommendedStationsProvider> recommendedStationsProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mNowPlayingProvider = mNowPlayingProvider;
    this.recentlyListenedProvider = recentlyListenedProvider;
    this.recommendedStationsProvider = recommendedStationsProvider;
  }

  @Override
  public void injectMembers(RecommendedStationsFragment instance) {
    // Rejects a null fragment before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Superclasses declare fields of the same names, hence the casts
    ((BaseTrackingFragment) instance).mTracker =
        mTrackerProvider.get();
    instance.playerAdSequencer =
        playerAdSequencerProvider.get();
    instance.errorNotifier =
        errorNotifierProvider.get();
    // The tracker provider's get() is called a second time here, so this field may receive a
    // different object from the one assigned above unless the binding returns a shared instance.
    instance.mTracker =
        mTrackerProvider.get();
    // subscribe combines the provider assigned here with the station stream.
    instance.mNowPlayingProvider =
        mNowPlayingProvider.get();
    ((StationListFragment) instance).mProvider =
        recentlyListenedProvider.get();
    // Without a cast, this assignment targets the fragment's own mProvider field, which fetch,
    // subscribe and getModelObservable use.
    instance.mProvider =
            recommendedStationsProvider.get();
  }

  /**
   * Creates an injector that holds the six providers in the order the constructor takes them.
   */
  public static MembersInjector<RecommendedStationsFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
      Provider<RecentlyListenedProvider> recentlyListenedProvider,
      Provider<RecommendedStationsProvider> recommendedStationsProvider) {  
      return new RecommendedStationsFragment_MembersInjector(
          mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider, mNowPlayingProvider, recentlyListenedProvider, recommendedStationsProvider);
  }

  /**
   * Sets only the fragment's own mProvider field, leaving every superclass field, including the
   * other mProvider, unchanged.
   */
  public static void injectMProvider(RecommendedStationsFragment instance, Provider<RecommendedStationsProvider> mProvider) {
    instance.mProvider = mProvider.get();
  }
}
