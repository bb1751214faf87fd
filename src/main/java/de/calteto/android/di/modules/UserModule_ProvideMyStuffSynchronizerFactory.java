/*
 * Produces a MyStuffSynchronizer for injection from three content providers: bookmarks, recently
 * listened stations and recommended stations. Each get() resolves all three in that order, passes
 * them to module.provideMyStuffSynchronizer and throws on a null result. The factory keeps no
 * synchronizer between calls.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.account.MyStuffSynchronizer;
import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.content.RecentlyListenedProvider;
import de.calteto.android.content.RecommendedStationsProvider;

import javax.inject.Provider;

public final class UserModule_ProvideMyStuffSynchronizerFactory implements Factory<MyStuffSynchronizer>
{
    public final UserModule module;

    /**
     * Stored unresolved and queried only inside get(), so a costly or failing dependency has no
     * effect until a synchronizer is requested.
     */
    public final Provider<BookmarkProvider>      bookmarkProvider;
    public final Provider<RecentlyListenedProvider>   recentProvider;
    public final Provider<RecommendedStationsProvider> recommendedProvider;

    public UserModule_ProvideMyStuffSynchronizerFactory(UserModule module,
                                                        Provider<BookmarkProvider> bookmarkProvider,
                                                        Provider<RecentlyListenedProvider> recentProvider,
                                                        Provider<RecommendedStationsProvider> recommendedProvider) {
        this.module = module;

        this.bookmarkProvider = bookmarkProvider;
        this.recentProvider = recentProvider;
        this.recommendedProvider = recommendedProvider;
    }

    @Override
    public MyStuffSynchronizer get() {
        // Argument order must match the module method's parameters. The three Provider types
        // differ, so a swap here would not compile. A null from the module becomes a
        // NullPointerException with the message below.
        return Preconditions.checkNotNull(
                module.provideMyStuffSynchronizer(
                        bookmarkProvider.get(),
                        recentProvider.get(),
                        recommendedProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Static alternative to the constructor, taking identical arguments.
     */
    public static Factory<MyStuffSynchronizer> create(UserModule module,
                                                      Provider<BookmarkProvider> bookmarkProvider,
                                                      Provider<RecentlyListenedProvider> recentProvider,
                                                      Provider<RecommendedStationsProvider> recommendedProvider) {
        return new UserModule_ProvideMyStuffSynchronizerFactory(module, bookmarkProvider, recentProvider, recommendedProvider);
    }

    /**
     * Proxies {@link UserModule#provideMyStuffSynchronizer(
     *BookmarkProvider, RecentlyListenedProvider, RecommendedStationsProvider)}.
     */
    public static MyStuffSynchronizer proxyProvideMyStuffSynchronizer(UserModule instance, BookmarkProvider bookmarkProvider,
                                                                    RecentlyListenedProvider recentProvider, RecommendedStationsProvider recommendedProvider) {
        // Direct module call for callers that already hold the three instances; it skips the null
        // check.
        return instance.provideMyStuffSynchronizer(bookmarkProvider, recentProvider, recommendedProvider);
    }
}
