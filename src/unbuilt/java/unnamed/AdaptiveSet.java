/*
 * Keeps a set of distinct elements whose storage form is chosen by the element count. add moves
 * storage from a bare element to an array and then to a LinkedHashSet. contains and iterator
 * branch on the same size thresholds, so size and storage must always change together.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Set that keeps a single element as is, two to four elements in an array
 * and five or more in a {@link LinkedHashSet}.
 */
public final class AdaptiveSet extends AbstractSetBase {
  public static final int EMPTY_MODE = 0;
  private static final int SINGLE_MODE = 1;
  private static final int MAX_COMPACT_SIZE = 4;

  public Object storage;
  /**
   * Size, not storage, selects the mode: a set holding one null element also has null storage,
   * just like an empty set.
   */
  public int size;

  /**
   * The argument is ignored, and the base is always built with 0.
   */
  public AdaptiveSet(int ignored) {
    super(0);
  }

  @Override
  public int getSize() {
    return this.size;
  }

  @Override
  public boolean add(Object element) {
    if (getSize() == 0) {
      this.storage = element;
    } else if (getSize() == SINGLE_MODE) {
      if (Objects2.areEqual(this.storage, element)) {
        return false;
      } else {
        this.storage = new Object[] {this.storage, element};
      }
    } else if (getSize() < 5) {
      Object[] current = (Object[]) this.storage;
      if (ArrayUtils.contains(current, element)) {
        return false;
      } else {
        // Adding a fifth distinct element copies the four array entries into an insertion-ordered
        // set, so iteration order is kept across the switch.
        if (this.size == MAX_COMPACT_SIZE) {
          Object[] tmp = Arrays.copyOf(current, current.length);
          Set<Object> set = new LinkedHashSet<>(CollectionCapacity.mapCapacity(tmp.length));
          ArrayUtils.toCollection(tmp, set);
          set.add(element);
          this.storage = set;
        } else {
          // Below four elements, the array is regrown by one slot on each add, so its length
          // always equals size.
          Object[] tmp = Arrays.copyOf(current, this.size + 1);
          tmp[tmp.length - 1] = element;
          this.storage = tmp;
        }
      }
    } else if (!MapUtils.asMutableSet(this.storage).add(element)) {
      return false;
    }
    // Reached only when the element was new; every duplicate path returns false first and leaves
    // size unchanged.
    ++this.size;
    return true;
  }

  @Override
  public void clear() {
    this.storage = null;
    this.size = 0;
  }

  @Override
  public boolean contains(Object o) {
    if (getSize() == EMPTY_MODE) {
      return false;
    } else if (getSize() == SINGLE_MODE) {
      return Objects2.areEqual(this.storage, o);
    } else if (getSize() < 5) {
      Object[] current = (Object[]) this.storage;
      return ArrayUtils.contains(current, o);
    }
    return ((Set) this.storage).contains(o);
  }

  @Override
  public Iterator iterator() {
    if (getSize() == EMPTY_MODE) {
      return Collections.EMPTY_SET.iterator();
    } else if (getSize() == SINGLE_MODE) {
      return new SingleValueIterator(this.storage, 1);
    } else if (getSize() < 5) {
      Object[] current = (Object[]) this.storage;
      return new ArrayIterator(current);
    }
    return MapUtils.asMutableSet(this.storage).iterator();
  }
}
