/*
 * Holds one shared AtomicLong counter, starting at zero, in a static field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public abstract class CounterHolder {
    public static final AtomicLong counter = new AtomicLong();
}
