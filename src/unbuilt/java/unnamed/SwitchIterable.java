/*
 * Turns source into an Iterator according to type: an array via bd8.Q, a CopyOnWriteArrayList, a
 * qy3 invoked each time for a new Iterator wrapped in wx2, an m29, or for any other type an l1
 * over a v43.
 */
package unnamed;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class SwitchIterable implements Iterable, a75 {
    public final int type;
    public final Object source;

    @Override
    public final Iterator iterator() {
        switch (this.type) {
            case 0: {
                return bd8.Q((Object[]) this.source);
            }
            case 1: {
                // A CopyOnWriteArrayList iterator walks a snapshot, so items added during
                // iteration are not seen.
                return ((CopyOnWriteArrayList) this.source).iterator();
            }
            case 2: {
                return new wx2((Iterator)((qy3)this.source).invoke());
            }
            case 3: {
                return ((m29)this.source).iterator();
            }
            default: {
                return new l1((v43)this.source);
            }
        }
    }

    /**
     * With no arguments it starts as an empty list of type 1.
     */
    public SwitchIterable() {
        this.type = 1;
        this.source = new CopyOnWriteArrayList<>();
    }

    public SwitchIterable(final Object source, final int type) {
        this.type = type;
        this.source = source;
    }
}
