/*
 * A message type with an int field and a long field, whose static block registers one shared
 * default instance through yue.t. v answers each request by the ordinal uw1.B gives: a marker
 * byte, a dwe descriptor, a new instance, a wud builder, the default instance or a parser made on
 * first use.
 */
package unnamed;

public final class ProtoMessage2 extends yue {
    private static final ProtoMessage2 DEFAULT_INSTANCE;
    private int type;
    private long value;

    private static volatile zve PARSER;

    static {
        yue.t(ProtoMessage2.class, DEFAULT_INSTANCE = new ProtoMessage2());
    }

    public static wud newBuilder() {
        return (wud) ProtoMessage2.DEFAULT_INSTANCE.q();
    }

    @Override
    public final Object v(final int method, final yue message) {
        final int ordinal = uw1.B(method);
        if (ordinal != 0) {
            if (ordinal == 2) {
                return new dwe(ProtoMessage2.DEFAULT_INSTANCE, "", new Object[] { "", "" });
            }
            if (ordinal != 3) {
                if (ordinal == 4) {
                    return new wud(ProtoMessage2.DEFAULT_INSTANCE);
                }
                if (ordinal == 5) {
                    return ProtoMessage2.DEFAULT_INSTANCE;
                }
                if (ordinal == 6) {
                    // PARSER is volatile, and it is read again inside the lock, so two threads
                    // cannot both create a ParserWrapper.
                    zve parser = ProtoMessage2.PARSER;
                    if (parser == null) {
                        synchronized (ProtoMessage2.class) {
                            parser = ProtoMessage2.PARSER;
                            if (parser == null) {
                                parser = new ParserWrapper(ProtoMessage2.DEFAULT_INSTANCE);
                                ProtoMessage2.PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                // Ordinal 1 and any ordinal above 6 end here; throw null raises
                // NullPointerException.
                throw null;
            }
            return new ProtoMessage2();
        }
        return (byte) 1;
    }

    public final void setValue(long value) {
        this.value = value;
    }

    public final void setType(int type) {
        // Stores type minus 2, so setType(5) keeps 3.
        this.type = type - 2;
    }
}
