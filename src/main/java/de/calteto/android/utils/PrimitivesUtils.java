/*
 * Converts between int arrays and Integer lists, copying element by element and keeping order.
 */
package de.calteto.android.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between arrays of primitives and lists of their boxed values.
 */
public final class PrimitivesUtils {

    private PrimitivesUtils() {
    }

    public static List<Integer> toListObject(int[] values) {
        // Sized to the array length up front.
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static int[] toArrayPrimitive(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            // Unboxing throws NullPointerException on a null element.
            array[i] = values.get(i);
        }
        return array;
    }
}
