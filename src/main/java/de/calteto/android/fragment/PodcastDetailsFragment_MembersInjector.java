/*
 * Fills the six injectable fields of a PodcastDetailsFragment from javax.inject providers that the
 * injector holds. create and the constructor only store the providers, so nothing is resolved at
 * construction. Each injectMembers call then asks every provider for one value and writes it
 * straight into the matching fragment field. The fields are assigned directly rather than through
 * setters, so they must be visible from this package.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class PodcastDetailsFragment_MembersInjector implements MembersInjector<PodcastDetailsFragment> {

    /**
     * Static factory that matches the constructor argument for argument and returns the instance
     * typed as the MembersInjector interface.
     */
    public static MembersInjector<PodcastDetailsFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<DetailsViewModel> mViewModelProvider,
            Provider<BookmarkProvider> mBookmarkProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider) {

        return new PodcastDetailsFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider,
                mViewModelProvider,
                mBookmarkProvider,
                mAlarmViewModelProvider);
    }

    public PodcastDetailsFragment_MembersInjector(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider,
            Provider<DetailsViewModel> mViewModelProvider,
            Provider<BookmarkProvider> mBookmarkProvider,
            Provider<AlarmViewModel> mAlarmViewModelProvider) {

        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
        this.mViewModelProvider = mViewModelProvider;
        this.mBookmarkProvider = mBookmarkProvider;
        this.mAlarmViewModelProvider = mAlarmViewModelProvider;
    }

    @Override
    public void injectMembers(PodcastDetailsFragment instance) {
        // A null target is rejected before any provider is touched, so no get() call runs and no
        // dependency is created for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each get() runs at injection time, so a fragment injected twice receives values from two
        // separate calls. Whether those are the same objects depends on how each provider is
        // scoped.
        instance.mTracker = mTrackerProvider.get();
        instance.playerAdSequencer = playerAdSequencerProvider.get();
        instance.errorNotifier = errorNotifierProvider.get();
        instance.mViewModel = mViewModelProvider.get();
        instance.mBookmarkProvider = mBookmarkProvider.get();
        instance.mAlarmViewModel = mAlarmViewModelProvider.get();
    }

    /**
     * Providers are stored rather than resolved values, so every injection asks them again.
     */
    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;
    public final Provider<DetailsViewModel> mViewModelProvider;
    public final Provider<BookmarkProvider> mBookmarkProvider;
    public final Provider<AlarmViewModel> mAlarmViewModelProvider;
}
