/*
 * Fills the tracker, ad sequencer and error notifier fields of a SignupFragment from three
 * Providers. injectMembers rejects a null target, then assigns each field from its provider. The
 * error notifier is written twice, once through a BaseTrackingFragment cast and once on the
 * instance itself, so both fields of that name receive a value. Unlike the other injectors, this
 * one has no static per-field helpers.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class SignupFragment_MembersInjector implements MembersInjector<SignupFragment> {
    public final Provider<Tracker> mTrackerProvider;
    public final Provider<PlayerAdSequencer> playerAdSequencerProvider;
    public final Provider<ErrorNotifier> errorNotifierProvider;

    public SignupFragment_MembersInjector(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider) {
        this.mTrackerProvider = mTrackerProvider;
        this.playerAdSequencerProvider = playerAdSequencerProvider;
        this.errorNotifierProvider = errorNotifierProvider;
    }

    public static MembersInjector<SignupFragment> create(
            Provider<Tracker> mTrackerProvider,
            Provider<PlayerAdSequencer> playerAdSequencerProvider,
            Provider<ErrorNotifier> errorNotifierProvider) {
        return new SignupFragment_MembersInjector(
                mTrackerProvider,
                playerAdSequencerProvider,
                errorNotifierProvider);
    }

    @Override
    public void injectMembers(SignupFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mTracker = mTrackerProvider.get();
            instance.playerAdSequencer = playerAdSequencerProvider.get();
            // The base class field is hidden by a field of the same name in a subclass
            ((BaseTrackingFragment) instance).errorNotifier = errorNotifierProvider.get();
            // get is called a second time here, so the two errorNotifier fields hold the same
            // object only if that binding returns one shared instance.
            instance.errorNotifier = errorNotifierProvider.get();
        }
    }
}
