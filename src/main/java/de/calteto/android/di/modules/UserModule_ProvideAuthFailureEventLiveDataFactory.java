/*
 * Exposes auth failure events as a LiveData<AuthFailureEvent> by giving a MutableLiveData from the
 * stored provider to UserModule.provideAuthFailureEventLiveData. The provider's type matches the
 * output of UserModule_ProvideAuthFailureEventMutableLiveDataFactory.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.event.AuthFailureEvent;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAuthFailureEventLiveDataFactory
        implements Factory<LiveData<AuthFailureEvent>> {
  public final UserModule module;
  public final Provider<MutableLiveData<AuthFailureEvent>> liveDataProvider;

  public UserModule_ProvideAuthFailureEventLiveDataFactory(
      UserModule module, Provider<MutableLiveData<AuthFailureEvent>> liveDataProvider) {
    this.module = module;
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<AuthFailureEvent> get() {
    // The MutableLiveData provider is queried anew on every call, so whether callers share one
    // stream depends on that provider's scoping. A null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAuthFailureEventLiveData(liveDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveData<AuthFailureEvent>> create(
      UserModule module, Provider<MutableLiveData<AuthFailureEvent>> liveDataProvider) {
    return new UserModule_ProvideAuthFailureEventLiveDataFactory(module, liveDataProvider);
  }

  /**
   * Direct route with no null check, for a caller that already has the MutableLiveData.
   */
  public static LiveData<AuthFailureEvent> proxyProvideAuthFailureEventLiveData(
      UserModule instance, MutableLiveData<AuthFailureEvent> liveData) {
    return instance.provideAuthFailureEventLiveData(liveData);
  }
}
