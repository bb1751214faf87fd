/*
 * Fills the three injected fields of a ForgotPasswordFragment from Dagger providers; the
 * constructor and create only keep the providers, and injectMembers calls get() on each when
 * injection happens.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class ForgotPasswordFragment_MembersInjector implements MembersInjector<ForgotPasswordFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public ForgotPasswordFragment_MembersInjector(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider) {  
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<ForgotPasswordFragment> create(Provider<Tracker> mTrackerProvider, Provider<PlayerAdSequencer> playerAdSequencerProvider, Provider<ErrorNotifier> errorNotifierProvider) {  
      return new ForgotPasswordFragment_MembersInjector(mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(ForgotPasswordFragment instance) {
    // A null target fails before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    ((BaseTrackingFragment) instance).errorNotifier = errorNotifierProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
