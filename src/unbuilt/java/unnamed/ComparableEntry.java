/*
 * A map entry ordered by its key that pairs a Comparable key with a mutable value and keeps a
 * reference to an owner object. Ordering looks only at the key, while equality and hashing follow
 * the Map.Entry contract over both key and value. Two entries can therefore compare as 0 and still
 * be unequal. Changing the value calls b() on the owner first.
 */
package unnamed;

import java.util.Map;

public final class ComparableEntry implements Map.Entry, Comparable {

    public final Comparable key;
    public final ee9 owner;
    public Object value;

    public ComparableEntry(ee9 owner, Comparable key, Object value) {
        this.owner = owner;
        this.key = key;
        this.value = value;
    }

    @Override
    public final int compareTo(Object obj) {
        // A non-entry argument fails the cast with ClassCastException, and a null key on this
        // entry throws NullPointerException, because compareTo is called on it directly.
        ComparableEntry other = (ComparableEntry) obj;
        Comparable thisKey = this.key;
        return thisKey.compareTo(other.key);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof Map.Entry) {
            Map.Entry entry = (Map.Entry) obj;
            Object otherKey = entry.getKey();
            Comparable comparable = this.key;
            boolean keysEqual = comparable == null ? otherKey == null : comparable.equals(otherKey);
            if (keysEqual) {
                Object thisValue = this.value;
                Object otherValue = entry.getValue();
                return thisValue == null ? otherValue == null : thisValue.equals(otherValue);
            }
        }
        return false;
    }

    @Override
    public final Object getKey() {
        return this.key;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final int hashCode() {
        Comparable comparable = this.key;
        int valueHash = 0;
        // The result is the XOR of the key and value hashes, with 0 for null, as Map.Entry
        // requires; for example, key hash 5 and value hash 3 give 6.
        int keyHash = comparable == null ? 0 : comparable.hashCode();
        Object value2 = this.value;
        if (value2 != null) {
            valueHash = value2.hashCode();
        }
        return keyHash ^ valueHash;
    }

    @Override
    public final Object setValue(Object obj) {
        // The owner hook runs before the swap, so if it throws, the old value stays in place.
        this.owner.b();
        Object previous = this.value;
        this.value = obj;
        return previous;
    }

    @Override
    public final String toString() {
        return key + "=" + value;
    }
}
