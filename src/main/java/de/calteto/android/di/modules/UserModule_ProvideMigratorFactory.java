/*
 * Builds the Migrator binding. get() resolves the API client, Prefs and legacy bookmark provider
 * from their Providers, passes them to module.provideMigrator and rejects a null result. The
 * factory holds only the module and the three Providers, so no Migrator is kept between calls.
 */
package de.calteto.android.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.calteto.android.content.LegacyBookmarkProvider;
import de.calteto.android.migration.Migrator;
import de.calteto.player.Prefs;
import de.calteto.player.api.RadioDeApi;

import javax.inject.Provider;

public final class UserModule_ProvideMigratorFactory
        implements Factory<Migrator> {
    public final UserModule module;

    public final Provider<RadioDeApi> apiProvider;

    public final Provider<Prefs> prefsProvider;

    public final Provider<LegacyBookmarkProvider> legacyBookmarkProvider;

    public UserModule_ProvideMigratorFactory(UserModule module,
                                             Provider<RadioDeApi> apiProvider,
                                             Provider<Prefs> prefsProvider,
                                             Provider<LegacyBookmarkProvider> legacyBookmarkProvider) {
        this.module = module;
        this.apiProvider = apiProvider;
        this.prefsProvider = prefsProvider;
        this.legacyBookmarkProvider = legacyBookmarkProvider;
    }

    @Override
    public Migrator get() {
        // Java evaluates arguments left to right, so api, prefs, then legacy bookmarks are fetched
        // in that order. If one of those calls throws, the later ones and the module method are
        // skipped. A null Migrator throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideMigrator(apiProvider.get(), prefsProvider.get(), legacyBookmarkProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Same as the constructor: the Providers are stored as given and are not called until get().
     */
    public static Factory<Migrator> create(UserModule module,
                                                     Provider<RadioDeApi> apiProvider,
                                                     Provider<Prefs> prefsProvider,
                                                     Provider<LegacyBookmarkProvider> legacyBookmarkProvider) {
        return new UserModule_ProvideMigratorFactory(module, apiProvider, prefsProvider, legacyBookmarkProvider);
    }

    /** Proxies {@link UserModule#provideMigrator(RadioDeApi, Prefs, LegacyBookmarkProvider)}. */
    public static Migrator proxyProvideMigrator(
            UserModule instance, RadioDeApi api, Prefs prefs, LegacyBookmarkProvider legacyBookmarkProvider) {
        // Takes ready-made instances and calls the module directly, without providers or the null
        // check.
        return instance.provideMigrator(api, prefs, legacyBookmarkProvider);
    }
}
