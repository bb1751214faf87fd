/*
 * Wraps the module method translatedTagLongListProvider, which has no provide prefix, as a
 * Factory<TranslatedTagLongListProvider>. Its inputs are a Context, the API client and an
 * ErrorNotifier. Every get() resolves them in that order, calls the module and rejects a null
 * result. The factory keeps no instance, so each call goes back to the module.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.TranslatedTagLongListProvider;
import de.calteto.player.api.RadioDeApi;
import de.calteto.player.content.ErrorNotifier;

import javax.inject.Provider;

public final class UserModule_TranslatedTagLongListProviderFactory implements Factory<TranslatedTagLongListProvider>
{
    public final UserModule module;

    /**
     * Context, API client and notifier Providers are held unresolved until get() needs them.
     */
    public final Provider<Context> contextProvider;

    public final Provider<RadioDeApi> apiProvider;

    public final Provider<ErrorNotifier> errorNotifierProvider;

    public UserModule_TranslatedTagLongListProviderFactory(UserModule module,
                                                           Provider<Context> contextProvider,
                                                           Provider<RadioDeApi> apiProvider,
                                                           Provider<ErrorNotifier> errorNotifierProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.apiProvider = apiProvider;
        this.errorNotifierProvider = errorNotifierProvider;
    }

    @Override
    public TranslatedTagLongListProvider get() {
        // Arguments resolve left to right, so a failure fetching the context means the api and
        // notifier Providers are never called. A null result throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                module.translatedTagLongListProvider(contextProvider.get(), apiProvider.get(), errorNotifierProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static wrapper that forwards to the constructor unchanged.
     */
    public static Factory<TranslatedTagLongListProvider> create(UserModule module,
                                                                Provider<Context> contextProvider,
                                                                Provider<RadioDeApi> apiProvider,
                                                                Provider<ErrorNotifier> errorNotifierProvider) {
        return new UserModule_TranslatedTagLongListProviderFactory(module, contextProvider, apiProvider, errorNotifierProvider);
    }

    /**
     * Proxies {@link UserModule#translatedTagLongListProvider(Context, RadioDeApi, ErrorNotifier)}.
     */
    public static TranslatedTagLongListProvider proxyTranslatedTagLongListProvider(UserModule instance,
                                                                                   Context context, RadioDeApi api, ErrorNotifier errorNotifier) {
        // Calls the module with caller-supplied instances, bypassing the Providers and the null
        // check.
        return instance.translatedTagLongListProvider(context, api, errorNotifier);
    }
}
