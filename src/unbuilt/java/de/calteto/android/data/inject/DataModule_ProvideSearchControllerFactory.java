/*
 * Produces a SearchController from a DataModule: get() passes the stored module to the static
 * provideSearchController, which asks the module for one and returns it after passing it through
 * d_2.e.
 */
package de.calteto.android.data.inject;

import de.calteto.android.data.search.SearchController;
import w6.b_2;
import w6.d_2;

public final class DataModule_ProvideSearchControllerFactory
        implements b_2 {
    /**
     * Kept for the factory's lifetime; every get() call asks this module again, as the factory
     * stores no result.
     */
    private final DataModule module;

    public DataModule_ProvideSearchControllerFactory(DataModule module) {
        this.module = module;
    }

    public static DataModule_ProvideSearchControllerFactory create(DataModule module) {
        return new DataModule_ProvideSearchControllerFactory(module);
    }

    public static SearchController provideSearchController(DataModule instance) {
        return (SearchController) d_2.e(instance.provideSearchController());
    }

    @Override
    public SearchController get() {
        return provideSearchController(module);
    }
}
