package unnamed;

public final class DayOfMonthProperty extends pk6 {

    /**
     * Shared singleton for the dayOfMonth property of CalendarDay. The descriptor names a getter
     * returning Integer.
     */
    public static final unnamed.DayOfMonthProperty INSTANCE = new unnamed.DayOfMonthProperty(CalendarDay.class, "dayOfMonth", "getDayOfMonth()Ljava/lang/Integer;", 0);

    /**
     * obj must be a CalendarDay and value an Integer or null, otherwise the casts throw.
     */
    @Override
    public final void p(Object obj, Object value) {
        ((CalendarDay) (obj)).setDayOfMonth((Integer) (value));
    }

    @Override
    public final Object get(Object obj) {
        return ((CalendarDay) (obj)).getDayOfMonth();
    }

    public DayOfMonthProperty(java.lang.Class p0, java.lang.String p1, java.lang.String p2, int p3) {
        super(p0, p1, p2, p3);
    }
}
