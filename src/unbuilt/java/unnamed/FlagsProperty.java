/*
 * Singleton accessor that reads and writes the int flags field of an ia5 receiver through pk6's
 * get and p hooks.
 */
package unnamed;

public final class FlagsProperty  extends pk6 {
    public static final FlagsProperty instance = new FlagsProperty(ia5.class, "flags", "getFlags$org_jetbrains_kotlin_kotlin_metadata()I", 0);

    @Override
    public final Object get(Object receiver) {
        return ((ia5) receiver).flags;
    }

    @Override
    public final void p(Object receiver, Object value) {
        ia5 owner = (ia5) receiver;
        // Any Number is accepted and narrowed with intValue, so a long value is truncated.
        owner.flags = ((Number) value).intValue();
    }

    public FlagsProperty(Class cls, String name, String signature, int flags) {
        super(cls, name, signature, flags);
    }
}
