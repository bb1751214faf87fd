/*
 * Fills a StationListActivity's injected fields from ten providers, held by the constructor and
 * the static create factory and resolved only when injectMembers runs. Two providers feed more
 * than one field: the error notifier provider supplies both errorNotifier and mErrorNotifier, and
 * the tracker provider supplies mTracker twice, once through a BaseActivity-typed reference. Each
 * of those writes makes its own get() call, so whether they end up holding one object depends on
 * what the provider returns per call.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.FullScreenLauncher;
import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class StationListActivity_MembersInjector implements MembersInjector<StationListActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;
  /**
   * One provider serves two fields, so injectMembers calls it twice, once for errorNotifier and
   * once for mErrorNotifier.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;
  public final Provider<Tracker> mTrackerProvider;
  public final Provider<AlarmProvider> mAlarmProvider;
  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;
  public final Provider<SessionManager> mSessionManagerProvider;
  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;
  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;
  public final Provider<Prefs> mPrefsProvider;
  public final Provider<FullScreenLauncher> mFullScreenLauncherProvider;

  public StationListActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<FullScreenLauncher> mFullScreenLauncherProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierAndMErrorNotifierProvider = errorNotifierAndMErrorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mDefaultStationListProvider = mDefaultStationListProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mPlayerAdSequencerProvider = mPlayerAdSequencerProvider;
    this.adEventLiveDataStreamProvider = adEventLiveDataStreamProvider;
    this.mPrefsProvider = mPrefsProvider;
    this.mFullScreenLauncherProvider = mFullScreenLauncherProvider;
  }

  public static MembersInjector<StationListActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<FullScreenLauncher> mFullScreenLauncherProvider) {
    return new StationListActivity_MembersInjector(errorReporterProvider, errorNotifierAndMErrorNotifierProvider, mTrackerProvider, mAlarmProvider, mDefaultStationListProvider, mSessionManagerProvider, mPlayerAdSequencerProvider, adEventLiveDataStreamProvider, mPrefsProvider, mFullScreenLauncherProvider);
  }

  @Override
  public void injectMembers(StationListActivity instance) {
    // The null check runs before any provider is touched, so a null instance never triggers a
    // get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written top to bottom; if a get() throws midway, the fields already written stay
    // set and the rest keep their earlier values.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    ((BaseActivity) instance).mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    // The cast on the earlier mTracker line makes Java pick the field as seen from BaseActivity,
    // while this line uses the field as seen from StationListActivity. If both names resolve to
    // the same field, this later write is the one that stays.
    instance.mTracker = mTrackerProvider.get();
  }
}
