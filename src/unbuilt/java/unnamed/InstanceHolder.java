/*
 * Wraps one value behind get so that it can serve as both a provider and a lazy value. of reports
 * a null argument through ErrorLog and returns null, while ofNullable maps null to the shared
 * EMPTY holder.
 */
package unnamed;

public final class InstanceHolder implements Provider2, LazyValue {
    /**
     * Shared holder whose get returns null.
     */
    public static final InstanceHolder EMPTY = new InstanceHolder(null);
    public final Object value;

    public InstanceHolder(Object value) {
        this.value = value;
    }

    public static InstanceHolder of(Object instance) {
        if (instance != null) {
            return new InstanceHolder(instance);
        }
        ErrorLog.reportNull("instance cannot be null");
        return null;
    }

    public static InstanceHolder ofNullable(Object instance) {
        return instance == null ? EMPTY : new InstanceHolder(instance);
    }

    @Override
    public final Object get() {
        return this.value;
    }
}
