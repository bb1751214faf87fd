/*
 * Subclass of pw5 whose c hands each non-null value to owner.e.q(value, true) and whose b weighs a
 * value by value.a(), counting a null value as 1.
 */
package unnamed;

public final class BoundedCollection extends pw5 {
    /**
     * Null until assigned from outside; while it is null, c ignores every call.
     */
    public p33 owner;

    public BoundedCollection(long l, int i) {
        super(l, i);
    }

    @Override
    public final void c(Object obj, Object obj2) {
        m85 key = (m85) obj;
        kl8 value = (kl8) obj2;
        p33 owner = this.owner;
        if (owner == null || value == null) {
            return;
        }
        owner.e.q(value, true);
    }

    @Override
    public final int b(Object obj) {
        kl8 value = (kl8) obj;
        if (value == null) {
            return 1;
        }
        return value.a();
    }
}
