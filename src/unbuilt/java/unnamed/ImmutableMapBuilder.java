/*
 * Collects key-value pairs in one flat array, with the key at index 2i and the value at 2i+1,
 * growing it as needed and handing it to ImmutableMap on build.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ImmutableMapBuilder {
    public BuildFailure failure;
    public Object[] entries;
    public int size;

    public ImmutableMapBuilder() {
        this.entries = new Object[8];
        this.size = 0;
    }

    public final void put(Object key, Object value) {
        // Capacity is ensured before the pair is checked, so a rejected pair may still have grown
        // the array but never changes size.
        ensureCapacity(this.size + 1);
        DrawableUtils.checkKeyValue(key, value);
        Object[] entries = this.entries;
        int currentSize = this.size;
        int index = currentSize << 1;
        entries[index] = key;
        entries[(index | 1)] = value;
        this.size = (currentSize + 1);
    }

    public final void putAll(Map map) {
        Set entrySet = map.entrySet();
        if ((entrySet instanceof Collection)) {
            // Presizes once for the whole map, so the per-entry puts do not each copy the array.
            ensureCapacity(entrySet.size() + this.size);
        }
        for (Map.Entry entry : (Set<Map.Entry>) entrySet) {
            this.put(entry.getKey(), entry.getValue());
        }
    }

    public final ImmutableMap build() {
        // Failure is checked before and again after create, because create receives this builder
        // and the second check catches a failure recorded during creation.
        if (this.failure != null) {
            throw this.failure.asException();
        } else {
            ImmutableMap map = ImmutableMap.create(this.size, this.entries, this);
            if (this.failure == null) {
                return map;
            } else {
                throw this.failure.asException();
            }
        }
    }

    public final void ensureCapacity(int minSize) {
        // Slots needed are twice the pair count. Example: 5 pairs in a length-8 array need 10, so
        // the length becomes 8+4+1=13. Adding 20 pairs to an empty builder needs 40; 13 is too
        // small, so highestOneBit(39)=32 doubled gives 64. A negative overflowed size becomes
        // Integer.MAX_VALUE.
        int needed = minSize + minSize;
        if (needed > this.entries.length) {
            int oldLength = this.entries.length;
            int newCapacity = oldLength + (oldLength >> 1) + 1;
            if (newCapacity < needed) {
                newCapacity = Integer.highestOneBit(needed - 1);
                newCapacity += newCapacity;
            }
            if (newCapacity < 0) {
                newCapacity = Integer.MAX_VALUE;
            }
            this.entries = Arrays.copyOf(this.entries, newCapacity);
        }
    }
}
