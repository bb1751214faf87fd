/*
 * Holds a fixed Item array with element-wise equality and derives new instances from it. append
 * and plus copy into a fresh array instead of writing to the current one. filterByType collects
 * the items of a given class that pass a predicate into a read-only list.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

/** An immutable, indexed collection of items. */
public final class ItemArray {

  /** The items. */
  public final Item[] items;

  /**
   * Creates an instance containing the given items.
   *
   * @param items The items to include.
   */
  public ItemArray(List<? extends Item> items) {
    // Copies the list into a new array, so later changes to the list do not reach this instance.
    this.items = items.toArray(new Item[0]);
  }

  /**
   * Creates an instance containing the given items.
   *
   * @param items The items to include.
   */
  public ItemArray(Item... items) {
    // Keeps the varargs array as passed, without copying it.
    this.items = items;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    }
    if (other == null || getClass() != other.getClass()) {
      return false;
    }
    ItemArray otherList = (ItemArray) other;
    // Compares element by element using each Item's equals, so order matters.
    return Arrays.equals(items, otherList.items);
  }

  @Override
  public int hashCode() {
    int result = Arrays.hashCode(items);
    // Mixes a fixed constant into the array hash; equal arrays still give equal hashes, so this
    // stays consistent with equals.
    result = 31 * result + Long.hashCode(-9223372036854775807L);
    return result;
  }

  @Override
  public String toString() {
    String itemsString = Arrays.toString(items);
    int length = String.valueOf(itemsString).length();
    // The builder is presized for the eight characters of the prefix plus the items text.
    return StringBuilders.build(new StringBuilder(length + 8), "entries=", itemsString, "");
  }

  public ItemArray append(Item... newItems) {
    // Appending nothing returns this same instance instead of a copy.
    if (newItems.length == 0) {
      return this;
    }
    // With 2 existing and 3 new items, combined has length 5: the old items stay at 0 and 1, and
    // the new ones go to 2 through 4.
    Item[] combined = Arrays.copyOf(items, items.length + newItems.length);
    System.arraycopy(newItems, 0, combined, items.length, newItems.length);
    return new ItemArray(combined);
  }

  public ItemArray plus(ItemArray otherList) {
    // A null argument is treated as empty and returns this; otherwise the other instance's items
    // are appended after this one's.
    return otherList == null ? this : append(otherList.items);
  }

  public <T extends Item> ArrayBackedList filterByType(Class<T> dataClass, ItemPredicate predicate) {
    ArgChecks.checkNonNegative(4, "initialCapacity");
    Object[] filteredItems = new Object[4];
    int size = 0;
    // Items whose runtime class is not the requested type are skipped without consulting the
    // predicate, so the predicate only sees castable items.
    for (Item item : items) {
      T castItem = null;
      if (dataClass.isAssignableFrom(item.getClass())) {
        castItem = dataClass.cast(item);
        if (!predicate.matches(castItem)) {
          castItem = null;
        }
      }
      if (castItem != null) {
        // Grow the backing array when it is full
        int capacity = filteredItems.length;
        int newSize = size + 1;
        int expandedCapacity = CapacityMath.expandedCapacity(capacity, newSize);
        // The array is copied only when the helper reports a larger capacity. Starting from
        // capacity 4, the fifth match is the first that can trigger growth.
        if (expandedCapacity > capacity) {
          filteredItems = Arrays.copyOf(filteredItems, expandedCapacity);
        }
        filteredItems[size] = castItem;
        size = newSize;
      }
    }
    // Only the first size slots hold matches; any slots beyond size stay null.
    return ReadOnlyList.fromArray(size, filteredItems);
  }
}
