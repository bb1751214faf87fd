/*
 * Fills the injected fields of a SongListActivity from a fixed set of Dagger providers. The
 * constructor, or the static create factory, stores one Provider per dependency. injectMembers
 * then calls get() on each provider and writes the result to the matching field, so every
 * injection asks the providers again. Whether two injected activities share an object therefore
 * depends on how each provider is scoped.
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

public final class SongListActivity_MembersInjector implements MembersInjector<SongListActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * This one provider fills two fields, errorNotifier and mErrorNotifier, each through its own
   * get() call.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<SessionManager> mSessionManagerProvider;

  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;

  /**
   * The LiveData stream object itself is injected, not any single AdEvent taken from it.
   */
  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;

  public final Provider<Prefs> mPrefsProvider;

  public final Provider<FullScreenLauncher> mFullScreenLauncherProvider;

  public SongListActivity_MembersInjector(Provider<ErrorReporter> errorReporterProvider,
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
   * Static factory that does the same as calling the constructor with the same ten providers in
   * the same order.
   */
  public static MembersInjector<SongListActivity> create(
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
    return new SongListActivity_MembersInjector(errorReporterProvider, 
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
  public void injectMembers(final SongListActivity instance) {
    // A null activity fails before any provider is queried, so no get() call runs for it.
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
    // This is a second get() on the provider already used for errorNotifier, so with an unscoped
    // provider the two fields can hold different objects.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    instance.mTracker = mTrackerProvider.get();
  }
}
