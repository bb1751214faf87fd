/*
 * Base for lists that can only be read. Each index-based add, addAll, remove and set throws
 * UnsupportedOperationException. Iterators and sub-lists come from ReadOnlyIterator,
 * ReadOnlyListIterator and ReadOnlySubList, each built over this list. indexOf, lastIndexOf,
 * equals and hashCode are computed by walking those iterators.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public abstract class ReadOnlyList extends ReadOnlyCollectionBase implements List
{
    public ReadOnlyList() {}

    /**
     * The int argument is ignored, so this acts like the no-argument constructor.
     */
    public ReadOnlyList(int i) {}

    @Override
    public final void add(int index, Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final boolean addAll(int index, Collection collection) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    /**
     * Any List of the same size with pairwise equal elements counts as equal whatever its class,
     * as java.util.List's equals contract requires.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        Collection collection = (Collection) o;
        // Sizes are compared first, so the other iterator cannot run out before this one.
        if (size() == collection.size()) {
            Iterator otherIterator = collection.iterator();
            Iterator ownIterator = iterator();
            // Element-wise comparison; stops at the first mismatch
            do {
                if (!ownIterator.hasNext()) {
                    return true;
                }
            } while (Objects2.areEqual(ownIterator.next(), otherIterator.next()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        Iterator iterator = iterator();
        int hash = 1;
        while (iterator.hasNext()) {
            Object o = iterator.next();
            // Same formula as java.util.List.hashCode, with null counting as 0; e.g. [1, 2] gives
            // (1 * 31 + 1) * 31 + 2 = 994.
            hash = hash * 31 + (o != null ? o.hashCode() : 0);
        }
        return hash;
    }

    @Override
    public int indexOf(Object o) {
        // Returns the position of the first element equal to o, or -1 when there is none.
        Iterator iterator = iterator();
        int index = 0;
        while (iterator.hasNext()) {
            if (Objects2.areEqual(iterator.next(), o)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    @Override
    public Iterator iterator() {
        return new ReadOnlyIterator(this, 0);
    }

    @Override
    public int lastIndexOf(Object o) {
        // Walks backward from the end. After previous() the cursor sits before the found element,
        // so nextIndex() is that element's index.
        ListIterator iterator = listIterator(size());
        while (iterator.hasPrevious()) {
            if (Objects2.areEqual(iterator.previous(), o)) {
                return iterator.nextIndex();
            }
        }
        return -1;
    }

    @Override
    public ListIterator listIterator() {
        return new ReadOnlyListIterator(this, 0);
    }

    @Override
    public final Object remove(int index) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public final Object set(int index, Object o) {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        return new ReadOnlySubList(this, fromIndex, toIndex);
    }

    @Override
    public ListIterator listIterator(int index) {
        return new ReadOnlyListIterator(this, index);
    }
}
