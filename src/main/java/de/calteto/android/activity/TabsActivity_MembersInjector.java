/*
 * Fills a TabsActivity's dependency fields from eleven providers. The constructor or the static
 * create only stores the providers. injectMembers then pulls a value from each provider in a fixed
 * order and assigns it to the matching field, and it must run on an activity before that activity
 * reads any of these fields. The error notifier and tracker providers are each read twice, so the
 * two fields each one fills share an object only if that provider hands back the same one on both
 * calls. The static injectMSessionProvider refills one field on its own.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.FullScreenLauncher;
import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.SessionProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class TabsActivity_MembersInjector implements MembersInjector<TabsActivity> {
  /**
   * Every provider field is final and set once in the constructor. None is checked for null, so a
   * null provider fails only when injectMembers calls get on it.
   */
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * This one provider feeds two activity fields, errorNotifier and mErrorNotifier, through two
   * separate get calls.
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

  public final Provider<SessionProvider> mSessionProvider;

  public TabsActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<FullScreenLauncher> mFullScreenLauncherProvider,
      Provider<SessionProvider> mSessionProvider) {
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
    this.mSessionProvider = mSessionProvider;
  }

  /**
   * Returns a new injector as the MembersInjector interface. It passes its arguments to the
   * constructor in the same order, so each provider lands in its matching field.
   */
  public static MembersInjector<TabsActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider,
      Provider<Prefs> mPrefsProvider,
      Provider<FullScreenLauncher> mFullScreenLauncherProvider,
      Provider<SessionProvider> mSessionProvider) {
    return new TabsActivity_MembersInjector(
        errorReporterProvider,
        errorNotifierAndMErrorNotifierProvider,
        mTrackerProvider,
        mAlarmProvider,
        mDefaultStationListProvider,
        mSessionManagerProvider,
        mPlayerAdSequencerProvider,
        adEventLiveDataStreamProvider,
        mPrefsProvider,
        mFullScreenLauncherProvider,
        mSessionProvider);
  }

  @Override
  public void injectMembers(TabsActivity instance) {
    // The null check comes before any provider is read, so a null instance triggers no get call
    // and no assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    // This is the first of two reads of this provider. The mErrorNotifier assignment below makes
    // the second.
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
    // The second get on mTrackerProvider fills the subclass's mTracker. The cast above filled the
    // superclass field of the same name, so both assignments are needed for both fields to be set.
    instance.mTracker = mTrackerProvider.get();
    instance.mSessionProvider = mSessionProvider.get();
  }

  /**
   * Sets only mSessionProvider and leaves every other field untouched. It takes a provider rather
   * than a value and calls get on it once.
   */
  public static void injectMSessionProvider(
      TabsActivity instance, Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }
}
