/*
 * Provides one of two Set views over an OrderedTreeMap, chosen by kind. Kind 0 is the entry view,
 * whose members are Map.Entry objects, and kind 1 is the key view. Both views share the map's
 * state: clear, size and remove act directly on the map, and iteration is done by a
 * TreeMapIterator given the same kind. Lookups go through the map's find, and a ClassCastException
 * from comparing an incompatible key is treated as "not present" rather than thrown.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntrySet extends AbstractSet {
    public final OrderedTreeMap map;
    public final int kind;

    public MapEntrySet(OrderedTreeMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        // Both kinds clear the whole backing map, since either view covers every mapping.
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object o) {
        switch (this.kind) {
            // An entry is contained only if its key is found and the stored value equals the
            // entry's value under Objects.equals; a matching key with a different value returns
            // false.
            case 0:
                boolean found = false;
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                OrderedTreeMap treeMap = this.map;
                Object key = entry.getKey();
                TreeNode node;
                // A null key is never looked up, so an entry with a null key is always reported as
                // absent.
                if (key != null) {
                    try {
                        node = treeMap.find(key, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                } else {
                    node = null;
                }
                if (node == null || !Objects.equals(node.value, entry.getValue())) {
                    node = null;
                }
                if (node != null) {
                    found = true;
                }
                return found;
            default:
                // In the key view, membership is simply whether the map contains the key.
                return this.map.containsKey(o);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                // The iterator's kind matches this view's kind, so it yields entries for kind 0
                // and keys for kind 1.
                return new TreeMapIterator(this.map, 0);
            default:
                return new TreeMapIterator(this.map, 1);
        }
    }

    @Override
    public final boolean remove(Object o) {
        TreeNode match = null;
        TreeNode node;
        switch (this.kind) {
            case 0:
                boolean removed = false;
                if (!(o instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) o;
                OrderedTreeMap treeMap = this.map;
                Object key = entry.getKey();
                if (key != null) {
                    try {
                        node = treeMap.find(key, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                } else {
                    node = null;
                }
                // The entry view removes a mapping only when both key and value match, so removing
                // an entry with a stale value leaves the map unchanged and returns false.
                if (node != null && Objects.equals(node.value, entry.getValue())) {
                    match = node;
                }
                if (match != null) {
                    this.map.removeNode(match, true);
                    removed = true;
                }
                return removed;
            default:
                // The key view removes the node for the key whatever its value; null or
                // incomparable keys return false without changing the map.
                if (o != null) {
                    try {
                        node = this.map.find(o, false);
                    } catch (ClassCastException e) {
                        node = null;
                    }
                } else {
                    node = null;
                }
                if (node != null) {
                    this.map.removeNode(node, true);
                }
                if (node != null) {
                    return true;
                }
                return false;
        }
    }

    @Override
    public final int size() {
        // Both views report the map's node count, since each mapping contributes exactly one key
        // and one entry.
        switch (this.kind) {
            case 0:
                return this.map.nodeCount;
            default:
                return this.map.nodeCount;
        }
    }
}
