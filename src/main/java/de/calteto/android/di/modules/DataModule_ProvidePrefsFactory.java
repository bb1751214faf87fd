/*
 * Builds Prefs by taking SharedPreferences from its provider and calling DataModule.providePrefs,
 * which wraps them in a new Prefs. get does this on every call and rejects null. Nothing here
 * caches, so the single Prefs implied by the Singleton scope depends on the component wrapping
 * this factory.
 */
package de.calteto.android.di.modules;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class DataModule_ProvidePrefsFactory implements Factory<Prefs> {
  public final DataModule module;

  public final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvidePrefsFactory(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public Prefs get() {
    // SharedPreferences are fetched only when get runs, not when the factory is created.
    Prefs provided = module.providePrefs(sharedPreferencesProvider.get());
    // A null result causes a NullPointerException with this message.
    Preconditions.checkNotNull(provided, "Cannot return null from a non-@Nullable @Provides method");
    return provided;
  }

  public static Factory<Prefs> create(DataModule module,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvidePrefsFactory(module, sharedPreferencesProvider);
  }

  /**
   * Proxies {@link DataModule#providePrefs(SharedPreferences)}.
   */
  public static Prefs proxyProvidePrefs(DataModule instance,
      SharedPreferences sharedPreferences) {
    return instance.providePrefs(sharedPreferences);
  }
}
