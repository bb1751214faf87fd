/*
 * Wraps the module's no-argument MutableLiveData<ErrorEvent> method as an injectable Factory,
 * adding a null check and no caching, so each get() yields whatever the module returns on that
 * call.
 */
package de.calteto.android.di.modules;

import androidx.lifecycle.MutableLiveData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.player.error.ErrorEvent;

public final class UserModule_ProvideErrorEventMutableLiveDataFactory implements Factory<MutableLiveData<ErrorEvent>>
{
    public final UserModule               module;

    public UserModule_ProvideErrorEventMutableLiveDataFactory(UserModule module) {
        this.module = module;
    }

    @Override
    public MutableLiveData<ErrorEvent> get() {
        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Preconditions.checkNotNull(
                module.provideErrorEventMutableLiveData(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MutableLiveData<ErrorEvent>> create(UserModule module) {
        return new UserModule_ProvideErrorEventMutableLiveDataFactory(module);
    }

    /**
     * Proxies {@link UserModule#provideErrorEventMutableLiveData()}.
     */
    public static MutableLiveData<ErrorEvent> proxyProvideErrorEventMutableLiveData(UserModule instance) {
        // Static route to the same module call, without the null check.
        return instance.provideErrorEventMutableLiveData();
    }
}
