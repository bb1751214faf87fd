/*
 * Declares a single no-argument callback that supplies an untyped value on demand.
 */
package unnamed;

public interface ValueProvider {
    Object provide();
}
