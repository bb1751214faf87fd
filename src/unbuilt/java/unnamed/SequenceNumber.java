/*
 * Thread-safe long seeded from the source's counter at construction. Later counter changes are not
 * followed; only setValue changes it.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class SequenceNumber {
    public final AtomicLong value = new AtomicLong();

    public SequenceNumber(SequenceSource source) {
        value.set(((CounterState) source.owner.state).counter.get());
    }

    public final void setValue(long newValue) {
        value.set(newValue);
    }
}
