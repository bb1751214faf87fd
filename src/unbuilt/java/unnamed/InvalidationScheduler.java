/*
 * Schedules a deferred call to this scheduler's invalidateNodes method by placing an action on the
 * owner node's pending action list. The scheduled flag guards against queuing it again, and the
 * scheduler keeps two node vectors, one pending and one active.
 */
package unnamed;

public final class InvalidationScheduler {

    public final NodeHost host;
    public final OwnerNode node;
    public final NodeVector pendingNodes;
    public final NodeVector activeNodes;
    public boolean scheduled;

    public InvalidationScheduler(NodeHost host, OwnerNode ownerNode) {
        this.host = host;
        this.node = ownerNode;
        NodeVector empty = EmptyVectors.EMPTY;
        this.pendingNodes = new NodeVector();
        this.activeNodes = new NodeVector();
    }

    public final void scheduleInvalidate() {
        // Once scheduled is set, later calls return at once without building another action.
        if (this.scheduled) return;
        ActionFunction2 action = new ActionFunction2(0, this, InvalidationScheduler.class, "invalidateNodes", "invalidateNodes()V", 0, 15);
        ActionList actionList = this.node.pendingActions;
        int index = actionList.indexOf(action);
        // The indexOf check means an equal action already present in the list is not added a
        // second time.
        if (index < 0) {
            actionList.add(action);
        }
        this.scheduled = true;
    }
}
