/*
 * Obtains a MutableLiveData<AuthFailureEvent> from
 * UserModule.provideAuthFailureEventMutableLiveData, which takes no arguments, so this factory
 * needs only the module.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.event.AuthFailureEvent;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAuthFailureEventMutableLiveDataFactory
        implements Factory<MutableLiveData<AuthFailureEvent>> {
  public final UserModule module;

  public UserModule_ProvideAuthFailureEventMutableLiveDataFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData<AuthFailureEvent> get() {
    // Nothing is cached here: every get calls the module method again, and a null result throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAuthFailureEventMutableLiveData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MutableLiveData<AuthFailureEvent>> create(
      UserModule module) {
    return new UserModule_ProvideAuthFailureEventMutableLiveDataFactory(module);
  }

  /**
   * Returns the module's result without the null check.
   */
  public static MutableLiveData<AuthFailureEvent> proxyProvideAuthFailureEventMutableLiveData(
      UserModule instance) {
    return instance.provideAuthFailureEventMutableLiveData();
  }
}
