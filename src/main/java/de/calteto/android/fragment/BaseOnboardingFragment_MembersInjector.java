/*
 * Fills an onboarding fragment's injectable fields from three providers. BaseOnboardingFragment
 * declares its own errorNotifier, which hides the one in BaseTrackingFragment, so injectMembers
 * sets both: the cast reaches the base class's field and the plain assignment reaches this class's
 * field. Each assignment calls get separately, so the two fields share one instance only if the
 * provider returns the same object.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class BaseOnboardingFragment_MembersInjector implements MembersInjector<BaseOnboardingFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public BaseOnboardingFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<BaseOnboardingFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    return new BaseOnboardingFragment_MembersInjector(
        mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(BaseOnboardingFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    ((BaseTrackingFragment) instance).errorNotifier = errorNotifierProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }

  /**
   * Sets only the subclass's errorNotifier and leaves the hidden BaseTrackingFragment field
   * unchanged.
   */
  public static void injectErrorNotifier(
      BaseOnboardingFragment instance, Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
