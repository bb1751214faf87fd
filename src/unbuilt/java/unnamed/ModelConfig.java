/*
 * Implements a protobuf lite message holding a bit field and a flags int. dynamicMethod answers
 * the runtime by index with one of these: a fixed byte 1, schema info from the default instance, a
 * new instance, a builder, the shared default instance, or a parser.
 */
package unnamed;

public final class ModelConfig extends GeneratedMessageLite {
    private static volatile MessageParser PARSER;
    private static final ModelConfig DEFAULT_INSTANCE = new ModelConfig();
    private int bitField0;
    private int flags;

    static {
        // Registers the default instance at class load, before any dynamicMethod call can need it.
        GeneratedMessageLite.registerDefaultInstance(ModelConfig.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite arg) {
        switch (MapHelper.getMethodIndex(methodToInvoke)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", ModelConfigVerifier.INSTANCE};
                ModelConfig defaultInstance = DEFAULT_INSTANCE;
                return new MessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ModelConfig();
            case 4:
                return new ModelConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile PARSER is read again inside the lock, so
                // only one ParserWrapper is published.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized(ModelConfig.class) {
                        parser = PARSER;
                        if (parser == null) {
                            ParserWrapper wrapper = new ParserWrapper(DEFAULT_INSTANCE);
                            PARSER = wrapper;
                            parser = wrapper;
                        }
                    }
                }
                return parser;
        }
        // Any unhandled index, including 1, throws NullPointerException here.
        throw null;
    }
}
