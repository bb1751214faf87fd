/*
 * Pairs a test on any value with a factory that creates an object.
 */
package unnamed;

public interface ValueFilter {

    boolean matches(Object value);

    Object create();
}
