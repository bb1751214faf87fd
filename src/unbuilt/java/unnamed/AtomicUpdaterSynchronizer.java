/*
 * Performs the lock-free field operations of MediaIdentifierUtils through five field updaters that
 * the caller supplies. They cover a node's thread and next link, and a holder's listeners,
 * completion and value. Writes to node fields use lazySet. The compare-and-set helpers retry until
 * they succeed or the field no longer holds the expected reference. The get-and-clear helpers swap
 * in the EMPTY sentinels and hand back what was there.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicUpdaterSynchronizer extends MediaIdentifierUtils {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater nextUpdater;
    public final AtomicReferenceFieldUpdater listenersUpdater;
    public final AtomicReferenceFieldUpdater completionUpdater;
    public final AtomicReferenceFieldUpdater valueUpdater;

    public AtomicUpdaterSynchronizer(
            AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater nextUpdater,
            AtomicReferenceFieldUpdater listenersUpdater,
            AtomicReferenceFieldUpdater completionUpdater,
            AtomicReferenceFieldUpdater valueUpdater) {
        this.threadUpdater = threadUpdater;
        this.nextUpdater = nextUpdater;
        this.listenersUpdater = listenersUpdater;
        this.completionUpdater = completionUpdater;
        this.valueUpdater = valueUpdater;
    }

    /**
     * lazySet gives an ordered store without an immediate full fence; setThread writes the same
     * way.
     */
    @Override
    public final void setNext(Node node, Node next) {
        this.nextUpdater.lazySet(node, next);
    }

    @Override
    public final void setThread(Node node, Thread thread) {
        this.threadUpdater.lazySet(node, thread);
    }

    @Override
    public final boolean casCompletion(Holder holder, Completion expect, Completion update) {
        while (!this.completionUpdater.compareAndSet(holder, expect, update)) {
            if (this.completionUpdater.get(holder) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casValue(Holder holder, Object expect, Object update) {
        while (!this.valueUpdater.compareAndSet(holder, expect, update)) {
            if (this.valueUpdater.get(holder) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean casListeners(Holder holder, Node expect, Node update) {
        while (!this.listenersUpdater.compareAndSet(holder, expect, update)) {
            if (this.listenersUpdater.get(holder) != expect) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final Completion getAndClearCompletion(Holder holder) {
        Completion empty = Completion.EMPTY;
        return (Completion) this.completionUpdater.getAndSet(holder, empty);
    }

    @Override
    public final Node getAndClearListeners(Holder holder) {
        Node empty = Node.EMPTY;
        return (Node) this.listenersUpdater.getAndSet(holder, empty);
    }
}
