/*
 * Fills the injectable fields of a BaseAdActivity from eight providers stored at construction. The
 * constructor or create stores the providers. injectMembers then rejects a null target, calls
 * get() on each provider and assigns the results in a fixed order. One ErrorNotifier provider
 * feeds both errorNotifier and mErrorNotifier. The static inject methods each set a single field
 * from a provider the caller passes in, without needing an instance of this class.
 */
package de.calteto.android.activity;

import androidx.lifecycle.LiveData;

import dagger.MembersInjector;

import de.calteto.android.SessionManager;
import de.calteto.android.ads.PlayerAdSequencer;
import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;
import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

public final class BaseAdActivity_MembersInjector implements MembersInjector<BaseAdActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  /**
   * Serves two target fields, errorNotifier and mErrorNotifier; the constructor's
   * errorNotifierProvider parameter is stored here.
   */
  public final Provider<ErrorNotifier> errorNotifierAndMErrorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  public final Provider<SessionManager> mSessionManagerProvider;

  public final Provider<PlayerAdSequencer> mPlayerAdSequencerProvider;

  public final Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs, so a failing provider
   * fails at injection time, not here.
   */
  public BaseAdActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierAndMErrorNotifierProvider = errorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mDefaultStationListProvider = mDefaultStationListProvider;
    this.mSessionManagerProvider = mSessionManagerProvider;
    this.mPlayerAdSequencerProvider = mPlayerAdSequencerProvider;
    this.adEventLiveDataStreamProvider = adEventLiveDataStreamProvider;
  }

  /**
   * Returns the injector typed as MembersInjector, equivalent to calling the constructor with the
   * same arguments in the same order.
   */
  public static MembersInjector<BaseAdActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider,
      Provider<SessionManager> mSessionManagerProvider,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider) {
    return new BaseAdActivity_MembersInjector(errorReporterProvider, errorNotifierProvider, mTrackerProvider, mAlarmProvider, mDefaultStationListProvider, mSessionManagerProvider, mPlayerAdSequencerProvider, adEventLiveDataStreamProvider);
  }

  @Override
  public void injectMembers(BaseAdActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets its own get() call at the moment of assignment; a provider that throws stops
    // injection and leaves the later fields unset.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
    instance.mSessionManager = mSessionManagerProvider.get();
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
    // A second get() on the shared ErrorNotifier provider; errorNotifier and mErrorNotifier hold
    // the same object only if that provider returns the same one on each call.
    instance.mErrorNotifier = errorNotifierAndMErrorNotifierProvider.get();
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
  }

  /**
   * Sets one field from the given provider, for callers that inject members one at a time; unlike
   * injectMembers there is no explicit null check, so a null instance raises NullPointerException
   * on the assignment.
   */
  public static void injectMSessionManager(BaseAdActivity instance,
      Provider<SessionManager> mSessionManagerProvider) {
    instance.mSessionManager = mSessionManagerProvider.get();
  }

  public static void injectMPlayerAdSequencer(BaseAdActivity instance,
      Provider<PlayerAdSequencer> mPlayerAdSequencerProvider) {
    instance.mPlayerAdSequencer = mPlayerAdSequencerProvider.get();
  }

  public static void injectMErrorNotifier(BaseAdActivity instance,
      Provider<ErrorNotifier> mErrorNotifierProvider) {
    instance.mErrorNotifier = mErrorNotifierProvider.get();
  }

  public static void injectAdEventLiveDataStream(BaseAdActivity instance,
      Provider<LiveData<AdEvent>> adEventLiveDataStreamProvider) {
    instance.adEventLiveDataStream = adEventLiveDataStreamProvider.get();
  }
}
