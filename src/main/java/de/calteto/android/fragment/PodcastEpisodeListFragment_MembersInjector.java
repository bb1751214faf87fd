/*
 * Fills a PodcastEpisodeListFragment's injected fields from four stored providers. injectMembers
 * writes the tracker, the ad sequencer and the error notifier before the fragment's own
 * StationProvider. injectMProvider sets only that provider on an existing instance.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

public final class PodcastEpisodeListFragment_MembersInjector implements MembersInjector<PodcastEpisodeListFragment> {

    public static MembersInjector<PodcastEpisodeListFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<StationProvider> mProvider) {

        return new PodcastEpisodeListFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider,
                mProvider);
    }

    public PodcastEpisodeListFragment_MembersInjector(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<StationProvider> mProvider) {

        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mProvider = mProvider;
    }

    @Override
    public void injectMembers(PodcastEpisodeListFragment instance) {
        // A null fragment is rejected before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        ((BaseTrackingFragment) instance).mTracker = mTrackerProvider.get();
        instance.playerAdSequencer = playerAdSequencerProvider.get();
        instance.errorNotifier = errorNotifierProvider.get();
        instance.mTracker = mTrackerProvider.get();
        instance.mProvider = mProvider.get();
    }

    /**
     * Sets only mProvider and leaves every other field of the instance as it is.
     */
    public static void injectMProvider(PodcastEpisodeListFragment instance, Provider<StationProvider> mProvider) {
        instance.mProvider = mProvider.get();
    }

    /**
     * The constructor only stores these providers; each injection resolves them again.
     */
    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;
    public final Provider<StationProvider> mProvider;
}
