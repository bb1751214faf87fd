/*
 * Immutable record pairing an EventKey with a start time and an end time.
 */
package unnamed;

public final class TimedEvent {
    public final EventKey key;
    public final long startTime;
    public final long endTime;

    public TimedEvent(EventKey key, long startTime, long endTime) {
        this.key = key;
        this.startTime = startTime;
        this.endTime = endTime;
    }
}
