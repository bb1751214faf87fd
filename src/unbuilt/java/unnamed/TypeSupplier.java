package unnamed;

import java.lang.reflect.Type;

/**
 * Returns the stored Type whenever it is invoked.
 */
public final class TypeSupplier implements ComposableFunction {
    public final int kind;
    public final Type type;

    public TypeSupplier(int kind, Type type) {
        this.kind = kind;
        this.type = type;
    }

    @Override
    public final Object invoke() {
        // Every kind, including values outside 0 to 2, yields the same type, so kind never changes
        // the result.
        switch (this.kind) {
            case 0:
                return this.type;
            case 1:
                return this.type;
            case 2:
                return this.type;
            default:
                return this.type;
        }
    }
}
