/*
 * Dagger members injector for FullScreenPlayerActivity. It holds one Provider per dependency, and
 * injectMembers fills the fields of an activity that already exists by calling get() on each
 * provider and writing the result straight into the field. Callers obtain an instance through
 * create, which only forwards to the constructor. The providers are fixed for the injector's
 * lifetime, so every activity it injects draws from the same set. One ErrorNotifier provider feeds
 * two separate fields.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class FullScreenPlayerActivity_MembersInjector
    implements MembersInjector<FullScreenPlayerActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Shared by the errorNotifier and mErrorNotifier fields, and injectMembers calls get() on it
   * once for each of them.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<SessionManager> mSessionManagerProvider;

  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;

  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;

  /**
   * Stores the providers as given without any checks, so a null provider fails only later, when
   * injectMembers calls get() on it.
   */
  public FullScreenPlayerActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierAndMErrorNotifierProvider = errorNotifierAndMErrorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mDefaultStationListProvider = mDefaultStationListProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mPlayerAdSequencerProvider = mPlayerAdSequencerProvider;
    this.adEventLiveDataStreamProvider = adEventLiveDataStreamProvider;
  }

  /**
   * Static factory that just forwards to the constructor and returns the result typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<FullScreenPlayerActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider) {
    return new FullScreenPlayerActivity_MembersInjector(errorReporterProvider,
        errorNotifierAndMErrorNotifierProvider, mTrackerProvider, mAlarmProvider,
        mDefaultStationListProvider, mSessionManagerProvider, mPlayerAdSequencerProvider,
        adEventLiveDataStreamProvider);
  }

  @Override
  public void injectMembers(FullScreenPlayerActivity instance) {
    // Rejects a null activity before any provider is touched, so no provider's get() runs in that
    // case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order follows the field list. Each provider is asked for a value at the moment
    // its field is written.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    // This is a second, separate get() on the same provider used for errorNotifier. Whether both
    // fields end up with one object depends on how that provider is scoped.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
  }
}
