/*
 * Dagger members injector that fills PodcastEpisodeListActivity's injected fields, with one
 * Provider per dependency. The component builds it through create() or the constructor, and
 * injectMembers must run on each activity instance before any of those fields is read. Each
 * assignment calls get() anew, so whether two fields end up holding the same object depends on how
 * the provider is scoped.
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

public final class PodcastEpisodeListActivity_MembersInjector
  implements MembersInjector<PodcastEpisodeListActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * One provider feeds two fields, errorNotifier and mErrorNotifier, hence its combined name.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;

  /**
   * Also used twice: once for the mTracker seen through BaseActivity and once for the one seen
   * through this activity's type.
   */
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<SessionManager> mSessionManagerProvider;

  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;

  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;

  public final Provider<Prefs> mPrefsProvider;

  public final Provider<FullScreenLauncher> mFullScreenLauncherProvider;

  /**
   * The constructor only stores the providers, and nothing is resolved until injectMembers runs.
   */
  public PodcastEpisodeListActivity_MembersInjector(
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
   * Static factory equivalent to the constructor; the arguments must come in the same order.
   */
  public static MembersInjector<PodcastEpisodeListActivity> create(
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
    return new PodcastEpisodeListActivity_MembersInjector(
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
  public void injectMembers(PodcastEpisodeListActivity instance) {
    // Fails fast with a clear message instead of a bare NullPointerException on the first field
    // write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.errorReporter = errorReporterProvider.get();
    // errorNotifier and mErrorNotifier each get their own get() call on the shared provider.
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
    instance.mTracker = mTrackerProvider.get();
  }
}
