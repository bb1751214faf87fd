/*
 * Continuation frame for Repository.load. It keeps the suspended locals of load (state, entry,
 * lock) together with its label. On resumption it stores the result, sets the sign bit of label,
 * and calls load again with itself.
 */
package unnamed;

public final class FlowCollectorContinuation extends ContinuationBase {
    public int label;
    public FlowState state;
    public RepositoryEntry entry;
    public SyncLock lock;
    public Object result;
    public final Repository repository;

    public FlowCollectorContinuation(Repository repository, ContinuationBase continuationBase) {
        super(continuationBase);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.load(null, this);
    }
}
