package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class DateRange {

    public final Date start;
    public final Date end;

    /**
     * Construct a [DateRange] that starts at the time indicated by the given calendar and spans the
     * given duration. The calendar is advanced to the end of the range.
     */
    public DateRange(Calendar calendar, long duration) {
        // Each getClass call on a Date throws NullPointerException on null.
        Date startDate = calendar.getTime();
        startDate.getClass();
        DurationHolder durationHolder = Durations.defaultValue;
        // The seconds are cast to int, which truncates values beyond the int range.
        calendar.add(Calendar.SECOND, (int) Durations.toUnit(duration, TimeScale.SECONDS));
        Date endDate = calendar.getTime();
        endDate.getClass();
        this.start = startDate;
        this.end = endDate;
    }

    /**
     * Return whether this [DateRange] contains the given [Date].
     */
    public final boolean contains(Date date) {
        date.getClass();
        Date startDate = this.start;
        startDate.getClass();
        Date endDate = this.end;
        endDate.getClass();
        // Half-open range: start is included, end is excluded.
        return date.compareTo(startDate) >= 0 && date.compareTo(endDate) < 0;
    }

    /**
     * Return a [DateRange] that is the intersection of this [DateRange] with the given [other].
     * Returns `null` if the intersection is empty.
     */
    public final DateRange intersect(DateRange other) {
        Date startDate = other.start;
        Date endDate = other.end;
        if (this.start.compareTo(endDate) < 0 && this.end.compareTo(startDate) > 0) {
            // The intersection runs from the later of the two starts to the earlier of the two
            // ends.
            return new DateRange((Date) RecyclerViewSetup.maxOf(this.start, startDate), this.end.compareTo(endDate) <= 0 ? this.end : endDate);
        }
        return null;
    }

    /**
     * Construct a [DateRange] with the given start and end.
     */
    public DateRange(Date start, Date end) {
        this.start = start;
        this.end = end;
    }
}
