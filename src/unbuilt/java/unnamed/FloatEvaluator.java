/*
 * Declares a callback that computes a float from a long size and a DisplayDensity.
 */
package unnamed;

public interface FloatEvaluator
{
    float evaluate(final long size, final DisplayDensity density);
}
