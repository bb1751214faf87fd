/*
 * Factory for the app-wide SharedPreferences: get() resolves a Context through its provider and
 * passes it to DataModule.provideGlobalSharedPreferences. Any graph that uses this factory must
 * therefore also bind a Context.
 */
package de.calteto.android.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies the app's SharedPreferences file, reading the Context provider on each get().
 */
public final class DataModule_ProvideGlobalSharedPreferencesFactory implements Factory<SharedPreferences> {
  public final DataModule module;

  /**
   * Kept as a Provider and not as a Context, so the Context is looked up on each get() and not
   * when the factory is built.
   */
  public final Provider<Context> contextProvider;

  public DataModule_ProvideGlobalSharedPreferencesFactory(
      DataModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null SharedPreferences from the module throws a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideGlobalSharedPreferences(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(
      DataModule module,
      Provider<Context> contextProvider) {
    return new DataModule_ProvideGlobalSharedPreferencesFactory(module, contextProvider);
  }

  /** Proxies {@link DataModule#provideGlobalSharedPreferences(Context)}. */
  public static SharedPreferences proxyProvideGlobalSharedPreferences(DataModule instance, Context context) {
    // Skips both the provider and the null check.
    return instance.provideGlobalSharedPreferences(context);
  }
}
