/*
 * Assembles a RadioNetworkDataSource from a DataModule and three API clients, each supplied by its
 * own b_2. The factory stores the module and the three suppliers when it is created. get() fetches
 * a CoreApi, a CoreApiNonCached and a CoreApiNonCachedLegacy in that order, casts each one and
 * passes them to the static provideNetworkRequestProcessor. That method asks the module for the
 * data source and passes it to e0_2.m before returning it.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.datasources.RadioNetworkDataSource;
import de.calteto.android.data.remote.api.CoreApi;
import de.calteto.android.data.remote.api.CoreApiNonCached;
import de.calteto.android.data.remote.api.CoreApiNonCachedLegacy;

import ln.b_2;

import y9.e0_2;

public final class DataModule_ProvideNetworkRequestProcessorFactory implements b_2 {
    private final b_2 apiNonCachedLegacyProvider;
    private final b_2 apiNonCachedProvider;
    private final b_2 apiProvider;
    private final DataModule module;

    /**
     * Argument order is positional: the first supplier must yield CoreApi, the second
     * CoreApiNonCached and the third CoreApiNonCachedLegacy. Swapping any of them still compiles
     * but throws ClassCastException at the casts in get().
     */
    private DataModule_ProvideNetworkRequestProcessorFactory(DataModule module, b_2 coreApi, b_2 coreApiNonCached, b_2 coreApiNonCachedLegacy) {
        this.module = module;
        this.apiProvider = coreApi;
        this.apiNonCachedProvider = coreApiNonCached;
        this.apiNonCachedLegacyProvider = coreApiNonCachedLegacy;
    }

    public static DataModule_ProvideNetworkRequestProcessorFactory create(DataModule module, b_2 coreApi, b_2 coreApiNonCached, b_2 coreApiNonCachedLegacy) {
        return new DataModule_ProvideNetworkRequestProcessorFactory(module, coreApi, coreApiNonCached, coreApiNonCachedLegacy);
    }

    public static RadioNetworkDataSource provideNetworkRequestProcessor(DataModule dataModule, CoreApi coreApi, CoreApiNonCached coreApiNonCached, CoreApiNonCachedLegacy coreApiNonCachedLegacy) {
        RadioNetworkDataSource dataSource = dataModule.provideNetworkRequestProcessor(coreApi, coreApiNonCached, coreApiNonCachedLegacy);
        e0_2.m(dataSource);
        return dataSource;
    }

    @Override
    public RadioNetworkDataSource get() {
        return provideNetworkRequestProcessor(this.module, (CoreApi) this.apiProvider.get(), (CoreApiNonCached) this.apiNonCachedProvider.get(), (CoreApiNonCachedLegacy) this.apiNonCachedLegacyProvider.get());
    }
}
