/*
 * Holds a fixed value returned for any requested property, plus an int kind; used as a consumer it
 * ignores its argument.
 */
package unnamed;

public final class ValueHolder2 implements ValueSource, ValueConsumer {
    public final int kind;
    public final Object value;

    @Override
    public Object getValue(PropertyReference property) {
        return this.value;
    }

    @Override
    public void invoke(Object argument) {
        // Nothing to do
    }

    public ValueHolder2(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * This form always sets kind to 2 and keeps only the value.
     */
    public ValueHolder2(ValueInterceptor interceptor, Object value, long extra) {
        this.kind = 2;
        this.value = value;
    }
}
