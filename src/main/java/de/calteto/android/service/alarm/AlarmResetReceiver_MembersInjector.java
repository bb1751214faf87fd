/*
 * Sets AlarmResetReceiver's mAlarmScheduler from a provider, through injectMembers or the static
 * injectMAlarmScheduler. Only injectMembers rejects a null instance, throwing
 * NullPointerException.
 */
package de.calteto.android.service.alarm;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmResetReceiver_MembersInjector implements MembersInjector<AlarmResetReceiver> {
  public final Provider<AlarmScheduler> mAlarmSchedulerProvider;

  public AlarmResetReceiver_MembersInjector(Provider<AlarmScheduler> mAlarmSchedulerProvider) {
    this.mAlarmSchedulerProvider = mAlarmSchedulerProvider;
  }

  public static MembersInjector<AlarmResetReceiver> create(
      Provider<AlarmScheduler> mAlarmSchedulerProvider) {
    return new AlarmResetReceiver_MembersInjector(mAlarmSchedulerProvider);
  }

  @Override
  public void injectMembers(AlarmResetReceiver instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() runs on every injection; sharing one scheduler depends on how the provider is bound.
    instance.mAlarmScheduler = mAlarmSchedulerProvider.get();
  }

  public static void injectMAlarmScheduler(
      AlarmResetReceiver instance, Provider<AlarmScheduler> mAlarmSchedulerProvider) {
    instance.mAlarmScheduler = mAlarmSchedulerProvider.get();
  }
}
