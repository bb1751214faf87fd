/*
 * Dagger MembersInjector that fills the three injected fields of BaseTrackingFragment from their
 * Providers. injectMembers sets all three fields at once and calls get() on each provider once per
 * injection. Each static inject method sets a single field. create builds the same object as the
 * constructor.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class BaseTrackingFragment_MembersInjector implements MembersInjector<BaseTrackingFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public BaseTrackingFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
  }

  public static MembersInjector<BaseTrackingFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider) {
      return new BaseTrackingFragment_MembersInjector(
          mTrackerProvider, playerAdSequencerProvider, errorNotifierProvider);
  }

  @Override
  public void injectMembers(BaseTrackingFragment instance) {
    // A null target fails at once with a NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether fragments share one Tracker depends on
    // how the provider is bound.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
  }

  /**
   * Sets only mTracker and leaves the ad sequencer and the error notifier untouched.
   */
  public static void injectMTracker(
      BaseTrackingFragment instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }

  public static void injectPlayerAdSequencer(
      BaseTrackingFragment instance, Provider<PlayerAdSequencer> playerAdSequencerProvider) {
    instance.playerAdSequencer = playerAdSequencerProvider.get();
  }

  public static void injectErrorNotifier(
      BaseTrackingFragment instance, Provider<ErrorNotifier> errorNotifierProvider) {
    instance.errorNotifier = errorNotifierProvider.get();
  }
}
