/*
 * Message class registered with yue when the class loads, holding a bit field and three long
 * times. v maps yue's request code through uw1.B. It answers with one of: a byte 1, a dwe over the
 * default instance, a fresh instance, an f5c, the shared default, or a lazily built parser.
 */
package unnamed;

public final class TimingMessage extends yue {
    private static final TimingMessage DEFAULT_INSTANCE = new TimingMessage();
    private static volatile zve PARSER;
    private int bitField;
    private long timeA;
    private long timeB;
    private long timeC;

    static {
        yue.t(TimingMessage.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.yue
    public final Object v(int i, yue other) {
        switch (uw1.B(i)) {
            case 0:
                return (byte) 1;
            case 2:
                return new dwe(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new TimingMessage();
            case 4:
                return new f5c(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                zve parser = PARSER;
                // Double-checked locking on the volatile PARSER field ensures concurrent first
                // callers share one xue.
                if (parser == null) {
                    synchronized (TimingMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new xue(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
