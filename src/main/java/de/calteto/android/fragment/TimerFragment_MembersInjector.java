/*
 * Fills the injectable fields of a TimerFragment from five javax.inject Providers held by this
 * MembersInjector. The providers are fixed when the injector is built, either directly or through
 * create. Each injectMembers call asks every provider for a value with get() and writes it into
 * the matching field on the fragment. The two static inject methods set a single field from a
 * provider the caller passes in.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.SleepTimerProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.TimerViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class TimerFragment_MembersInjector implements MembersInjector<TimerFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<SleepTimerProvider> mSleepTimerProvider;

  public final Provider<TimerViewModel> mTimerViewModelProvider;

  public TimerFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SleepTimerProvider> mSleepTimerProvider,
      Provider<TimerViewModel> mTimerViewModelProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mSleepTimerProvider = mSleepTimerProvider;
    this.mTimerViewModelProvider = mTimerViewModelProvider;
  }

  public static MembersInjector<TimerFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<SleepTimerProvider> mSleepTimerProvider,
      Provider<TimerViewModel> mTimerViewModelProvider) {
    return new TimerFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mSleepTimerProvider,
        mTimerViewModelProvider);
  }

  @Override
  public void injectMembers(TimerFragment instance) {
    // A null fragment is rejected before any provider is asked, so no get() runs for a failed
    // call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each line calls get() anew, so running injectMembers twice replaces every field with
    // whatever the providers return the second time.
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mSleepTimerProvider = mSleepTimerProvider.get();
    instance.mTimerViewModel = mTimerViewModelProvider.get();
  }

  /**
   * Sets only the sleep timer field and has no null guard, so a null instance ends in a
   * NullPointerException at the assignment.
   */
  public static void injectMSleepTimerProvider(
      TimerFragment instance, Provider<SleepTimerProvider> mSleepTimerProvider) {
    instance.mSleepTimerProvider = mSleepTimerProvider.get();
  }

  public static void injectMTimerViewModel(
      TimerFragment instance, Provider<TimerViewModel> mTimerViewModelProvider) {
    // Like the method above, this leaves the tracker, ad sequencer and error notifier fields as
    // they were.
    instance.mTimerViewModel = mTimerViewModelProvider.get();
  }
}
