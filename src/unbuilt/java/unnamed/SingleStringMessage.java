/*
 * Message type whose v answers each request code from uw1.B(n) with one of: the shared default
 * instance, a fresh instance, a gec or dwe built around the default, the byte 1, or a lazily
 * created xue parser. The default instance is registered with yue.t when the class loads.
 */
package unnamed;

public final class SingleStringMessage extends yue {
    private static volatile zve PARSER;
    private static final SingleStringMessage DEFAULT_INSTANCE = new SingleStringMessage();
    private int zzb;
    private String zza = "";

    static {
        yue.t(SingleStringMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object v(final int n, final yue message) {
        final int method = uw1.B(n);
        if (method != 0) {
            if (method != 2) {
                if (method != 3) {
                    if (method != 4) {
                        if (method != 5) {
                            if (method != 6) {
                                // Any code other than 0, 2, 3, 4, 5 or 6 throws
                                // NullPointerException, since throw null does so.
                                throw null;
                            }
                            zve parser = SingleStringMessage.PARSER;
                            // Double-checked locking: the volatile read skips the lock once PARSER
                            // is set, and the re-read under the class lock ensures at most one xue
                            // is created when threads race.
                            if (parser == null) {
                                synchronized (SingleStringMessage.class) {
                                    parser = SingleStringMessage.PARSER;
                                    if (parser == null) {
                                        parser = new xue(SingleStringMessage.DEFAULT_INSTANCE);
                                        SingleStringMessage.PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return SingleStringMessage.DEFAULT_INSTANCE;
                    }
                    else {
                        return new gec(SingleStringMessage.DEFAULT_INSTANCE);
                    }
                }
                else {
                    return new SingleStringMessage();
                }
            }
            else {
                return new dwe(SingleStringMessage.DEFAULT_INSTANCE, "", new Object[]{"", ""});
            }
        }
        else {
            return (byte) 1;
        }
    }
}
