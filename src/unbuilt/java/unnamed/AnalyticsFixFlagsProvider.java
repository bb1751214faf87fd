/*
 * Hands out one AnalyticsFixFlags instance through the Provider3 get method, created once in the
 * constructor and kept in a ValueHolder.
 */
package unnamed;

public final class AnalyticsFixFlagsProvider implements Provider3 {
    public static final AnalyticsFixFlagsProvider INSTANCE = new AnalyticsFixFlagsProvider();
    public final ValueHolder provider;

    public AnalyticsFixFlagsProvider() {
        this.provider = new ValueHolder(new AnalyticsFixFlags());
    }

    @Override
    public final Object get() {
        return (AnalyticsFixFlags) this.provider.value;
    }
}
