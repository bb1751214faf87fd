/*
 * Continuation state for the suspending ConsentState.processAll. Between resumptions it keeps an
 * iterator, an int and the last result.
 */
package unnamed;

import java.util.Iterator;

public final class IteratorContinuation extends ContinuationBase {
    public Iterator L$0;
    public int I$0;
    public Object result;
    public int label;
    public final ConsentState this$0;

    public IteratorContinuation(ConsentState consentState, ContinuationBase continuation) {
        super(continuation);
        this.this$0 = consentState;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of label marks this as a resumption, so processAll continues from
        // the saved state instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ConsentState.processAll(this.this$0, this);
    }
}
