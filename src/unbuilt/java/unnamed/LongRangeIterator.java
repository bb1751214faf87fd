/*
 * Steps through longs from first to last by step, in either direction, and stops after returning
 * the value equal to last. Example: first 1, last 5, step 2 returns 1, then 3, then 5; at 5 the
 * value equals end, so inRange turns false and hasNext reports the end.
 */
package unnamed;

import java.util.Iterator;

public final class LongRangeIterator implements Iterator, KMappedMarker {
    public final long end;
    public boolean inRange;
    public long next;
    public final long step;

    public LongRangeIterator(long first, long last, long step) {
        this.step = step;
        this.end = last;
        // An empty range, such as first 5 and last 1 with step 2, starts with inRange false, so
        // hasNext is false before any call to next.
        this.inRange = step > 0 ? first <= last : first >= last;
        this.next = this.inRange ? first : last;
    }

    @Override
    public final boolean hasNext() {
        return this.inRange;
    }

    @Override
    public final Object next() {
        long value = this.next;
        if (value == this.end) {
            if (this.inRange) {
                this.inRange = false;
            } else {
                CollectionErrors.noSuchElement();
                return null;
            }
        } else {
            this.next = this.step + value;
        }
        return Long.valueOf(value);
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
