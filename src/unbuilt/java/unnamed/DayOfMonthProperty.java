/*
 * Property accessor for CalendarDay's dayOfMonth: get reads getDayOfMonth and p writes
 * setDayOfMonth, so a receiver that is not a CalendarDay, or a value that is not an Integer,
 * throws ClassCastException.
 */
package unnamed;

public final class DayOfMonthProperty extends pk6 {

    /**
     * Shared instance; the signature string names the getter and its Integer return type.
     */
    public static final unnamed.DayOfMonthProperty INSTANCE = new unnamed.DayOfMonthProperty(CalendarDay.class, "dayOfMonth", "getDayOfMonth()Ljava/lang/Integer;", 0);

    @Override
    public final void p(Object receiver, Object value) {
        ((CalendarDay) (receiver)).setDayOfMonth((Integer) (value));
    }

    @Override
    public final Object get(Object receiver) {
        return ((CalendarDay) (receiver)).getDayOfMonth();
    }

    public DayOfMonthProperty(java.lang.Class owner, java.lang.String name, java.lang.String signature, int flags) {
        super(owner, name, signature, flags);
    }
}
