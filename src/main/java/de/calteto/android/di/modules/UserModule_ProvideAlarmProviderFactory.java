/*
 * Assembles an AlarmProvider from an AlarmStore and a StationProvider, both fetched from providers
 * on each get call and handed to UserModule.provideAlarmProvider. The store type is the one
 * UserModule_ProvideAlarmStoreFactory yields, and the AlarmProvider made here is the type that the
 * alarm scheduler factory consumes.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.AlarmProvider;
import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.player.content.StationProvider;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAlarmProviderFactory implements Factory<AlarmProvider> {
  public final UserModule module;
  public final Provider<AlarmStore> alarmStoreProvider;
  public final Provider<StationProvider> stationProvider;

  public UserModule_ProvideAlarmProviderFactory(
      UserModule module,
      Provider<AlarmStore> alarmStoreProvider,
      Provider<StationProvider> stationProvider) {
    this.module = module;
    this.alarmStoreProvider = alarmStoreProvider;
    this.stationProvider = stationProvider;
  }

  @Override
  public AlarmProvider get() {
    // The store provider is asked before the station provider because arguments are evaluated left
    // to right. A null AlarmProvider throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAlarmProvider(alarmStoreProvider.get(), stationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmProvider> create(
      UserModule module,
      Provider<AlarmStore> alarmStoreProvider,
      Provider<StationProvider> stationProvider) {
    return new UserModule_ProvideAlarmProviderFactory(
        module, alarmStoreProvider, stationProvider);
  }

  public static AlarmProvider proxyProvideAlarmProvider(
      UserModule instance, AlarmStore alarmStore, StationProvider stationProvider) {
    return instance.provideAlarmProvider(alarmStore, stationProvider);
  }
}
