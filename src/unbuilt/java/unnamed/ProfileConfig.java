/*
 * Protobuf-lite message with scalar settings, a nested timing message, and repeated int, string
 * and long lists. dynamicMethod answers the runtime's requests for schema, instances, builders,
 * the default instance and the parser. A default instance is registered when the class loads. The
 * parser is created lazily from that instance.
 */
package unnamed;

public final class ProfileConfig extends GeneratedMessageLite {
    private static final ProfileConfig DEFAULT_INSTANCE;
    private static volatile MessageParser PARSER;
    /**
     * Presence bits for optional fields, as generated protobuf-lite messages keep them.
     */
    private int bitField0_;
    private long startTime_;
    private int sampleCount_;
    private boolean enabled_;
    private long timeout_;
    private boolean active_;
    private long minTime_;
    private long maxTime_;
    private long elapsed_;
    private TimingMessage timing_;
    /**
     * The repeated fields start as the library's shared empty lists, not as new lists for each
     * instance.
     */
    private IntList items_ = IntArrayList.EMPTY;
    private ProtobufList names_ = ProtobufArrayList.EMPTY;
    private LongList tags_ = LongArrayList.EMPTY;

    static {
        // Registration must happen before dynamicMethod hands out DEFAULT_INSTANCE or builds a
        // parser from it.
        ProfileConfig profileConfig = new ProfileConfig();
        DEFAULT_INSTANCE = profileConfig;
        GeneratedMessageLite.registerDefaultInstance(ProfileConfig.class, profileConfig);
    }

    @Override
    public final Object dynamicMethod(int methodToInvoke, GeneratedMessageLite arg1) {
        // Kind codes: 0 gives the byte 1, 2 gives schema info, 3 a new instance, 4 a builder, 5
        // the default instance and 6 the parser. Any other kind, including 1, reaches throw null
        // and throws NullPointerException.
        int kind = StringFormatter.getKind(methodToInvoke);
        if (kind == 0) {
            return (byte) 1;
        }
        if (kind != 2) {
            if (kind != 3) {
                if (kind != 4) {
                    if (kind != 5) {
                        if (kind != 6) {
                            throw null;
                        }
                        // PARSER is volatile, so the first read outside the lock sees either null
                        // or a fully built parser.
                        MessageParser parser = PARSER;
                        if (parser == null) {
                            // Lazily create the shared parser with double-checked locking
                            synchronized (ProfileConfig.class) {
                                parser = PARSER;
                                if (parser == null) {
                                    parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                                    PARSER = parser;
                                }
                            }
                        }
                        return parser;
                    }
                    return DEFAULT_INSTANCE;
                }
                return new ProfileConfigBuilder(DEFAULT_INSTANCE);
            }
            return new ProfileConfig();
        }
        // The runtime reads this object array together with the info string to learn the field
        // layout, so their order must stay matched.
        Object[] objects = {"", "", "", "", "", "", "", "", NestedMessage.class, "", "", "", "", ""};
        return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
    }
}
