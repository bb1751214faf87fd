/*
 * Resumes a suspended ValueCollector.emit: invokeSuspend records the result, sets the sign bit of
 * label and calls emit again with a null value and this object.
 */
package unnamed;

public final class EmitContinuation3 extends ContinuationBase {

    public Object result;
    public int label;
    public final ValueCollector collector;

    public EmitContinuation3(ValueCollector collector, Continuation2 continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return collector.emit(null, this);
    }
}
