/*
 * Yields an AlarmManager by passing a Context from the stored provider to
 * UserModule.provideAlarmManager, and rejects a null result with NullPointerException.
 */
package de.calteto.android.di.modules;

import android.app.AlarmManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAlarmManagerFactory implements Factory<AlarmManager> {
  public final UserModule module;
  public final Provider<Context> contextProvider;

  public UserModule_ProvideAlarmManagerFactory(
      UserModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AlarmManager get() {
    return Preconditions.checkNotNull(
        module.provideAlarmManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AlarmManager> create(
      UserModule module, Provider<Context> contextProvider) {
    return new UserModule_ProvideAlarmManagerFactory(module, contextProvider);
  }

  /**
   * Makes the same module call as get with a Context already at hand but without the null check,
   * so whatever provideAlarmManager returns, null included, comes back unchanged.
   */
  public static AlarmManager proxyProvideAlarmManager(UserModule instance, Context context) {
    return instance.provideAlarmManager(context);
  }
}
