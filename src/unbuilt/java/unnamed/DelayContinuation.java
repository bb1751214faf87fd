/*
 * Continuation for FragmentTagBinding.delayFor. invokeSuspend saves the result in value, sets bit
 * 31 of label, and calls delayFor again with a zero delay and this object so it can resume.
 */
package unnamed;

public final class DelayContinuation extends ContinuationBase {
    public PendingTimer pending;
    public Object value;
    public final FragmentTagBinding scope;
    public int label;

    public DelayContinuation(FragmentTagBinding binding, ContinuationBase continuation) {
        super(continuation);
        this.scope = binding;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.value = result;
        this.label |= 1 << 31;
        return this.scope.delayFor(0L, this);
    }
}
