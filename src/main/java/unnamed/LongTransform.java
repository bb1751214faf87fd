/*
 * Single-method mapping of one long time value to another long.
 */
package unnamed;

public interface LongTransform {
    long apply(long timeUs);
}
