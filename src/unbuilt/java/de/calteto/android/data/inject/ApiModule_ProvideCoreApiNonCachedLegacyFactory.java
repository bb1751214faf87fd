/*
 * Supplies a CoreApiNonCachedLegacy on demand by asking ApiModule to build one from a
 * Retrofit.Builder and Preferences taken from two other providers. Each get call fetches both
 * inputs from their providers, casts them to their types, and passes them through the static
 * helper, which runs a not-null check on the module's result before returning it.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.remote.api.CoreApiNonCachedLegacy;

import nn.Provider;

import op.Preferences;

import retrofit2.Retrofit;

import ut.Preconditions;

public final class ApiModule_ProvideCoreApiNonCachedLegacyFactory implements Provider<CoreApiNonCachedLegacy> {
    private final ApiModule module;

    /**
     * This is a raw provider, and get casts its value to Retrofit.Builder, so it must yield that
     * type.
     */
    private final Provider builderProvider;

    private final Provider preferencesProvider;

    private ApiModule_ProvideCoreApiNonCachedLegacyFactory(ApiModule module, Provider builderProvider, Provider preferencesProvider) {
        this.module = module;
        this.builderProvider = builderProvider;
        this.preferencesProvider = preferencesProvider;
    }

    public static ApiModule_ProvideCoreApiNonCachedLegacyFactory create(ApiModule module, Provider builderProvider, Provider preferencesProvider) {
        return new ApiModule_ProvideCoreApiNonCachedLegacyFactory(module, builderProvider, preferencesProvider);
    }

    public static CoreApiNonCachedLegacy provideCoreApiNonCachedLegacy(ApiModule instance, Retrofit.Builder builder, Preferences preferences) {
        CoreApiNonCachedLegacy result = instance.provideCoreApiNonCachedLegacy(builder, preferences);
        Preconditions.checkNotNull(result);
        return result;
    }

    @Override
    public CoreApiNonCachedLegacy get() {
        // Nothing is stored in this factory, so every call asks the module again.
        return provideCoreApiNonCachedLegacy(module, (Retrofit.Builder) builderProvider.get(), (Preferences) preferencesProvider.get());
    }
}
