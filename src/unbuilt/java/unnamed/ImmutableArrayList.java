/*
 * Immutable list over the front of an array. Only the first length slots of elements are live, and
 * the content always starts at index 0 and is never partial.
 */
package unnamed;

import java.util.Objects;

public final class ImmutableArrayList extends ImmutableListBase {
    public final transient Object[] elements;
    public final transient int length;
    public static final ImmutableArrayList EMPTY = new ImmutableArrayList(new Object[0], 0);

    public ImmutableArrayList(Object[] objArr, int length) {
        this.elements = objArr;
        this.length = length;
    }

    @Override
    public final int copyInto(Object[] objArr) {
        // Copies exactly length elements to the start of the target, which must hold at least that
        // many, and returns the count written.
        System.arraycopy(this.elements, 0, objArr, 0, this.length);
        return this.length;
    }

    @Override
    public final int contentEnd() {
        return this.length;
    }

    @Override
    public final int contentStart() {
        return 0;
    }

    @Override
    public final boolean isPartial() {
        return false;
    }

    @Override
    public final Object[] contents() {
        // Returns the backing array itself, which can be longer than length, so callers must bound
        // reads with contentStart and contentEnd.
        return this.elements;
    }

    @Override
    public final Object get(int index) {
        // The index is checked against length, not the array size, and a null element is rejected
        // on read.
        LocaleHelper.checkIndex(index, this.length);
        Object element = this.elements[index];
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
