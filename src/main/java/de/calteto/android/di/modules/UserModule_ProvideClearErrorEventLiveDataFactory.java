/*
 * Exposes ClearErrorEvent values as a LiveData by passing a MutableLiveData<ClearErrorEvent> from
 * the provider to UserModule.provideClearErrorEventLiveData. The provider's type is what
 * UserModule_ProvideClearErrorEventMutableLiveDataFactory returns.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.error.ClearErrorEvent;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideClearErrorEventLiveDataFactory
        implements Factory<LiveData<ClearErrorEvent>> {
  public final UserModule module;
  public final Provider<MutableLiveData<ClearErrorEvent>> liveDataProvider;

  public UserModule_ProvideClearErrorEventLiveDataFactory(
      UserModule module, Provider<MutableLiveData<ClearErrorEvent>> liveDataProvider) {
    this.module = module;
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<ClearErrorEvent> get() {
    // Resolves the MutableLiveData from the provider again on each call, and throws
    // NullPointerException if the module returns null.
    return Preconditions.checkNotNull(
        module.provideClearErrorEventLiveData(liveDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveData<ClearErrorEvent>> create(
      UserModule module, Provider<MutableLiveData<ClearErrorEvent>> liveDataProvider) {
    return new UserModule_ProvideClearErrorEventLiveDataFactory(module, liveDataProvider);
  }

  /**
   * Takes the MutableLiveData directly and skips the null check, returning the module's value as
   * is.
   */
  public static LiveData<ClearErrorEvent> proxyProvideClearErrorEventLiveData(
      UserModule instance, MutableLiveData<ClearErrorEvent> liveData) {
    return instance.provideClearErrorEventLiveData(liveData);
  }
}
