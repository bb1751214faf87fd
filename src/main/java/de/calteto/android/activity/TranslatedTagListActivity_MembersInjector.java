/*
 * Fills a TranslatedTagListActivity's dependency fields from ten providers. The constructor and
 * create only keep the providers; injectMembers reads them in a fixed order and assigns each
 * result to the activity. It must run before the activity touches these fields. Two providers feed
 * two fields each, the error notifier and the tracker, and each field gets its own get call.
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

public final class TranslatedTagListActivity_MembersInjector implements MembersInjector<TranslatedTagListActivity> {
  /**
   * Each provider is final, set once by the constructor, and not checked for null until
   * injectMembers calls get on it.
   */
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * One provider for both errorNotifier and mErrorNotifier. Those fields share an instance only if
   * two get calls return the same object.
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

  public TranslatedTagListActivity_MembersInjector(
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
   * Returns a new injector through the MembersInjector interface, forwarding the providers to the
   * constructor in unchanged order.
   */
  public static MembersInjector<TranslatedTagListActivity> create(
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
    return new TranslatedTagListActivity_MembersInjector(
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
  public void injectMembers(TranslatedTagListActivity instance) {
    // The null check runs first, so no provider is read and no field is written for a null
    // instance.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    // This is the first get on this provider. mErrorNotifier below receives the result of a second
    // call.
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    // BaseActivity's own mTracker, hidden by a subclass field of the same name
    ((BaseActivity) instance).mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    // The second get on mTrackerProvider is for the subclass field. The cast above wrote
    // BaseActivity's hidden field, so both writes are needed.
    instance.mTracker = mTrackerProvider.get();
  }
}
