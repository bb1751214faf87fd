/*
 * Dagger members injector for SearchActivity: it keeps one Provider per injected field and, in
 * injectMembers, pulls a value from each and writes it into the matching field of SearchActivity
 * and its base classes. create is a static factory taking the same providers in the same order as
 * the constructor. Each assignment calls get() separately, so whether two fields share an instance
 * depends on the provider's scope.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.FullScreenLauncher;
import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.content.RecentSearchTermProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.Prefs;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class SearchActivity_MembersInjector implements MembersInjector<SearchActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Feeds two fields, errorNotifier and mErrorNotifier, through separate get() calls.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;

  /**
   * Feeds three mTracker fields: those of BaseActivity, FullScreenLauncherActivity and
   * SearchActivity.
   */
  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<SessionManager> mSessionManagerProvider;

  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;

  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;

  public final Provider<Prefs> mPrefsProvider;

  public final Provider<FullScreenLauncher> mFullScreenLauncherProvider;

  public final Provider<RecentSearchTermProvider> mRecentSearchProvider;

  /**
   * Only stores the providers; nothing is requested from them until injectMembers runs.
   */
  public SearchActivity_MembersInjector(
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
      Provider<RecentSearchTermProvider> mRecentSearchProvider) {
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
    this.mRecentSearchProvider = mRecentSearchProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static MembersInjector<SearchActivity> create(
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
      Provider<RecentSearchTermProvider> mRecentSearchProvider) {
    return new SearchActivity_MembersInjector(errorReporterProvider, errorNotifierAndMErrorNotifierProvider, mTrackerProvider, mAlarmProvider, mDefaultStationListProvider, mSessionManagerProvider, mPlayerAdSequencerProvider, adEventLiveDataStreamProvider, mPrefsProvider, mFullScreenLauncherProvider, mRecentSearchProvider);
  }

  @Override
  public void injectMembers(SearchActivity instance) {
    // Rejects null at once with a NullPointerException, before any provider is asked.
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
    // Same provider as errorNotifier, asked again for this field.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
    instance.mPrefs = mPrefsProvider.get();
    instance.mFullScreenLauncher = mFullScreenLauncherProvider.get();
    ((FullScreenLauncherActivity) instance).mTracker = mTrackerProvider.get();
    instance.mRecentSearchProvider = mRecentSearchProvider.get();
    // SearchActivity's own mTracker is set last, after the base classes' copies. Each base copy is
    // reached through a cast because a field access resolves by the static type, so each cast
    // reaches a different field.
    injectMTracker(instance, mTrackerProvider);
  }

  /**
   * Static setter for this single field; injectMembers assigns the field directly instead.
   */
  public static void injectMRecentSearchProvider(SearchActivity instance,
      Provider<RecentSearchTermProvider> mRecentSearchProvider) {
    instance.mRecentSearchProvider = mRecentSearchProvider.get();
  }

  /**
   * Sets only SearchActivity's own mTracker, not the hidden ones in the base classes.
   */
  public static void injectMTracker(SearchActivity instance, Provider<Tracker> mTrackerProvider) {
    instance.mTracker = mTrackerProvider.get();
  }
}
