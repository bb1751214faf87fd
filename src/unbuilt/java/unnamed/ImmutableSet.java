/*
 * Builds immutable hash sets from varargs, arrays or collections by deduplicating elements into an
 * open-addressing table sized for a 0.7 load factor. of and copyOf both prepare an array and hand
 * it to construct. construct returns the shared empty set, a singleton, or a RegularImmutableSet
 * that carries the deduplicated elements, the table, its mask and the summed element hashes.
 * asList keeps a lazily built list view, and equals uses cached hash codes to reject unequal
 * regular sets before a full comparison.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set {
    /**
     * Filled on the first asList call and reused afterwards; being transient, it is not serialized
     * and is rebuilt on demand.
     */
    public transient MediaItemUtils asListCache;
    public static final int UNUSED_FLAGS = 0;

    @Override
    public MediaItemUtils asList() {
        MediaItemUtils list = asListCache;
        if (list == null) {
            list = createAsList();
            asListCache = list;
        }
        return list;
    }

    /**
     * Returns a power of two large enough that j elements stay at or under the 0.7 load factor.
     * For example, j=5 gives highestOneBit(4)<<1 = 8, and 8*0.7 = 5.6 >= 5, so the result is 8;
     * j=2 gives 2, and since 2*0.7 < 2 it doubles to 4.
     */
    public static int chooseTableSize(int j) {
        // Values below 2 are raised to 2, so highestOneBit(j - 1) never receives 0, which would
        // make tableSize 0 and the doubling loop endless.
        j = Math.max(j, 2);

        if (j < CUTOFF) {
            int tableSize = Integer.highestOneBit(j - 1) << 1;
            while (tableSize * DESIRED_LOAD_FACTOR < j) {
                tableSize <<= 1;
            }
            return tableSize;
        }

        // At or above CUTOFF the table is capped at 2^30, and inputs of 2^30 or more fail the
        // require check.
        SharedUtils.require("collection too large", j < (1 << 30));
        return 1 << 30;
    }

    /**
     * An existing ImmutableSet that is neither sorted nor partial is returned as is; every other
     * collection goes through toArray and construct.
     */
    public static ImmutableSet copyOf(Collection elements) {
        if (elements instanceof ImmutableSet && !(elements instanceof SortedSet)) {
            ImmutableSet set = (ImmutableSet) elements;
            boolean isPartial = set != null && set.isPartial();
            if (!isPartial) {
                return (ImmutableSet) elements;
            }

        }

        Object[] array = elements.toArray();
        return construct(array.length, array);
    }

    /**
     * Reads only the first n entries of elements and rewrites that array in place: unique elements
     * are packed to the front in first-seen order, and the rest of the first n slots are set to
     * null.
     */
    public static ImmutableSet construct(int n, Object... elements) {
        switch (n) {
            case 0:
                return RegularImmutableSet.EMPTY;

            case 1:
                Object onlyElement = elements[0];
                Objects.requireNonNull(onlyElement);
                return new SingletonImmutableSet(onlyElement);

            default:
                int tableSize = chooseTableSize(n);
                Object[] table = new Object[tableSize];

                int mask = tableSize - 1;
                int hashCode = 0;
                int uniques = 0;

                int i;
                for (i = 0; i < n; i++) {
                    Object element = elements[i];
                    if (element == null) {
                        // A null at index i is reported to Failures.nullElement with an "at index
                        // i" message, after which construct returns null.
                        Failures.nullElement(StringJoin.withPrefix(i, "at index "));
                        return null;
                    }

                    int hash = element.hashCode();
                    // Probing starts at the spread hash and steps forward one slot at a time,
                    // wrapping through the mask, until it reaches an empty slot (a new element) or
                    // an equal element (a duplicate, which is skipped).
                    int index = HashUtils.spread(hash);
                    while (true) {
                        int slot = index & mask;
                        Object value = table[slot];
                        if (value == null) {
                            elements[uniques++] = element;
                            table[slot] = element;
                            // Only first occurrences add to the sum, so the stored hash code is
                            // the sum of the hashes of the distinct elements.
                            hashCode += hash;
                            break;
                        } else {
                            if (value.equals(element)) {
                                break;
                            }
                            index++;
                        }
                    }
                }

                Arrays.fill(elements, uniques, n, null);

                // Input that held only copies of one element collapses to a singleton, even though
                // a table was already built.
                if (uniques == 1) {
                    // Hashtable OK; just return the singleton.
                    Object onlyElement1 = elements[0];
                    Objects.requireNonNull(onlyElement1);

                    return new SingletonImmutableSet(onlyElement1);
                } else {
                    int newTableSize = chooseTableSize(uniques);
                    // Example: n=10 picks a 16-slot table. If only 2 elements are unique,
                    // chooseTableSize(2)=4 is below 8, so construct reruns on the packed prefix to
                    // get a 4-slot table. With 3 unique elements the size needed is 8, and the
                    // 16-slot table is kept.
                    if (newTableSize < (tableSize / 2)) {
                        // Resize the table when the array includes too many duplicates.
                        return construct(uniques, elements);
                    } else {
                        // The packed array is trimmed only when the unique count falls below about
                        // three quarters of its length. For length 10 the threshold is 5+2 = 7, so
                        // 6 unique elements are copied out, while 7 keep the longer array.
                        Object[] uniqueElements = uniques < (elements.length >> 1) + (elements.length >> 2)
                                ? Arrays.copyOf(elements, uniques) : elements;

                        return new RegularImmutableSet(uniqueElements, hashCode, table, mask, uniques);
                    }
                }
        }
    }

    public ImmutableSet() {
    }

    static final int CUTOFF = 751619276;
    private static final double DESIRED_LOAD_FACTOR = 0.7;

    /**
     * Copies the six fixed arguments and the varargs into one fresh array; the require check keeps
     * 6 + others.length from overflowing int.
     */
    public static ImmutableSet of(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6, Object... others) {
        boolean condition = others.length <= (Integer.MAX_VALUE - 6);
        SharedUtils.require("the total number of elements must fit in an int", condition);

        final int paramCount = 6;
        Object[] elements = new Object[paramCount + others.length];
        elements[0] = e1;
        elements[1] = e2;
        elements[2] = e3;
        elements[3] = e4;
        elements[4] = e5;
        elements[5] = e6;
        System.arraycopy(others, 0, elements, paramCount, others.length);

        return construct(elements.length, elements);
    }

    /**
     * Builds the list view that asList caches, from the elements returned by toArray.
     */
    public MediaItemUtils createAsList() {
        Object[] array = toArray(ImmutableCollection.EMPTY_ARRAY);
        ListCursor cursor = MediaItemUtils.EMPTY_CURSOR;
        return MediaItemUtils.fromArray(array.length, array);
    }

    /**
     * When both sides are RegularImmutableSets and the cached hash of this set differs from the
     * other's hashCode, they are unequal without comparing elements; every other case is decided
     * by StringHelper.setEquals.
     */
    @Override
    public boolean equals(Object object) {
        if (object == this) {
            return true;
        } else if (object instanceof ImmutableSet && this instanceof RegularImmutableSet
                && object instanceof RegularImmutableSet
                && ((RegularImmutableSet) this).cachedHashCode != object.hashCode()) {
            return false;
        }
        return StringHelper.setEquals(this, object);
    }

    @Override
    public int hashCode() {
        return StringHelper.setHash(this);
    }

}
