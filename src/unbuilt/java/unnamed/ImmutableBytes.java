/*
 * Byte array wrapper with value semantics. It copies its input when built, and equals and hashCode
 * work on the content. Two instances holding the same bytes are equal and hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class ImmutableBytes {

    public final byte[] bytes;

    public ImmutableBytes(byte[] data, int length) {
        byte[] copy = new byte[length];
        this.bytes = copy;
        // Copies only the first length bytes, so later changes to the caller's array do not show.
        // A length larger than data.length makes arraycopy throw.
        System.arraycopy(data, 0, copy, 0, length);
    }

    public static ImmutableBytes of(byte[] data) {
        if (data != null) {
            return new ImmutableBytes(data, data.length);
        }
        // On null, the error is reported and, if ErrorReporter.m returns, null is returned in
        // place of an instance.
        ErrorReporter.m("data must be non-null");
        return null;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof ImmutableBytes)) {
            return false;
        }
        ImmutableBytes that = (ImmutableBytes) o;
        return Arrays.equals(that.bytes, this.bytes);
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return FloatHasher.p("Bytes(", dxf.a(this.bytes), ")");
    }
}
