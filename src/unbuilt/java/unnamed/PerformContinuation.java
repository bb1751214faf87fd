/*
 * Holds the state of a suspended SuspendOps.perform call: four saved arguments, a result list, the
 * last resumed result and a label.
 */
package unnamed;

import java.util.List;

public final class PerformContinuation extends ContinuationBase {
    public Object arg0;
    public Object arg1;
    public Object arg2;
    public Object arg3;
    public List results;
    public Object result;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the label's sign bit before re-entering perform with this object.
        this.label |= Integer.MIN_VALUE;
        return SuspendOps.perform(null, null, null, null, null, null, null, this);
    }

    public PerformContinuation(Continuation2 completion) {
        super(completion);
    }
}
