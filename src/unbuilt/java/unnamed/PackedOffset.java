/*
 * Wraps a long that holds two float bit patterns and prints it as a pair of dp values. Equality
 * and hashing compare only the raw long.
 */
package unnamed;

public final class PackedOffset {
    public final long packed;

    public PackedOffset(long packed) {
        this.packed = packed;
    }

    public static String formatOffset(long packed) {
        // Two packed NaN floats mark an unspecified offset
        if (packed != 9205357640488583168L) {
            // The high 32 bits give the first float and the low 32 bits give the second.
            return "(" + DpUnit.format(Float.intBitsToFloat((int) (packed >> 32))) + ", " + DpUnit.format(Float.intBitsToFloat((int) (4294967295L & packed))) + ')';
        }
        return "DpOffset.Unspecified";
    }

    @Override
    public final boolean equals(Object other) {
        return (other instanceof PackedOffset) && packed == ((PackedOffset) other).packed;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(packed);
    }

    @Override
    public final String toString() {
        return formatOffset(packed);
    }
}
