/*
 * Builds SearchViewModel instances for injection. Its inputs are a Context plus a SearchProvider
 * and a NowPlayingByStationsProvider, the two types returned by the module's search and
 * now-playing methods. Each get() resolves the three Providers, calls
 * module.provideSearchViewModel and rejects a null result. No view model is kept here, so reuse
 * between requests depends on the module.
 */
package de.calteto.android.di.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.NowPlayingByStationsProvider;
import de.calteto.android.content.SearchProvider;
import de.calteto.android.viewmodel.SearchViewModel;

import javax.inject.Provider;

public final class UserModule_ProvideSearchViewModelFactory implements Factory<SearchViewModel>
{
    public final UserModule module;

    public final Provider<Context> contextProvider;

    /**
     * Supplies the SearchProvider handed to the view model; resolved afresh inside every get().
     */
    public final Provider<SearchProvider> searchProvider;

    public final Provider<NowPlayingByStationsProvider> nowPlayingProvider;

    public UserModule_ProvideSearchViewModelFactory(UserModule module,
                                                    Provider<Context> contextProvider,
                                                    Provider<SearchProvider> searchProvider,
                                                    Provider<NowPlayingByStationsProvider> nowPlayingProvider) {
        this.module = module;

        this.contextProvider = contextProvider;
        this.searchProvider = searchProvider;
        this.nowPlayingProvider = nowPlayingProvider;
    }

    @Override
    public SearchViewModel get() {
        // Fetch order is context, search provider, then now-playing provider. A failure in an
        // earlier one leaves later ones untouched, and a null view model throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideSearchViewModel(contextProvider.get(), searchProvider.get(), nowPlayingProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same wiring as the constructor, exposed as a static method.
     */
    public static Factory<SearchViewModel> create(UserModule module,
                                                  Provider<Context> contextProvider,
                                                  Provider<SearchProvider> searchProvider,
                                                  Provider<NowPlayingByStationsProvider> nowPlayingProvider) {
        return new UserModule_ProvideSearchViewModelFactory(module, contextProvider, searchProvider, nowPlayingProvider);
    }

    /**
     * Proxies {@link UserModule#provideSearchViewModel(Context, SearchProvider, NowPlayingByStationsProvider)}.
     */
    public static SearchViewModel proxyProvideSearchViewModel(UserModule instance,
                                                              Context context, SearchProvider searchProvider, NowPlayingByStationsProvider nowPlayingProvider) {
        // Builds the view model from supplied instances through the module, without providers or
        // the null check.
        return instance.provideSearchViewModel(context, searchProvider, nowPlayingProvider);
    }
}
