/*
 * Yields a MutableLiveData<ClearErrorEvent> from UserModule.provideClearErrorEventMutableLiveData,
 * a method with no parameters, so the module is the only stored dependency.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.error.ClearErrorEvent;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideClearErrorEventMutableLiveDataFactory
        implements Factory<MutableLiveData<ClearErrorEvent>> {
  public final UserModule module;

  public UserModule_ProvideClearErrorEventMutableLiveDataFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData<ClearErrorEvent> get() {
    // Calls the module on every get, with no caching; a null result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideClearErrorEventMutableLiveData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MutableLiveData<ClearErrorEvent>> create(
      UserModule module) {
    return new UserModule_ProvideClearErrorEventMutableLiveDataFactory(module);
  }

  /**
   * Returns the module's value without the null check.
   */
  public static MutableLiveData<ClearErrorEvent> proxyProvideClearErrorEventMutableLiveData(
      UserModule instance) {
    return instance.provideClearErrorEventMutableLiveData();
  }
}
