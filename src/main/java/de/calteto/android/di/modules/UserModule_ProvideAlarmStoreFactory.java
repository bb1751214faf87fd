/*
 * Creates an AlarmStore from a Prefs and a Gson instance by passing both to
 * UserModule.provideAlarmStore.
 */
package de.calteto.android.di.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.service.alarm.AlarmStore;
import de.calteto.player.Prefs;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAlarmStoreFactory implements Factory<AlarmStore> {
  public final UserModule module;
  public final Provider<Prefs> preferencesProvider;
  public final Provider<Gson> gsonProvider;

  /**
   * Only stores the module and both providers; neither provider is called until get runs.
   */
  public UserModule_ProvideAlarmStoreFactory(
      UserModule module, Provider<Prefs> preferencesProvider, Provider<Gson> gsonProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public AlarmStore get() {
    // Prefs is resolved before Gson, and a null store throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAlarmStore(preferencesProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmStore> create(
      UserModule module, Provider<Prefs> preferencesProvider, Provider<Gson> gsonProvider) {
    return new UserModule_ProvideAlarmStoreFactory(module, preferencesProvider, gsonProvider);
  }

  /**
   * Bypasses the providers and the null check: it calls provideAlarmStore with the given Prefs and
   * Gson and returns the result unchanged.
   */
  public static AlarmStore proxyProvideAlarmStore(
      UserModule instance, Prefs preferences, Gson gson) {
    return instance.provideAlarmStore(preferences, gson);
  }
}
