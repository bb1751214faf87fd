/*
 * Records float values against alignment keys in the owning MeasureNode's lazily created
 * KeyedFloatStore, and passes font scale and density through from that node. The store keeps
 * parallel key, value and state arrays, filled up to size.
 */
package unnamed;

import java.util.Arrays;

public final class FloatPropertyHolder implements ScreenDensity {
    public boolean initialized;
    public final MeasureNode owner;
    public long keyA;
    public long keyB;

    public FloatPropertyHolder(MeasureNode owner) {
        this.owner = owner;
        this.keyA = 9223372034707292159L;
        this.keyB = 0L;
    }

    @Override
    public final float getFontScale() {
        return this.owner.getFontScale();
    }

    @Override
    public final float getDensity() {
        return this.owner.getDensity();
    }

    /**
     * An unknown key is added with state 3, and a changed value is marked with state 1. Writing
     * the same value again turns state 2 into 0 and leaves any other state unchanged.
     */
    public final void putValue(AlignmentKey key, float value) {
        MeasureNode node = this.owner;
        KeyedFloatStore store = node.alignmentValues;
        if (store == null) {
            store = new KeyedFloatStore();
            node.alignmentValues = store;
        }
        int index = ArraysExt.indexOf((AlignmentKey[]) store.keys, key);
        if (index < 0) {
            int size = store.size;
            int length = ((AlignmentKey[]) store.keys).length;
            // When the arrays are full, all three double together so they keep the same length;
            // size 4 with length 4 grows to 8.
            if (size == length) {
                int newLength = size * 2;
                store.keys = (AlignmentKey[]) Arrays.copyOf((AlignmentKey[]) store.keys, newLength);
                store.values = Arrays.copyOf((float[]) store.values, newLength);
                store.states = Arrays.copyOf((byte[]) store.states, newLength);
            }
            ((AlignmentKey[]) store.keys)[size] = key;
            ((byte[]) store.states)[size] = 3;
            ((float[]) store.values)[size] = value;
            store.size++;
        } else if (((float[]) store.values)[index] != value) {
            ((float[]) store.values)[index] = value;
            ((byte[]) store.states)[index] = 1;
        } else if (((byte[]) store.states)[index] == 2) {
            ((byte[]) store.states)[index] = 0;
        }
    }
}
