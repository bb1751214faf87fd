/*
 * Continuation that stores the value it is resumed with, flags itself as resumed and passes itself
 * to OwnerRegistry.resume, whose return value becomes its own result.
 */
package unnamed;

public final class OwnerContinuation2
extends ContinuationBase {
    public int label;
    public SlotRef first;
    public SlotRef second;
    public Object result;
    public final OwnerRegistry owner;

    public OwnerContinuation2(OwnerRegistry ownerRegistry, Continuation2 continuation2) {
        super(continuation2);
        this.owner = ownerRegistry;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // sign bit marks the continuation as resumed
        this.label |= Integer.MIN_VALUE;
        return OwnerRegistry.resume(this.owner, this);
    }
}
