/*
 * Applies one rh7 call to every sh7 in a fixed list with the same scope. Kind 0 uses rh7.g and any
 * other kind uses rh7.j, both with extra arguments 0 and 0, and the result is kpa.a.
 */
package unnamed;

import java.util.ArrayList;

public final class BatchApplier extends ae5 implements ty3 {
    public final int kind;
    public final ArrayList $items;

    public BatchApplier(int kind, ArrayList items) {
        super(1);
        this.kind = kind;
        this.$items = items;
    }

    @Override
    public final Object invoke(Object arg) {
        rh7 scope = (rh7) arg;
        int size = this.$items.size();

        switch (this.kind) {
            case 0:
                for (int i = 0; i < size; ++i) {
                    rh7.g(scope, (sh7) this.$items.get(i), 0, 0);
                }
                return kpa.a;
            default:
                for (int i = 0; i < size; ++i) {
                    rh7.j(scope, (sh7) this.$items.get(i), 0, 0);
                }
                return kpa.a;
        }
    }
}
