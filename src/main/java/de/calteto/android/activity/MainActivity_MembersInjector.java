/*
 * Fills the injected fields of a MainActivity, including the fields it inherits, from twelve
 * providers. Construction only stores the providers, and injectMembers asks each one for a value
 * at injection time. One ErrorNotifier provider feeds two fields, and the Tracker provider feeds
 * two assignments, each through its own get() call. The static helpers set only mSessionProvider
 * and accenagegeManager, the two fields MainActivity declares itself.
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
import de.calteto.player.push.AccengageManager;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Serves both errorNotifier and mErrorNotifier. Each assignment calls get() separately, so
   * whether the two share an instance depends on the provider's scope.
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

  public final Provider<AccengageManager> accenagegeManagerProvider;

  /**
   * Stores the providers only; nothing is fetched until injection.
   */
  public MainActivity_MembersInjector(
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
      Provider<SessionProvider> mSessionProvider,
      Provider<AccengageManager> accenagegeManagerProvider) {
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
    this.accenagegeManagerProvider = accenagegeManagerProvider;
  }

  public static MembersInjector<MainActivity> create(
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
      Provider<SessionProvider> mSessionProvider,
      Provider<AccengageManager> accenagegeManagerProvider) {
    return new MainActivity_MembersInjector(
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
        mSessionProvider,
        accenagegeManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // A null activity is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If any get() call throws, the fields earlier in this list keep their new values and the
    // later ones are left as they were.
    instance.errorReporter = errorReporterProvider.get();
    // First of two get() calls on the same provider; the second is in the mErrorNotifier
    // assignment below.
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
    // mTracker is assigned twice. The cast above reaches the field as declared for BaseActivity,
    // and this line reaches the one visible from MainActivity's type. Where both names denote the
    // same field, the second get() result overwrites the first.
    instance.mTracker = mTrackerProvider.get();
    // The last two assignments are fields MainActivity declares with @Inject itself; the static
    // helpers below set only these two.
    instance.mSessionProvider = mSessionProvider.get();
    instance.accenagegeManager = accenagegeManagerProvider.get();
  }

  /**
   * Sets one field without the null check of injectMembers. A null instance still fails, but only
   * after get() has run.
   */
  public static void injectMSessionProvider(MainActivity instance,
      Provider<SessionProvider> mSessionProvider) {
    instance.mSessionProvider = mSessionProvider.get();
  }

  /**
   * Same pattern as injectMSessionProvider, applied to the accenagegeManager field.
   */
  public static void injectAccenagegeManager(MainActivity instance,
      Provider<AccengageManager> accenagegeManagerProvider) {
    instance.accenagegeManager = accenagegeManagerProvider.get();
  }
}
