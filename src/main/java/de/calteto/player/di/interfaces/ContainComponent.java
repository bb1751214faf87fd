package de.calteto.player.di.interfaces;

/**
 * Implement this interface if you can get a valid component instance.
 */
public interface ContainComponent<T> {
    /**
     * Implementers must return a usable component whenever this is called.
     */
    T getComponent();
}
