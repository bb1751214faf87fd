/*
 * Sets the five injectable fields of an AlarmFragment from Dagger providers. Three of them come
 * from its base types, and two, the alarm provider and the alarm view model, are its own.
 * injectMembers fills all five in one call, while each static helper sets just one field from a
 * provider that the caller passes in.
 */
package de.calteto.android.fragment;

import dagger.MembersInjector;

import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.tracking.Tracker;
import de.calteto.android.viewmodel.AlarmViewModel;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class AlarmFragment_MembersInjector implements MembersInjector<AlarmFragment> {
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<PlayerAdSequencer> playerAdSequencerProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<AlarmViewModel> mAlarmViewModelProvider;

  public AlarmFragment_MembersInjector(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    this.mTrackerProvider = mTrackerProvider;
    this.playerAdSequencerProvider = playerAdSequencerProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mAlarmViewModelProvider = mAlarmViewModelProvider;
  }

  public static MembersInjector<AlarmFragment> create(
      Provider<Tracker> mTrackerProvider,
      Provider<PlayerAdSequencer> playerAdSequencerProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<AlarmViewModel> mAlarmViewModelProvider) {
    return new AlarmFragment_MembersInjector(
        mTrackerProvider,
        playerAdSequencerProvider,
        errorNotifierProvider,
        mAlarmProvider,
        mAlarmViewModelProvider);
  }

  @Override
  public void injectMembers(AlarmFragment instance) {
    // The null check comes before any get, so no provider runs for a null target. The fields are
    // then assigned in order, and a provider that throws leaves the later fields unset.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mTracker = mTrackerProvider.get();
    instance.playerAdSequencer = playerAdSequencerProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }

  /**
   * Sets only mAlarmProvider and calls get on the given provider each time. It does not check
   * instance for null, so a null instance fails with a NullPointerException at the assignment.
   */
  public static void injectMAlarmProvider(
      AlarmFragment instance, Provider<AlarmProvider> mAlarmProviderProvider) {
    instance.mAlarmProvider = mAlarmProviderProvider.get();
  }

  /**
   * Sets only mAlarmViewModel, in the same way and with the same null behaviour as
   * injectMAlarmProvider.
   */
  public static void injectMAlarmViewModel(
      AlarmFragment instance, Provider<AlarmViewModel> mAlarmViewModelProvider) {
    instance.mAlarmViewModel = mAlarmViewModelProvider.get();
  }
}
