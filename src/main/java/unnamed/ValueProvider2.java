/*
 * Supplies a single value on demand through provideValue, with no arguments.
 */
package unnamed;

public interface ValueProvider2 {
    Object provideValue();
}
