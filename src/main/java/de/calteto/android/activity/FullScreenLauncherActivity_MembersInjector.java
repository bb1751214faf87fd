/*
 * Fills the injectable fields of a FullScreenLauncherActivity from ten providers stored at
 * construction. injectMembers rejects a null instance, then calls get() on each provider and
 * assigns the inherited fields (error reporting, tracker, alarms, station list, session, ad
 * sequencer, ad event stream) before this activity's own mPrefs, mFullScreenLauncher and mTracker
 * through the static helpers. The ErrorNotifier provider supplies two fields and the Tracker
 * provider supplies two: BaseActivity's field and the one declared by FullScreenLauncherActivity.
 * Each field gets its own get() call, so whether paired fields share an object depends on the
 * provider.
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

public final class FullScreenLauncherActivity_MembersInjector implements MembersInjector<FullScreenLauncherActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * One provider serves both errorNotifier and mErrorNotifier, hence the combined name.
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

  /**
   * Stores the providers as given; no value is fetched until injectMembers runs.
   */
  public FullScreenLauncherActivity_MembersInjector(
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

  /**
   * Static factory equivalent to the constructor, returning the MembersInjector interface type.
   */
  public static MembersInjector<FullScreenLauncherActivity> create(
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
    return new FullScreenLauncherActivity_MembersInjector(
        errorReporterProvider,
        errorNotifierAndMErrorNotifierProvider,
        mTrackerProvider,
        mAlarmProvider,
        mDefaultStationListProvider,
        mSessionManagerProvider,
        mPlayerAdSequencerProvider,
        adEventLiveDataStreamProvider,
        mPrefsProvider,
        mFullScreenLauncherProvider);
  }

  @Override
  public void injectMembers(FullScreenLauncherActivity instance) {
    if (instance == null) {
      // A null instance fails fast with an explicit message rather than at the first field
      // assignment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    ((BaseActivity) instance).mTracker = mTrackerProvider.get();
    // The cast to BaseActivity on the previous statement reaches the inherited mTracker, which the
    // subclass's own mTracker field hides; injectMTracker below fills the subclass field with a
    // separate get().
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    // A second get() on the ErrorNotifier provider, which also filled errorNotifier above.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    // This class's own fields are set last, through the same static helpers that can inject one
    // field alone.
    injectMPrefs(instance, mPrefsProvider);
    injectMFullScreenLauncher(instance, mFullScreenLauncherProvider);
    injectMTracker(instance, mTrackerProvider);
  }

  /**
   * Each static helper calls get() once and writes a single field, so it can be used without
   * building the whole injector.
   */
  public static void injectMPrefs(FullScreenLauncherActivity instance, Provider<Prefs> mPrefsProvider) {
    instance.mPrefs = mPrefsProvider.get();
  }

  public static void injectMFullScreenLauncher(FullScreenLauncherActivity instance, Provider<FullScreenLauncher> mFullScreenLauncherProvider) {
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
  }

  public static void injectMTracker(FullScreenLauncherActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
