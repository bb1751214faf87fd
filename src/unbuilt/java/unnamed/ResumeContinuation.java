/*
 * Continuation that, when resumed, stores the result, sets label's sign bit and calls the owner's
 * load again with itself.
 */
package unnamed;

public final class ResumeContinuation extends ContinuationBase {
    public ItemFlow flow;
    public Object result;
    public int label;
    public final SuspendingLoader owner;

    public ResumeContinuation(SuspendingLoader loader, ContinuationBase completion) {
        super(completion);
        this.owner = loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return owner.load(null, false, this);
    }
}
