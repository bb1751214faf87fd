/*
 * Fills the injected fields of a DetailsActivity from javax.inject providers, as a Dagger
 * MembersInjector. The providers are passed to create or the constructor and stored without being
 * resolved. injectMembers calls get() on each one and writes the result into the activity. The
 * fields declared higher in the class hierarchy are filled first, and the activity's own
 * mViewModel comes last. injectMViewModel is a separate static path that sets only the view model,
 * from a provider the caller supplies.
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
import de.calteto.android.viewmodel.DetailsViewModel;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class DetailsActivity_MembersInjector implements MembersInjector<DetailsActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * One provider feeds two activity fields, errorNotifier and mErrorNotifier, and injectMembers
   * calls get() on it once for each field.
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

  public final Provider<DetailsViewModel> mViewModelProvider;

  public DetailsActivity_MembersInjector(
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
      Provider<DetailsViewModel> mViewModelProvider) {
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
    this.mViewModelProvider = mViewModelProvider;
  }

  /**
   * Static factory that only forwards to the constructor, so its arguments must come in the
   * constructor's order.
   */
  public static MembersInjector<DetailsActivity> create(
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
      Provider<DetailsViewModel> mViewModelProvider) {
    return new DetailsActivity_MembersInjector(errorReporterProvider, errorNotifierAndMErrorNotifierProvider,
        mTrackerProvider, mAlarmProvider, mDefaultStationListProvider, mSessionManagerProvider,
        mPlayerAdSequencerProvider, adEventLiveDataStreamProvider, mPrefsProvider,
        mFullScreenLauncherProvider, mViewModelProvider);
  }

  @Override
  public void injectMembers(DetailsActivity instance) {
    // Checked before any provider is resolved, so a null target fails at once and no get() call is
    // made.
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
    // This is the second get() on the shared notifier provider. Whether it returns the same object
    // as the one in errorNotifier depends on how that provider is scoped.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mViewModel = mViewModelProvider.get();
  }

  /**
   * Sets only mViewModel and leaves the other fields as they are, resolving the provider on each
   * call. It has no null check, so a null instance fails with a plain NullPointerException on the
   * field write.
   */
  public static void injectMViewModel(DetailsActivity instance,
      Provider<DetailsViewModel> mViewModelProvider) {
    instance.mViewModel = mViewModelProvider.get();
  }
}
