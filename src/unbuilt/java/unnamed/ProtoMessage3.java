/*
 * Message type with one int field, built around a registered default instance. dynamicMethod
 * answers per-operation requests from the base class, parseFrom parses using the default instance
 * as prototype, and newBuilder starts a builder from it.
 */
package unnamed;

public final class ProtoMessage3 extends ClientConfig {

    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int numericValue_;

    private int secondaryValue_; // literally unused

    public final int getNumericValue() {
        return numericValue_;
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Codes 1 to 6 return, in order: byte 1, null, schema info over DEFAULT_INSTANCE, a fresh
        // instance, a builder over DEFAULT_INSTANCE, and DEFAULT_INSTANCE itself. Any other code
        // returns null.
        switch (method - 1) {
            case 0:
                return (byte) 1;

            case 1:
                return null;

            case 2:
                Object[] objects = new Object[]{"", ""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);

            case 3:
                return new ProtoMessage3();

            case 4:
                return new ProtoMessage3Builder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                return null;
        }
    }

    static {
        // Registers the default instance with the base class when the class loads.
        registerDefaultInstance(ProtoMessage3.class, DEFAULT_INSTANCE);
    }

    public static void setNumericValue(ProtoMessage3 message, int value) {
        message.numericValue_ = value;
    }

    public static ProtoMessage3 parseFrom(RawBytes payload, ExtensionLookup registry) {
        return (ProtoMessage3) ClientConfig.parsePartialFrom(DEFAULT_INSTANCE, payload, registry);
    }

    public static ProtoMessage3Builder newBuilder() {
        return (ProtoMessage3Builder) DEFAULT_INSTANCE.createBuilder();
    }
}
