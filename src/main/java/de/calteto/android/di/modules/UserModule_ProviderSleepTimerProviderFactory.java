/*
 * Exposes the module method providerSleepTimerProvider as an injectable
 * Factory<SleepTimerProvider>. get() resolves a Context and Prefs in that order, passes them to
 * the module and rejects a null result. The factory holds no SleepTimerProvider between calls.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.SleepTimerProvider;
import de.calteto.player.Prefs;

import javax.inject.Provider;

public final class UserModule_ProviderSleepTimerProviderFactory implements Factory<SleepTimerProvider>
{
    public final UserModule module;

    /**
     * Both Providers are stored unresolved and used only inside get().
     */
    public final Provider<Context> contextProvider;
    public final Provider<Prefs> prefsProvider;

    public UserModule_ProviderSleepTimerProviderFactory(UserModule module,
                                                        Provider<Context> contextProvider,
                                                        Provider<Prefs> prefsProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public SleepTimerProvider get() {
        // Context is fetched before Prefs. If the context lookup throws, Prefs is never requested,
        // and a null return throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providerSleepTimerProvider(contextProvider.get(), prefsProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<SleepTimerProvider> create(UserModule module,
                                                     Provider<Context> contextProvider,
                                                     Provider<Prefs> prefsProvider) {
        return new UserModule_ProviderSleepTimerProviderFactory(module, contextProvider, prefsProvider);
    }

    /**
     * Proxies {@link UserModule#providerSleepTimerProvider(Context, Prefs)}.
     */
    public static SleepTimerProvider proxyProviderSleepTimerProvider(UserModule instance, Context context, Prefs prefs) {
        // Invokes the module directly with supplied instances and applies no null check.
        return instance.providerSleepTimerProvider(context, prefs);
    }
}
