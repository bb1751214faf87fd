/*
 * Wraps a java.time ZoneOffset and compares wrapped offsets for equality. Hashing and the string
 * form are delegated to the offset, and serialization goes through UtcOffsetSerializer.
 */
package unnamed;

import java.time.ZoneOffset;
import java.util.Objects;

@SerializedWith(with = UtcOffsetSerializer.class)
public final class UtcOffset {
    public static final UtcOffsetCompanion Companion = new UtcOffsetCompanion();
    public final ZoneOffset offset;

    static {
        Objects.requireNonNull(ZoneOffset.UTC);
        new UtcOffset(ZoneOffset.UTC);
    }

    public UtcOffset(ZoneOffset zoneOffset) {
        // Calling getClass makes a null offset fail here with a NullPointerException instead of
        // later.
        zoneOffset.getClass();
        this.offset = zoneOffset;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof UtcOffset) {
            return Objects2.areEqual(offset, ((UtcOffset) other).offset);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return offset.hashCode();
    }

    @Override
    public final String toString() {
        // The same null check runs on the string that ZoneOffset returns, such as "+02:00" or "Z".
        String zoneOffset = offset.toString();
        zoneOffset.getClass();
        return zoneOffset;
    }
}
