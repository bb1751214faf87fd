/*
 * Two-argument function that forwards each call to the DelegatedFunction held in the property's b0
 * value, and reports that property from both A() and n().
 */
package unnamed;

public final class DelegatedFunction extends ul2 implements ez3 {
    public final fm2 $tmp0;

    public DelegatedFunction(fm2 property) {
        this.$tmp0 = property;
    }

    @Override
    public final gm2 A() {
        return this.$tmp0;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        return ((DelegatedFunction) this.$tmp0.b0.getValue()).call(first, second);
    }

    @Override
    public final y75 n() {
        return this.$tmp0;
    }
}
