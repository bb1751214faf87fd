/*
 * Lite message with an int value and a long timestamp, each tracked by a presence bit in
 * bitField0. Setters write the field and raise its bit. dynamicMethod serves the message runtime
 * with instances, builders, schema info and a lazily built parser.
 */
package unnamed;

public final class TimestampedValue extends LiteMessage {
    private int bitField0;
    private int value;
    private long timestamp;
    private static volatile MessageParser parserCache;
    private static final TimestampedValue defaultInstance = new TimestampedValue();

    static {
        // Registers the shared default instance for the class when the class loads; newBuilder and
        // dynamicMethod build from it.
        LiteMessage.registerDefaultInstance(TimestampedValue.class, TimestampedValue.defaultInstance);
    }

    public static TimestampedValueBuilder newBuilder() {
        return (TimestampedValueBuilder)TimestampedValue.defaultInstance.createBuilder();
    }

    public final boolean hasValue() {
        return (this.bitField0 & 0x1) != 0x0;
    }

    public final int getValue() {
        return this.value;
    }

    public final boolean hasTimestamp() {
        return (this.bitField0 & 0x2) != 0x0;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }

    public final void setValue(final int value) {
        // Bit 0x1 marks value as present even when it is set to 0.
        this.bitField0 |= 0x1;
        this.value = value;
    }

    public final void setTimestamp(final long timestamp) {
        this.bitField0 |= 0x2;
        this.timestamp = timestamp;
    }

    @Override
    public final Object dynamicMethod(final int method) {
        // Dispatches on method - 1. Method 1 returns byte 1, 3 the message info, 4 a new instance,
        // 5 a builder, 6 the default instance and 7 the parser. Method 2 and any other code throw
        // NullPointerException through throw null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                final Object[] set = { "", "", "" };
                final TimestampedValue defaultInstance = TimestampedValue.defaultInstance;
                return new MessageInfo(defaultInstance, "", set);
            }
            case 3:
                return new TimestampedValue();
            case 4:
                return new TimestampedValueBuilder(TimestampedValue.defaultInstance);
            case 5:
                return TimestampedValue.defaultInstance;
            case 6: {
                MessageParser parserCache;
                // Double-checked locking on the volatile field creates the parser lazily, once for
                // the class.
                if ((parserCache = TimestampedValue.parserCache) == null) {
                    synchronized (TimestampedValue.class) {
                        if ((parserCache = TimestampedValue.parserCache) == null) {
                            parserCache = new DefaultParser(TimestampedValue.defaultInstance);
                            TimestampedValue.parserCache = parserCache;
                        }
                    }
                }
                return parserCache;
            }
            default: {
                throw null;
            }
        }
    }
}
