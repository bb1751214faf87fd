/*
 * Exposes the module's LiveData<ErrorEvent> as an injectable Factory. get() pulls a
 * MutableLiveData<ErrorEvent> from liveDataProvider, passes it to module.provideErrorEventLiveData
 * and rejects a null result. Nothing is cached here, so every get() repeats both calls.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.error.ErrorEvent;

import javax.inject.Provider;

public final class UserModule_ProvideErrorEventLiveDataFactory implements Factory<LiveData<ErrorEvent>>
{
    public final UserModule               module;

    public final Provider<MutableLiveData<ErrorEvent>> liveDataProvider;

    public UserModule_ProvideErrorEventLiveDataFactory(UserModule module,
                                                       Provider<MutableLiveData<ErrorEvent>> liveDataProvider) {
        this.module = module;

        this.liveDataProvider = liveDataProvider;
    }

    @Override
    public LiveData<ErrorEvent> get() {
        // The dependency is resolved before the module method runs. A null return makes
        // Preconditions.checkNotNull throw NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideErrorEventLiveData(liveDataProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LiveData<ErrorEvent>> create(UserModule module,
                                                       Provider<MutableLiveData<ErrorEvent>> liveDataProvider) {
        return new UserModule_ProvideErrorEventLiveDataFactory(module, liveDataProvider);
    }

    /**
     * Proxies {@link UserModule#provideErrorEventLiveData(MutableLiveData)}.
     */
    public static LiveData<ErrorEvent> proxyProvideErrorEventLiveData(UserModule instance, MutableLiveData<ErrorEvent> liveData) {
        // Skips both the provider and the null check, so a null from the module reaches the caller
        // unchanged.
        return instance.provideErrorEventLiveData(liveData);
    }
}
