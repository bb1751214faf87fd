/*
 * Fills a RecentlyListenedStationsFragment's injected fields from five stored providers. The
 * fragment declares its own mProvider, which hides the one on StationListFragment. injectMembers
 * fills both from the same RecentlyListenedProvider provider: first the inherited field through a
 * cast, then the fragment's own. injectMProvider sets only the fragment's own field.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class RecentlyListenedStationsFragment_MembersInjector implements MembersInjector<RecentlyListenedStationsFragment> {
    
    public RecentlyListenedStationsFragment_MembersInjector(Provider<Tracker> mTrackerProvider,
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



    public static MembersInjector<RecentlyListenedStationsFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<NowPlayingByStationsProvider> mNowPlayingProvider,
            Provider<RecentlyListenedProvider> mProvider) {

        return new RecentlyListenedStationsFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider,
                mNowPlayingProvider,
                mProvider);
    }


    @Override
    public void injectMembers(RecentlyListenedStationsFragment instance) {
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
        instance.mProvider = mProvider.get();
    }

    /**
     * Sets only the fragment's own mProvider; the field on StationListFragment keeps its value.
     */
    public static void injectMProvider(RecentlyListenedStationsFragment instance, Provider<RecentlyListenedProvider> mProvider) {
        instance.mProvider = mProvider.get();
    }

    /**
     * The constructor only stores these providers; each injection resolves them again.
     */
    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;
    public final Provider<NowPlayingByStationsProvider> mNowPlayingProvider;
    public final Provider<RecentlyListenedProvider> mProvider;

}
