/*
 * Message type with a bit field and three byte fields that answers its runtime's requests through
 * v. The code that MapHelper.ordinal derives from the request picks the shared parser, the default
 * instance, a builder, a fresh instance, a schema or a constant byte. The static block creates the
 * default instance before registering it with yue.t, so the other requests can rely on
 * DEFAULT_INSTANCE being set.
 */
package unnamed;

public final class ProtoMessage extends yue {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField;
    private ByteData firstBytes;
    private ByteData secondBytes;
    private ByteData thirdBytes;
    private static volatile ProtoParser PARSER;

    // Answers the runtime's requests for this message type by request index.
    @Override
    public final Object v(final int method, final yue message) {
        switch (MapHelper.ordinal(method)) {
            case 6: {
                // Double-checked locking: PARSER is volatile, and the second read under the class
                // lock stops two threads from each creating a parser.
                ProtoParser parser = ProtoMessage.PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage.class) {
                        parser = ProtoMessage.PARSER;
                        if (parser == null) {
                            parser = new ParserWrapper(ProtoMessage.DEFAULT_INSTANCE);
                            ProtoMessage.PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 5: {
                return ProtoMessage.DEFAULT_INSTANCE;
            }
            case 4: {
                return new ProtoBuilder(ProtoMessage.DEFAULT_INSTANCE);
            }
            case 3: {
                return new ProtoMessage();
            }
            case 2: {
                final String str = "";
                return new RawSchema(ProtoMessage.DEFAULT_INSTANCE, str, new Object[] { str, str, str, str });
            }
            case 0: {
                return (byte)1;
            }
            default: {
                throw null;
            }
        }
    }

    public ProtoMessage() {
        // All three byte fields start as ByteData.EMPTY rather than null.
        this.secondBytes = (this.thirdBytes = (this.firstBytes = ByteData.EMPTY));
    }

    static {
        DEFAULT_INSTANCE = new ProtoMessage();
        yue.t(ProtoMessage.class, ProtoMessage.DEFAULT_INSTANCE);
    }
}
