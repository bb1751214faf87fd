package de.calteto.android.module;

/**
 * Dagger 1 module for API extensions, included by ApiModule. It contributes no bindings.
 */
@dagger.Module(library = true, complete = false)
public class ApiExtensionModule {
}
