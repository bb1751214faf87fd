/*
 * Declares a two-argument function over untyped objects with an untyped result.
 */
package unnamed;

public interface BinaryFunction
{
    Object apply(final Object first, final Object second);
}
