package de.calteto.android.inject.interfaces;

import dagger.ObjectGraph;

/**
 * Implemented by objects that hold an object graph and can inject others with it.
 */
public interface Injector {
    /**
     * The graph of this injector; others extend it with plus().
     */
    ObjectGraph getObjectGraph();

    /**
     * Fills the @Inject fields of the given object from this injector's graph.
     */
    void inject(Object target);
}
