/*
 * Continuation frame for the collector's emit call. invokeSuspend stores the resumed result and
 * calls emit again with this frame, which keeps label, scope and savedState across the suspension.
 */
package unnamed;

public final class EmitContinuation extends pv1 {
    public Object result;
    public int label;
    public nf1 scope;
    public xn3 savedState;
    public final hc collector;

    public EmitContinuation(hc collector, nv1 completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // marks the call as a resumption of the suspended emit
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
