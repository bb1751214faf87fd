/*
 * Continuation frame for EmittingCollector.emit. On resumption it stores the incoming result, sets
 * the sign bit of label, and calls emit again with itself as the continuation.
 */
package unnamed;

public final class CollectContinuation extends ContinuationBase {
    public Object result;
    public int label;
    public final EmittingCollector collector;

    public CollectContinuation(EmittingCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
