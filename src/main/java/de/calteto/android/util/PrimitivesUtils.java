package de.calteto.android.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversions between primitive arrays and boxed lists, and comparisons of primitives.
 */
public final class PrimitivesUtils {

    private PrimitivesUtils() {
    }

    /**
     * Same result as Long.compare: negative, zero or positive.
     */
    public static int compare(long lhs, long rhs) {
        return lhs < rhs ? -1 : (lhs == rhs ? 0 : 1);
    }

    public static List<Integer> toListObject(int[] values) {
        List<Integer> list = new ArrayList<>(values.length);
        for (int value : values) {
            list.add(value);
        }
        return list;
    }

    public static int[] toArrayPrimitive(List<Integer> values) {
        int[] array = new int[values.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = values.get(i);
        }
        return array;
    }
}
