/*
 * Wraps DataModule.provideDataStore behind the b_2 get() method so the data store can be requested
 * through that interface. get() delegates to the static provideDataStore, which can also be called
 * directly with any DataModule.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.repositories.domain.DataStoreDomain;

import ln.b_2;

import y9.e0_2;

public final class DataModule_ProvideDataStoreFactory implements b_2 {
    private final DataModule module;

    private DataModule_ProvideDataStoreFactory(DataModule module) {
        this.module = module;
    }

    public static DataModule_ProvideDataStoreFactory create(DataModule module) {
        return new DataModule_ProvideDataStoreFactory(module);
    }

    public static DataStoreDomain provideDataStore(DataModule dataModule) {
        DataStoreDomain dataStore = dataModule.provideDataStore();
        e0_2.m(dataStore);
        return dataStore;
    }

    /**
     * Each call asks the module again, because no result is kept in a field here.
     */
    @Override
    public DataStoreDomain get() {
        return provideDataStore(this.module);
    }
}
