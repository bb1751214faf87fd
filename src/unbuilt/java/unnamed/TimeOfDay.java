/*
 * Wraps a LocalTime as a comparable value whose ordering, equality, hash and text all delegate to
 * that time, and which is serialized through TimeOfDaySerializer. The component constructor turns
 * a DateTimeException from out-of-range fields, such as hour 24, into an IllegalArgumentException.
 */
package unnamed;

import java.time.DateTimeException;
import java.time.LocalTime;
import java.util.Objects;

@Serializable(with = TimeOfDaySerializer.class)
public final class TimeOfDay implements Comparable {

    public final LocalTime time;

    public TimeOfDay(LocalTime time) {
        time.getClass();
        this.time = time;
    }

    public TimeOfDay(int hour, int minute, int second, int nanosecond) {
        LocalTime time;
        try {
            time = LocalTime.of(hour, minute, second, nanosecond);
        } catch (DateTimeException e) {
            throw new IllegalArgumentException(e);
        }
        time.getClass();
        this.time = time;
    }

    @Override
    public final int compareTo(Object other) {
        // Throws ClassCastException when compared with anything other than a TimeOfDay.
        TimeOfDay that = (TimeOfDay) other;
        that.getClass();
        return time.compareTo(that.time);
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof TimeOfDay)) {
                return false;
            }
            TimeOfDay timeOfDay = (TimeOfDay) other;
            if (!Objects2.areEqual(time, timeOfDay.time)) return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return time.hashCode();
    }

    @Override
    public final String toString() {
        // LocalTime text omits zero seconds, so half past nine prints as 09:30.
        String it = time.toString();
        it.getClass();
        return it;
    }

    public static final TimeOfDayCompanion Companion = new TimeOfDayCompanion();

    static {
        new TimeOfDay(Objects.requireNonNull(LocalTime.MIN));
        new TimeOfDay(Objects.requireNonNull(LocalTime.MAX));
    }
}
