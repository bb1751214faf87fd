/*
 * Fills a PodcastsFragment's injected fields from six stored providers, covering both inherited
 * fields and the fragment's own. Two fields share the name mProvider: one declared on
 * StationListFragment and one on PodcastsFragment that hides it. injectMembers sets the inherited
 * one, through a cast, from the RecentlyListenedProvider provider. The fragment's own field is set
 * from the StationsByFacetsProvider provider held as mProvider2.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.StationsByFacetsProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class PodcastsFragment_MembersInjector implements MembersInjector<PodcastsFragment> {

    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;
    public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;
    /**
     * Supplies the mProvider field declared on StationListFragment, not PodcastsFragment's own
     * field.
     */
    public final Provider<RecentlyListenedProvider> mProvider;
    /**
     * Supplies PodcastsFragment's own mProvider; the suffix keeps this provider apart from the one
     * above.
     */
    public final Provider<StationsByFacetsProvider> mProvider2;


    public PodcastsFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
            Provider<RecentlyListenedProvider> mProvider,
            Provider<StationsByFacetsProvider> mProvider2) {
        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mNowPlayingProvider = mNowPlayingProvider;
        this.mProvider = mProvider;
        this.mProvider2 = mProvider2;
    }



    public static MembersInjector<PodcastsFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
            Provider<RecentlyListenedProvider> mProvider,
            Provider<StationsByFacetsProvider> mProvider2) {

        return new PodcastsFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider,
                mNowPlayingProvider,
                mProvider,
                mProvider2);
    }


    @Override
    public void injectMembers(PodcastsFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
        instance.playerAdSequencer = playerAdSequencerProvider.get();
        instance.errorNotifier = errorNotifierProvider.get();
        instance.mTracker = mTrackerProvider.get();
        instance.mNowPlayingProvider = mNowPlayingProvider.get();
        ((StationListFragment) instance).mProvider = mProvider.get();
        instance.mProvider = mProvider2.get();
    }

    /**
     * Sets only the fragment's own StationsByFacetsProvider field and leaves the inherited
     * mProvider untouched.
     */
    public static void injectMProvider(PodcastsFragment instance, Provider<StationsByFacetsProvider> mProvider) {
        instance.mProvider = mProvider.get();
    }
}
