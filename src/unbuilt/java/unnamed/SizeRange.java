/*
 * Immutable pair of start and end Bounds with value equality and a start-end string form; EMPTY
 * uses one Bounds(-1, -1, -1) instance for both ends.
 */
package unnamed;

import java.util.Objects;

public final class SizeRange {
    static {
        final Bounds bounds = new Bounds(-1, -1, -1);
        EMPTY = new SizeRange(bounds, bounds);
    }

    public static final SizeRange EMPTY;
    public final Bounds start;
    public final Bounds end;

    public SizeRange(final Bounds start, final Bounds end) {
        this.start = start;
        this.end = end;
    }

    public final boolean equals(final Object obj) {
        boolean ret;
        if (this == obj) {
            ret = true;
        } else {
            // Needs the exact same class. start and end must be non-null, since each is compared
            // through its own equals.
            if (obj != null && SizeRange.class == obj.getClass()) {
                final SizeRange that = (SizeRange) obj;
                ret = this.start.equals(that.start) && this.end.equals(that.end);
            } else {
                ret = false;
            }
        }
        return ret;
    }

    public final int hashCode() {
        final Object[] values = new Object[2];
        values[0] = this.start;
        values[1] = this.end;
        // Hashes the same two fields that equals compares, so equal ranges get equal hashes.
        return Objects.hash(values);
    }

    public final String toString() {
        final Object start = this.start;
        final Bounds end = this.end;
        final StringBuilder b = new StringBuilder();
        // Prints start, a hyphen, then end; EMPTY prints the same Bounds on both sides.
        b.append(start);
        b.append("-");
        b.append(end);
        return b.toString();
    }
}
