/*
 * Obtains a MutableLiveData<AdEvent> from UserModule without any inputs, either through create and
 * get or through the static proxy on a module instance. Its output type is the one that the
 * read-only LiveData factory and the ad sequencer factory receive through their providers.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.event.ads.AdEvent;

@SuppressWarnings("WeakerAccess")
public final class UserModule_ProvideAdEventsMutableLiveDataFactory
        implements Factory<MutableLiveData<AdEvent>> {
  public final UserModule module;

  public UserModule_ProvideAdEventsMutableLiveDataFactory(UserModule module) {
    this.module = module;
  }

  @Override
  public MutableLiveData<AdEvent> get() {
    return Preconditions.checkNotNull(
        module.provideAdEventsMutableLiveData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MutableLiveData<AdEvent>> create(UserModule module) {
    return new UserModule_ProvideAdEventsMutableLiveDataFactory(module);
  }

  public static MutableLiveData<AdEvent> proxyProvideAdEventsMutableLiveData(
      UserModule instance) {
    return instance.provideAdEventsMutableLiveData();
  }
}
