/*
 * Message class with three int and two long fields. A default instance is registered when the
 * class loads, and v answers requests by code. StringFormatter.B(n) selects the result: 0 gives
 * byte 1, 3 a new instance, 2 a dwe built from the default instance, 4 an ete over it, 5 the
 * default instance itself and 6 a shared xue created on first use. Any other code throws.
 */
package unnamed;

public final class TimingInfo extends yue {
    private static volatile zve zzg;
    private static final TimingInfo zzf = new TimingInfo();
    private int zza;
    private int zzb;
    private int zzc;
    private long zzd;
    private long zze;

    static {
        // Runs when the class loads, so the default instance is registered with yue before any v
        // call.
        yue.t(TimingInfo.class, zzf);
    }

    @Override
    public final Object v(final int n, final yue message) {
        switch (StringFormatter.B(n)) {
            default: {
                // throw null raises NullPointerException; this covers code 1 and every other code
                // without a case.
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 3: {
                return new TimingInfo();
            }
            case 2: {
                return new dwe(TimingInfo.zzf, "", new Object[]{"", "", hxe.i, "", "", ""});
            }
            case 4: {
                return new ete(TimingInfo.zzf);
            }
            case 5: {
                return TimingInfo.zzf;
            }
            case 6: {
                zve parser;
                // zzg is volatile and is checked both before and after taking the class lock. Only
                // one parser is ever built, and a thread that reads a non-null zzg sees it fully
                // constructed.
                if ((parser = TimingInfo.zzg) == null) {
                    synchronized (TimingInfo.class) {
                        if ((parser = TimingInfo.zzg) == null) {
                            parser = new xue(TimingInfo.zzf);
                            TimingInfo.zzg = parser;
                        }
                    }
                }
                return parser;
            }
        }
    }
}
