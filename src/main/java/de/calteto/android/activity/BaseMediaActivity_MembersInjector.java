/*
 * Fills the five injectable fields of a BaseMediaActivity from providers stored at construction:
 * injectMembers rejects a null target, then calls get() on each provider and assigns the results
 * in order. The static helpers set just mAlarmProvider or mDefaultStationListProvider, the two
 * fields BaseMediaActivity declares with @Inject itself; errorReporter, errorNotifier and mTracker
 * are inherited from its superclasses.
 */
package de.calteto.android.activity;

import dagger.MembersInjector;

import de.calteto.android.content.AlarmProvider;
import de.calteto.android.content.DefaultStationListProvider;
import de.calteto.android.error.ErrorReporter;
import de.calteto.android.tracking.Tracker;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class BaseMediaActivity_MembersInjector implements MembersInjector<BaseMediaActivity> {
  public final Provider<ErrorReporter> errorReporterProvider;

  public final Provider<ErrorNotifier> errorNotifierProvider;

  public final Provider<Tracker> mTrackerProvider;

  public final Provider<AlarmProvider> mAlarmProvider;

  public final Provider<DefaultStationListProvider> mDefaultStationListProvider;

  /**
   * Only stores the providers; nothing is resolved until injectMembers runs.
   */
  public BaseMediaActivity_MembersInjector(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider) {
    this.errorReporterProvider = errorReporterProvider;
    this.errorNotifierProvider = errorNotifierProvider;
    this.mTrackerProvider = mTrackerProvider;
    this.mAlarmProvider = mAlarmProvider;
    this.mDefaultStationListProvider = mDefaultStationListProvider;
  }

  public static MembersInjector<BaseMediaActivity> create(
      Provider<ErrorReporter> errorReporterProvider,
      Provider<ErrorNotifier> errorNotifierProvider,
      Provider<Tracker> mTrackerProvider,
      Provider<AlarmProvider> mAlarmProvider,
      Provider<DefaultStationListProvider> mDefaultStationListProvider) {
    return new BaseMediaActivity_MembersInjector(errorReporterProvider, errorNotifierProvider, mTrackerProvider, mAlarmProvider, mDefaultStationListProvider);
  }

  @Override
  public void injectMembers(BaseMediaActivity instance) {
    // A null target is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // A provider that throws stops injection and leaves the remaining fields unset.
    instance.errorReporter = errorReporterProvider.get();
    instance.errorNotifier = errorNotifierProvider.get();
    instance.mTracker = mTrackerProvider.get();
    instance.mAlarmProvider = mAlarmProvider.get();
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
  }

  /**
   * Single-field setter without the explicit null check that injectMembers makes.
   */
  public static void injectMAlarmProvider(BaseMediaActivity instance,
      Provider<AlarmProvider> mAlarmProvider) {
    instance.mAlarmProvider = mAlarmProvider.get();
  }

  public static void injectMDefaultStationListProvider(BaseMediaActivity instance,
      Provider<DefaultStationListProvider> mDefaultStationListProvider) {
    instance.mDefaultStationListProvider = mDefaultStationListProvider.get();
  }
}
