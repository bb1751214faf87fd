/*
 * List view over a delegate list whose iterators come from one of two wrapper classes, chosen by
 * the constructor used. Size and emptiness come straight from the delegate, and removeRange clears
 * the matching delegate subList, so range removals through this view change the delegate.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractSequentialList;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;

public final class WrappedSequentialList extends AbstractSequentialList implements Serializable {
    // 0: built with an ElementTransform, 1: built with an ElementConverter
    public final int mode;
    public final List delegate;
    public final Object transform;

    public WrappedSequentialList(List delegate, ElementConverter transform) {
        mode = 1;
        // A null delegate fails here with NullPointerException before any field is set.
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
        this.transform = transform;
    }

    public WrappedSequentialList(List delegate, ElementTransform transform) {
        mode = 0;
        Objects.requireNonNull(delegate);
        this.delegate = delegate;
        this.transform = transform;
    }

    @Override
    public final boolean isEmpty() { return delegate.isEmpty(); }

    @Override
    public final int size() { return delegate.size(); }

    @Override
    public final ListIterator listIterator(int index) {
        // Mode 0 builds a MappedListIterator and mode 1 a ConvertingListIterator, each over the
        // delegate's iterator at the same start index.
        if (mode == 0) {
            return new MappedListIterator(this, delegate.listIterator(index), 1);
        }
        return new ConvertingListIterator(this, delegate.listIterator(index), 1);
    }

    @Override
    public final void removeRange(int from, int to) {
        delegate.subList(from, to).clear();
    }
}
