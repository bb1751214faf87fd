/*
 * Supplies NowPlayingByStationsProvider by resolving a Context, the API client and an
 * ErrorNotifier and handing them to module.provideNowPlayingByStationsProvider. get() is the only
 * place the Providers are used. It repeats the full resolution and module call every time, and
 * turns a null result into a NullPointerException.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class UserModule_ProvideNowPlayingByStationsProviderFactory implements Factory<NowPlayingByStationsProvider>
{
    public final UserModule module;

    /**
     * The context, API client and notifier Providers are kept unresolved until get().
     */
    public final Provider<Context> contextProvider;

    public final Provider<RadioDeApi> apiProvider;

    public final Provider<ErrorNotifier> errorNotifierProvider;

    public UserModule_ProvideNowPlayingByStationsProviderFactory(UserModule module,
                                                                 Provider<Context> contextProvider,
                                                                 Provider<RadioDeApi> apiProvider,
                                                                 Provider<ErrorNotifier> errorNotifierProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.errorNotifierProvider = errorNotifierProvider;
    }

    @Override
    public NowPlayingByStationsProvider get() {
        // Dependencies are fetched context first, then api, then error notifier. An exception from
        // any of them stops the module method from running.
        return Preconditions.checkNotNull(
                module.provideNowPlayingByStationsProvider(contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Equivalent to calling the constructor.
     */
    public static Factory<NowPlayingByStationsProvider> create(UserModule module,
                                                               Provider<Context> contextProvider,
                                                               Provider<RadioDeApi> apiProvider,
                                                               Provider<ErrorNotifier> errorNotifierProvider) {
        return new UserModule_ProvideNowPlayingByStationsProviderFactory(module, contextProvider, apiProvider, errorNotifierProvider);
    }

    /**
     * Proxies {@link UserModule#provideNowPlayingByStationsProvider(Context, RadioDeApi, ErrorNotifier)}.
     */
    public static NowPlayingByStationsProvider proxyProvideNowPlayingByStationsProvider(UserModule instance,
                                                                                        Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        // Calls the module with instances the caller supplies, without the null check that get()
        // adds.
        return instance.provideNowPlayingByStationsProvider(context, api, errorNotifier);
    }
}
