/*
 * Forwards both availability and loss events to an owner held only through a weak reference, so
 * this listener does not keep the owner alive. Once the owner is collected, both callbacks do
 * nothing.
 */
package unnamed;

import java.lang.ref.WeakReference;

public final class WeakListener extends Listener {
    public final WeakReference reference;

    public WeakListener(Owner owner) {
        this.reference = new WeakReference(owner);
    }

    @Override
    public final void onAvailable() {
        // The referent is read once into a local, so the null check and the refresh call use the
        // same object even if collection happens in between.
        Owner owner = (Owner) this.reference.get();
        if (owner != null) {
            owner.refresh();
        }
    }

    @Override
    public final void onLost() {
        Owner owner = (Owner) this.reference.get();
        if (owner != null) {
            owner.refresh();
        }
    }
}
