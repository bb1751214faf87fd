/*
 * Reflected mutable property backed by a Field. Its setter object is built lazily the first time
 * set or getSetter needs it and is then shared by both. j makes a copy for a new receiver and
 * signature.
 */
package unnamed;

import java.lang.reflect.Field;
import java.util.Objects;

public final class LazyMutableProperty extends iy4 implements g75 {
    public final nh5 setter$delegate;

    public LazyMutableProperty(y65 owner, Field field, Object receiver, f65 signature) {
        // A null owner or signature throws NullPointerException before the base is built.
        super(Objects.requireNonNull(owner), field, receiver, Objects.requireNonNull(signature));
        Initializer setterInitializer = new Initializer(this, 23);
        // The Initializer with tag 23 produces the setter only when setter$delegate is first read,
        // not during construction.
        this.setter$delegate = fp8.j0(nk5.PUBLICATION, setterInitializer);
    }

    @Override
    public final yc8 j(y65 receiver, f65 signature) {
        receiver.getClass();
        signature.getClass();
        // The copy keeps this instance's field and P and takes the new receiver and signature;
        // both are null-checked first.
        return new LazyMutableProperty(receiver, this.v(), this.P, signature);
    }

    @Override
    public final void set(Object value) {
        ((zx4) this.setter$delegate.getValue()).call(value);
    }

    @Override
    public final f75 getSetter() {
        return (zx4) this.setter$delegate.getValue();
    }
}
