/*
 * Holds the data for a lookup table: keys, handlers, offsets, a three-level transitions array and
 * a fallback handler. size stores the number of keys.
 */
package unnamed;

public final class LookupTable {
    public final int size;
    public final int[] keys;
    public final wfa[] handlers;
    public final int[][][] transitions;
    public final int[] offsets;
    public final wfa fallback;

    public LookupTable(int[] keys, wfa[] handlers, int[] offsets, int[][][] transitions, wfa fallback) {
        this.keys = keys;
        this.handlers = handlers;
        this.transitions = transitions;
        this.offsets = offsets;
        this.fallback = fallback;
        // size is read from keys.length once, so a null keys array makes the constructor throw.
        this.size = keys.length;
    }
}
