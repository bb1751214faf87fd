/*
 * Turns module.provideSearchProvider into an injectable Factory<SearchProvider> fed by Context,
 * API client and ErrorNotifier Providers. On each get() the three are resolved in parameter order
 * and passed to the module, and a null result is rejected. No SearchProvider is held by the
 * factory itself.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.SearchProvider;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class UserModule_ProvideSearchProviderFactory implements Factory<SearchProvider>
{
    public final UserModule module;

    /**
     * Kept as Providers rather than instances, so nothing is resolved when the factory is built.
     */
    public final Provider<Context> contextProvider;

    public final Provider<RadioDeApi> apiProvider;

    public final Provider<ErrorNotifier> errorNotifierProvider;

    public UserModule_ProvideSearchProviderFactory(UserModule module,
                                                   Provider<Context> contextProvider,
                                                   Provider<RadioDeApi> apiProvider,
                                                   Provider<ErrorNotifier> errorNotifierProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.errorNotifierProvider = errorNotifierProvider;
    }

    @Override
    public SearchProvider get() {
        // Arguments are resolved left to right; Preconditions.checkNotNull throws
        // NullPointerException with this message if the module returns null.
        return Preconditions.checkNotNull(
                module.provideSearchProvider(contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Plain static wrapper around the constructor.
     */
    public static Factory<SearchProvider> create(UserModule module,
                                                 Provider<Context> contextProvider,
                                                 Provider<RadioDeApi> apiProvider,
                                                 Provider<ErrorNotifier> errorNotifierProvider) {
        return new UserModule_ProvideSearchProviderFactory(module, contextProvider, apiProvider, errorNotifierProvider);
    }

    /**
     * Proxies {@link UserModule#provideSearchProvider(Context, RadioDeApi, ErrorNotifier)}.
     */
    public static SearchProvider proxyProvideSearchProvider(UserModule instance,
                                                            Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        // Uses caller-supplied instances and the module directly; no null check is applied on this
        // path.
        return instance.provideSearchProvider(context, api, errorNotifier);
    }
}
