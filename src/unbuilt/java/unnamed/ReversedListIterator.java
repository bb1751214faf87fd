/*
 * Presents a list iterator in reverse order by swapping each forward operation on a delegate
 * iterator for its backward counterpart. The canModify flag decides whether set and remove are
 * allowed: next and previous set it, and add and remove clear it.
 */
package unnamed;

import java.util.ListIterator;

public final class ReversedListIterator
implements ListIterator {
    public final ListIterator delegate;
    public final ReversedListView list;
    public boolean canModify;

    public ReversedListIterator(ReversedListView list, ListIterator delegate) {
        this.delegate = delegate;
        this.list = list;
    }

    @Override
    public final void add(Object object) {
        ListIterator listIterator = this.delegate;
        listIterator.add(object);
        // Stepping the delegate back leaves its cursor before the new element. In reverse order,
        // the next call to previous then returns that element and next is unaffected, as the
        // ListIterator contract requires.
        listIterator.previous();
        this.canModify = false;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasPrevious();
    }

    @Override
    public final boolean hasPrevious() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        ListIterator listIterator = this.delegate;
        if (listIterator.hasPrevious()) {
            this.canModify = true;
            return listIterator.previous();
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final int nextIndex() {
        int n = this.delegate.nextIndex();
        // The delegate's index goes through the view's reverseIndex, so indices count from the
        // front of the reversed order.
        return this.list.reverseIndex(n);
    }

    @Override
    public final Object previous() {
        ListIterator listIterator = this.delegate;
        if (listIterator.hasNext()) {
            this.canModify = true;
            return listIterator.next();
        }
        Errors.noSuchElement();
        return null;
    }

    @Override
    public final int previousIndex() {
        return this.nextIndex() + -1;
    }

    @Override
    public final void remove() {
        ViewUtils.checkState("no calls to next() since the last call to remove()", this.canModify);
        this.delegate.remove();
        this.canModify = false;
    }

    @Override
    public final void set(Object object) {
        ViewUtils.checkCanSet(this.canModify);
        this.delegate.set(object);
    }
}
