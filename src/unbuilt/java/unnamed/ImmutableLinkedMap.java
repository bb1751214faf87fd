/*
 * Insertion-ordered map that can be frozen. Each mutator first checks the mutable flag and calls
 * ErrorHelper.unsupported when the flag is false. EMPTY is a shared frozen instance. Keys and
 * values must be non-null. Equality compares byte array values by content, and hashing sends byte
 * arrays through ProtoUtil.hashRange.
 */
package unnamed;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class ImmutableLinkedMap extends LinkedHashMap {

    public static final ImmutableLinkedMap EMPTY;
    /**
     * Only the no-argument constructor sets this to true, so a map copied from another map starts
     * frozen.
     */
    public boolean mutable;

    static {
        EMPTY = new ImmutableLinkedMap();
        EMPTY.mutable = false;
    }

    public ImmutableLinkedMap() {
        this.mutable = true;
    }

    public ImmutableLinkedMap(Map map) {
        super(map);
    }

    /**
     * Hashes a single key or value. A byte array is hashed over all its bytes, and a result of 0
     * is replaced by 1. A NumberedEnum is rejected through ErrorHelper.unsupported. Anything else
     * uses its own hashCode, so a null throws NullPointerException.
     */
    public static int hashCodeOf(Object object) {
        if(object instanceof byte[]) {
            byte[] bytes = (byte[])object;
            int length = bytes.length;
            int hashCode = ProtoUtil.hashRange(length, bytes, 0, length);
            return hashCode == 0 ? 1 : hashCode;
        } else if(object instanceof NumberedEnum) {
            ErrorHelper.unsupported();
            return 0;
        } else {
            return object.hashCode();
        }
    }

    public void checkMutable() {
        if(!this.mutable) {
            ErrorHelper.unsupported();
        }
    }

    @Override
    public final void clear() {
        this.checkMutable();
        super.clear();
    }

    @Override
    public final Set entrySet() {
        // An empty map returns the shared empty set instead of the backing entry set.
        return (Set)(this.isEmpty() ? Collections.EMPTY_SET : super.entrySet());
    }

    @Override
    public final boolean equals(Object object) {
        if(object instanceof Map) {
            Map map = (Map)object;
            if(this == map) {
                return true;
            } else if(this.size() != map.size()) {
                return false;
            } else {
                // The sizes already match, so checking that each key here is in the other map with
                // an equal value also covers the other direction.
                Iterator i = this.entrySet().iterator();

                while(i.hasNext()) {
                    Map.Entry entry = (Map.Entry)i.next();
                    if(!map.containsKey(entry.getKey())) {
                        return false;
                    }

                    Object value = entry.getValue();
                    Object otherValue = map.get(entry.getKey());
                    boolean isEqual;
                    // Content comparison with Arrays.equals applies only when both values are byte
                    // arrays; otherwise the value's own equals decides.
                    if(!(value instanceof byte[])
                            || !(otherValue instanceof byte[])) {
                        isEqual = value.equals(otherValue);
                    } else {
                        isEqual = Arrays.equals((byte[])value, (byte[])otherValue);
                    }

                    if(!isEqual) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int hashcode = 0;

        for(Map.Entry entry : (Set<Map.Entry>)this.entrySet()) {
            int entryHash = hashCodeOf(entry.getKey());
            // The sum of key hash XOR value hash over all entries does not depend on iteration
            // order, so maps with the same entries hash the same.
            hashcode += hashCodeOf(entry.getValue()) ^ entryHash;
        }

        return hashcode;
    }

    @Override
    public final Object put(Object key, Object value) {
        this.checkMutable();
        Charset charset = ProtoUtil.UTF_8;
        // These calls throw NullPointerException on a null key or value before anything is stored.
        key.getClass();
        value.getClass();
        return super.put(key, value);
    }

    @Override
    public final void putAll(Map newMappings) {
        this.checkMutable();
        // Every key and value is null-checked before any entry is added, so a null anywhere in the
        // argument leaves this map unchanged.
        Iterator i = newMappings.keySet().iterator();

        while(i.hasNext()) {
            Object key = i.next();
            Charset charset = ProtoUtil.UTF_8;
            key.getClass();
            newMappings.get(key).getClass();
        }

        super.putAll(newMappings);
    }

    @Override
    public final Object remove(Object key) {
        this.checkMutable();
        return super.remove(key);
    }
}
