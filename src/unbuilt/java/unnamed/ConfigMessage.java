/*
 * Message class registered with lnb when the class loads. Its s dispatcher answers lnb's numbered
 * requests with one of: a byte 1, a gqb over the default instance, a fresh instance, a prd, the
 * shared default, or a lazily built parser.
 */
package unnamed;

public final class ConfigMessage extends lnb {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private static volatile aqb PARSER;
    private kob fields_ = fqb.P;

    static {
        lnb.o(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    @Override // unnamed.lnb
    public final Object s(int i) {
        // Requests are shifted down by one, so request 1 lands on case 0 and request 7 on the
        // parser case.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new gqb(DEFAULT_INSTANCE, "", new Object[]{""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new prd(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                aqb parser = PARSER;
                // Double-checked locking on the volatile PARSER field ensures concurrent first
                // callers all get the same hnb.
                if (parser == null) {
                    synchronized (ConfigMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new hnb(DEFAULT_INSTANCE);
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
