/*
 * Message type that stores an optional detail and a timestamp in microseconds, with each field's
 * presence recorded as a bit in bitField0. A single default instance is created and registered
 * when the class loads. It backs newBuilder and several runtime operations.
 */
package unnamed;

public final class ProgressMessage extends LiteMessageBase {
    private static final ProgressMessage DEFAULT_INSTANCE;
    private int bitField0;
    private DetailMessage detail;
    private long timestampMicros;

    static {
        // Registration happens once, when the class is first loaded.
        ProgressMessage progressMessage = new ProgressMessage();
        DEFAULT_INSTANCE = progressMessage;
        LiteMessageBase.registerDefault(ProgressMessage.class, progressMessage);
    }

    public static ProgressMessageBuilder newBuilder() {
        return (ProgressMessageBuilder) DEFAULT_INSTANCE.newBuilderInstance();
    }

    /**
     * Bit 1 records that a detail was set.
     */
    public static void setDetail(ProgressMessage progressMessage, DetailMessage detailMessage) {
        progressMessage.detail = detailMessage;
        progressMessage.bitField0 |= 1;
    }

    /**
     * Bit 2 records that the timestamp was set, even when it is zero.
     */
    public static void setTimestamp(ProgressMessage progressMessage, long timestampMicros) {
        progressMessage.bitField0 |= 2;
        progressMessage.timestampMicros = timestampMicros;
    }

    // Handles the numbered operations requested by the message runtime.
    @Override
    public final Object invokeOperation(int i) {
        // Operation numbers are shifted by one: 1 returns byte 1, 3 the schema info, 4 a new
        // message, 5 a builder and 6 the default instance. 2 and any other number throw
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] obj = {"", "", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", obj);
            case 3:
                return new ProgressMessage();
            case 4:
                return new ProgressMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
