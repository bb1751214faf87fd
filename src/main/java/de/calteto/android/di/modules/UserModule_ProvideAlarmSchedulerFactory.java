/*
 * Produces an AlarmScheduler by feeding a Context, an AlarmProvider and an AlarmManager into
 * UserModule.provideAlarmScheduler. Two of these inputs have the types made by the AlarmProvider
 * and AlarmManager factories. If the providers are wired to those factories, one scheduler request
 * pulls in an alarm store, a station provider and a context through those chains.
 */
package de.calteto.android.di.modules;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.AlarmScheduler;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAlarmSchedulerFactory implements Factory<AlarmScheduler> {
  public final UserModule module;
  public final Provider<Context> contextProvider;
  public final Provider<AlarmProvider> alarmProvider;
  public final Provider<AlarmManager> alarmManagerProvider;

  public UserModule_ProvideAlarmSchedulerFactory(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<AlarmProvider> alarmProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.alarmProvider = alarmProvider;
    this.alarmManagerProvider = alarmManagerProvider;
  }

  @Override
  public AlarmScheduler get() {
    // Each get resolves all three providers again and calls the module anew, since this class
    // caches no scheduler. A null result becomes NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAlarmScheduler(
            contextProvider.get(), alarmProvider.get(), alarmManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmScheduler> create(
      UserModule module,
      Provider<Context> contextProvider,
      Provider<AlarmProvider> alarmProvider,
      Provider<AlarmManager> alarmManagerProvider) {
    return new UserModule_ProvideAlarmSchedulerFactory(
        module, contextProvider, alarmProvider, alarmManagerProvider);
  }

  public static AlarmScheduler proxyProvideAlarmScheduler(
      UserModule instance,
      Context context,
      AlarmProvider alarmProvider,
      AlarmManager alarmManager) {
    return instance.provideAlarmScheduler(context, alarmProvider, alarmManager);
  }
}
