/*
 * Continuation for SuspendHost.resume: invokeSuspend stores the delivered result, sets the top bit
 * of state while keeping its lower bits, and calls resume with null and this object.
 */
package unnamed;

public final class OuterSuspendContinuation extends ContinuationBase {
    public SpilledState spilledState;
    public SpilledValue spilledValue;
    public final SuspendHost outer;
    public Object result;
    public int state;

    public OuterSuspendContinuation(SuspendHost suspendHost, ContinuationBase continuation) {
        super(continuation);
        this.outer = suspendHost;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return this.outer.resume(null, this);
    }
}
