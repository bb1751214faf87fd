/*
 * Holds a shared registry instance and a listener list; requireEmpty throws the error that
 * ErrorFactory builds from the iterator whenever the list has any element.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {

    public static volatile ListenerRegistry instance;

    public CopyOnWriteArrayList listeners;

    public static void requireEmpty(List list) {
        Iterator iterator = list.iterator();
        if (iterator.hasNext()) {
            throw ErrorFactory.fromNext(iterator);
        }
    }
}
