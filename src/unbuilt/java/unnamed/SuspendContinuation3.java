/*
 * Continuation for a suspending operation. When resumed, it stores the result, sets the sign bit
 * of label and calls the operation again with itself, so the operation can read its saved fields.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationBase
{
    public final SuspendingOperation coroutine;
    public RequestHandler2 owner;
    public Object result;
    public int label;
    
    public SuspendContinuation3(final SuspendingOperation coroutine, final ContinuationBase continuationBase) {
        super(continuationBase);
        this.coroutine = coroutine;
    }
    
    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets only the sign bit and leaves the lower 31 bits of label
        // unchanged.
        this.label |= Integer.MIN_VALUE;
        return this.coroutine.execute(this);
    }
}
