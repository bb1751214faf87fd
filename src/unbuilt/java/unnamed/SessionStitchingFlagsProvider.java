/*
 * Shared singleton whose constructor wraps a new zub in a bw9; get returns that bw9's field a,
 * cast to zub.
 */
package unnamed;

public final class SessionStitchingFlagsProvider implements yv9 {
    public static final SessionStitchingFlagsProvider INSTANCE;
    public final bw9 provider;

    static {
        INSTANCE = new SessionStitchingFlagsProvider();
    }

    public SessionStitchingFlagsProvider() {
        final zub flags = new zub();
        this.provider = new bw9(flags);
    }

    @Override
    public final Object get() {
        return (zub)this.provider.a;
    }
}
