/*
 * Immutable set of exactly one element, with size 1 passed to the base class. Membership, hash,
 * copying, iteration and the string form all come from that element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonSet extends ImmutableSetBase {
    public final transient Object element;
    public SingletonSet(Object element) {
        super(1);
        this.element = element;
    }

    @Override
    public boolean contains(Object obj) {
        // Membership uses the element's equals, with obj as the argument.
        return this.element.equals(obj);
    }

    @Override
    public int copyTo(Object[] dst) {
        // Writes only slot 0 and returns the count written, so dst needs at least one slot.
        dst[0] = this.element;
        return 1;
    }

    @Override
    public int hashCode() {
        return this.element.hashCode();
    }

    @Override
    public Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public int size() {
        return 1;
    }

    @Override
    public String toString() {
        String string = this.element.toString();
        // An element printing as abc gives [abc]. The builder is presized to the text length plus
        // two for the brackets.
        return BundleFactory.concat(new StringBuilder(String.valueOf(string).length() + 2), "[", string, "]");
    }
}
