/*
 * Fills the injected fields of a DiscoverActivity from ten javax.inject providers, as a Dagger
 * MembersInjector. The providers are passed to create or the constructor and kept unresolved.
 * injectMembers calls get() on each one and assigns the results to the activity's fields. Its
 * field list matches the details-screen injector's, minus the view model.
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

public final class DiscoverActivity_MembersInjector implements MembersInjector<DiscoverActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Feeds both errorNotifier and mErrorNotifier, with one get() call per field during injection.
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

  public DiscoverActivity_MembersInjector(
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
   * Static factory that only forwards to the constructor. Arguments must keep the constructor's
   * order.
   */
  public static MembersInjector<DiscoverActivity> create(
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
    return new DiscoverActivity_MembersInjector(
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
  public void injectMembers(DiscoverActivity instance) {
    // Rejects a null target before any provider is resolved.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    ((BaseActivity) instance).mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    // This is a second get() on the notifier provider already used for errorNotifier. The two
    // fields share one object only if that provider returns one.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    // The tracker provider is resolved again here. If the provider is not scoped, the two mTracker
    // fields may hold different objects.
    instance.mTracker = mTrackerProvider.get();
  }
}
