/*
 * Wraps a width and a height packed into one long as two float bit patterns: width in the high 32
 * bits, height in the low 32. Equality and hashing use the raw long. One fixed pattern means
 * unspecified and prints as Size.Unspecified.
 */
package unnamed;

public final class SizeValue {
    public final long packedValue;

    public SizeValue(long packedValue) {
        this.packedValue = packedValue;
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof SizeValue) && SizeValue.equalsPacked(this.packedValue, ((SizeValue) obj).packedValue);
    }

    @Override
    public final String toString() {
        return SizeValue.describePacked(this.packedValue);
    }

    public static final boolean equalsPacked(long a, long b) {
        return a == b;
    }

    public static String describePacked(long packed) {
        if (packed == 9205357640488583168L) {
            return "Size.Unspecified";
        }
        return "Size(" + g5f.R(SizeValue.getWidthPacked(packed)) + ", " + g5f.R(SizeValue.getHeightPacked(packed)) + ")";
    }

    public static final float getWidthPacked(long packed) {
        // Example: 2.0f and 3.0f pack to 0x4000000040400000, so the shift gives 0x40000000, which
        // is 2.0f.
        return Float.intBitsToFloat((int) (packed >> 32));
    }

    public static final float getHeightPacked(long packed) {
        return Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL));
    }

    public static final float minDimension(long packed) {
        // Clearing bit 31 of each half drops the float sign, so this compares absolute values.
        return Math.min(
                Float.intBitsToFloat((int) ((0x7FFFFFFFL & packed >> 32))),
                Float.intBitsToFloat((int) ((packed & 0x7FFFFFFFL)))
        );
    }
    public static final boolean isEmptyPacked(long packed) {
        // The non-short-circuit | makes all three tests run. A side that is zero or negative
        // counts as empty.
        return (packed == 9205357640488583168L) | (Float.intBitsToFloat((int) (packed >> 32)) <= 0.0f) | (Float.intBitsToFloat((int) (packed & 0xFFFFFFFFL)) <= 0.0f);
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.packedValue);
    }
}
