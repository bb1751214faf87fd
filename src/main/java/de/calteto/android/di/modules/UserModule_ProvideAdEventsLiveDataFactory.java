/*
 * Supplies a read-only LiveData<AdEvent> by handing a MutableLiveData<AdEvent>, taken from a
 * provider, to UserModule.provideAdEventsLiveData. Callers can either build the factory through
 * create and call get, or call the static proxy with a MutableLiveData they already hold.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.event.ads.AdEvent;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAdEventsLiveDataFactory
        implements Factory<LiveData<AdEvent>> {
  public final UserModule module;
  public final Provider<MutableLiveData<AdEvent>> liveDataProvider;

  public UserModule_ProvideAdEventsLiveDataFactory(
      UserModule module, Provider<MutableLiveData<AdEvent>> liveDataProvider) {
    this.module = module;
    this.liveDataProvider = liveDataProvider;
  }

  @Override
  public LiveData<AdEvent> get() {
    // The provider is asked again on every call. A null result from the module method throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAdEventsLiveData(liveDataProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LiveData<AdEvent>> create(
      UserModule module, Provider<MutableLiveData<AdEvent>> liveDataProvider) {
    return new UserModule_ProvideAdEventsLiveDataFactory(module, liveDataProvider);
  }

  public static LiveData<AdEvent> proxyProvideAdEventsLiveData(
      UserModule instance, MutableLiveData<AdEvent> liveData) {
    return instance.provideAdEventsLiveData(liveData);
  }
}
