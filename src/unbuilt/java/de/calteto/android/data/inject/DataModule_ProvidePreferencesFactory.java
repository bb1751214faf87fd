/*
 * Supplies TimeoutPreferences by resolving a Gson instance from its provider and passing it to
 * DataModule.providePreferences, then checking the result with Preconditions.checkNotNull.
 */
package de.calteto.android.data.inject;

import com.google.gson.Gson;

import unnamed.Preconditions;
import unnamed.Provider;
import unnamed.TimeoutPreferences;

public final class DataModule_ProvidePreferencesFactory implements Provider<TimeoutPreferences> {
  private final DataModule module;

  private final Provider<Gson> gsonProvider;

  private DataModule_ProvidePreferencesFactory(DataModule module, Provider<Gson> gsonProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public TimeoutPreferences get() {
    // The Gson provider is asked again on every get() call, so the module builds preferences from
    // whatever instance that provider returns at the time.
    return providePreferences(module, gsonProvider.get());
  }

  public static DataModule_ProvidePreferencesFactory create(DataModule module, Provider<Gson> gsonProvider) {
    return new DataModule_ProvidePreferencesFactory(module, gsonProvider);
  }

  public static TimeoutPreferences providePreferences(DataModule instance, Gson gson) {
    TimeoutPreferences preferences = instance.providePreferences(gson);
    Preconditions.checkNotNull(preferences);
    return preferences;
  }
}
