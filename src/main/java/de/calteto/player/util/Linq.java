package de.calteto.player.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.functions.Func1;
import rx.functions.Func2;

/**
 * Small list helpers in the style of LINQ: any, count, filter and map over a collection.
 */
public final class Linq {

    private Linq() {
    }

    public static <T> boolean any(Collection<T> items, Func1<? super T, Boolean> predicate) {
        for (T item : items) {
            if (predicate.call(item)) {
                return true;
            }
        }
        return false;
    }

    public static <T> int count(Collection<T> items, Func1<? super T, Boolean> predicate) {
        int count = 0;
        for (T item : items) {
            if (predicate.call(item)) {
                count++;
            }
        }
        return count;
    }

    public static <T> List<T> filter(Collection<T> items, Func1<? super T, Boolean> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.call(item)) {
                result.add(item);
            }
        }
        return result;
    }

    public static <T, R> Sequence<R> map(Collection<T> items, Func1<? super T, ? extends R> mapper) {
        Sequence<R> result = new Sequence<>();
        for (T item : items) {
            result.add(mapper.call(item));
        }
        return result;
    }

    /**
     * The list that map returns; it can also be folded into one value.
     */
    public static final class Sequence<T> extends ArrayList<T> {

        /**
         * Combines the items from left to right.
         *
         * @throws IllegalArgumentException when the list is empty
         */
        public T reduce(Func2<T, T, T> accumulator) {
            if (isEmpty()) {
                throw new IllegalArgumentException("reduce of an empty list");
            }
            T result = get(0);
            for (int i = 1; i < size(); i++) {
                result = accumulator.call(result, get(i));
            }
            return result;
        }
    }
}
