package de.calteto.android.module;

/**
 * Dagger 1 module for tracking, included by AppModule. It contributes no bindings.
 */
@dagger.Module(library = true, complete = false)
public class TrackingModule {
}
