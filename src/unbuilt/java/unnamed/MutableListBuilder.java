/*
 * Growable array-backed list: elements holds the items in slots 0 to size minus one. Every insert
 * first makes room through ensureCapacity, then shifts the tail right by the inserted count with
 * System.arraycopy before filling the gap. Removals shift the tail back left and, like clear, null
 * the slots they vacate. asList hands out one cached BuilderListView over this builder.
 */
package unnamed;

import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class MutableListBuilder implements RandomAccess {
    public Object[] elements;
    public int size;
    public BuilderListView listView;

    /**
     * Starts empty whatever the given array holds; its length is the initial capacity.
     */
    public MutableListBuilder(Object[] elements) {
        this.elements = elements;
        this.size = 0;
    }

    /**
     * position must be in 0..size, and there is no range check here. Inserting at size appends
     * without shifting.
     */
    public final void insert(int position, Object element) {
        int newSize = this.size + 1;
        if (this.elements.length < newSize) {
            ensureCapacity(newSize);
        }
        Object[] objArr = this.elements;
        int count = this.size;
        if (position != count) {
            System.arraycopy(objArr, position, objArr, position + 1, count - position);
        }
        objArr[position] = element;
        this.size++;
    }

    /**
     * The view is created on the first call, and the same instance is returned afterwards.
     */
    public final List asList() {
        BuilderListView view = this.listView;
        if (view != null) {
            return view;
        }
        BuilderListView newView = new BuilderListView(this);
        this.listView = newView;
        return newView;
    }

    /**
     * Nulls every used slot before resetting size, so cleared items are not kept reachable through
     * the array.
     */
    public final void clear() {
        Object[] objArr = this.elements;
        int count = this.size;
        for (int index = 0; index < count; index++) {
            objArr[index] = null;
        }
        this.size = 0;
    }

    /**
     * Scans from the front with Objects2.areEqual and stops at the last used slot; an empty
     * builder returns false at once.
     */
    public final boolean contains(Object element) {
        int lastIndex = this.size - 1;
        if (lastIndex < 0) {
            return false;
        }
        int index = 0;
        while (!Objects2.areEqual(this.elements[index], element)) {
            if (index == lastIndex) {
                return false;
            }
            index++;
        }
        return true;
    }

    public final void append(Object element) {
        int newSize = this.size + 1;
        if (this.elements.length < newSize) {
            ensureCapacity(newSize);
        }
        Object[] objArr = this.elements;
        int count = this.size;
        objArr[count] = element;
        this.size = count + 1;
    }

    /**
     * Copies the other builder's first size slots into the gap; an empty source changes nothing.
     */
    public final void insertAll(int position, MutableListBuilder builder) {
        int otherSize = builder.size;
        if (otherSize == 0) {
            return;
        }
        int newSize = this.size + otherSize;
        if (this.elements.length < newSize) {
            ensureCapacity(newSize);
        }
        Object[] objArr = this.elements;
        int count = this.size;
        if (position != count) {
            System.arraycopy(objArr, position, objArr, position + otherSize, count - position);
        }
        System.arraycopy(builder.elements, 0, objArr, position, otherSize);
        this.size += otherSize;
    }

    public final void insertList(int position, List list) {
        if (list.isEmpty()) {
            return;
        }
        int listSize = list.size();
        int newSize = this.size + listSize;
        if (this.elements.length < newSize) {
            ensureCapacity(newSize);
        }
        Object[] objArr = this.elements;
        int count = this.size;
        if (position != count) {
            System.arraycopy(objArr, position, objArr, position + listSize, count - position);
        }
        int listElementSize = list.size();
        for (int index = 0; index < listElementSize; index++) {
            objArr[position + index] = list.get(index);
        }
        this.size += listSize;
    }

    /**
     * Returns the first matching index under Objects2.areEqual, or -1 when absent.
     */
    public final int indexOfElement(Object element) {
        Object[] objArr = this.elements;
        int count = this.size;
        for (int index = 0; index < count; index++) {
            if (Objects2.areEqual(element, objArr[index])) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Returns false and changes nothing for an empty collection. The gap is sized from
     * collection.size(), so iteration must yield exactly that many elements. The negative-index
     * check guards the counter against int overflow.
     */
    public final boolean insertCollection(int position, Collection collection) {
        if (collection.isEmpty()) {
            return false;
        }
        int collectionSize = collection.size();
        int newSize = this.size + collectionSize;
        if (this.elements.length < newSize) {
            ensureCapacity(newSize);
        }
        Object[] objArr = this.elements;
        int count = this.size;
        if (position != count) {
            System.arraycopy(objArr, position, objArr, position + collectionSize, count - position);
        }
        int index = 0;
        for (Object element : collection) {
            int nextIndex = index + 1;
            if (index < 0) {
                ListsHelper.throwIndexOverflow();
                throw null;
            }
            objArr[index + position] = element;
            index = nextIndex;
        }
        this.size += collectionSize;
        return true;
    }

    public final boolean removeElement(Object element) {
        int indexOfElement = indexOfElement(element);
        if (indexOfElement < 0) {
            return false;
        }
        removeAt(indexOfElement);
        return true;
    }

    /**
     * Shifts everything after position one slot left, then nulls the old last slot so it no longer
     * holds a reference. Returns the removed element.
     */
    public final Object removeAt(int position) {
        Object[] objArr = this.elements;
        Object removed = objArr[position];
        int count = this.size;
        if (position != count - 1) {
            System.arraycopy(objArr, position + 1, objArr, position, count - (position + 1));
        }
        Object[] objArr2 = this.elements;
        int newSize = this.size - 1;
        this.size = newSize;
        objArr2[newSize] = null;
        return removed;
    }

    /**
     * Removes the half-open range from position up to toIndex; nothing happens when toIndex is not
     * greater than position. Example: with size 6, removing 1 to 3 copies slots 3 to 5 down to 1
     * to 3, sets size to 4 and nulls slots 4 and 5.
     */
    public final void removeRange(int position, int toIndex) {
        if (toIndex > position) {
            int count = this.size;
            if (toIndex < count) {
                Object[] objArr = this.elements;
                System.arraycopy(objArr, toIndex, objArr, position, count - toIndex);
            }
            int size = this.size - (toIndex - position);
            int lastIndex = this.size - 1;
            if (size <= lastIndex) {
                int index = size;
                while (true) {
                    this.elements[index] = null;
                    if (index == lastIndex) {
                        break;
                    }
                    index++;
                }
            }
            this.size = size;
        }
    }

    /**
     * Grows to the larger of the requested capacity and twice the current length, copying all old
     * slots. A length of 4 asked for 5 becomes 8, while a length of 0 asked for 1 becomes 1.
     */
    public final void ensureCapacity(int capacity) {
        Object[] objArr = this.elements;
        int oldCapacity = objArr.length;
        int newCapacity = oldCapacity * 2;
        if (capacity < newCapacity) {
            capacity = newCapacity;
        }
        Object[] copyOf = new Object[capacity];
        System.arraycopy(objArr, 0, copyOf, 0, oldCapacity);
        this.elements = copyOf;
    }
}
