/*
 * Holds the resume state of a suspended emit call on an EmitCollector.
 */
package unnamed;

public final class EmitContinuation4 extends ContinuationBase {
    public Object result;
    public int label;
    public final EmitCollector collector;

    public EmitContinuation4(EmitCollector emitCollector, Continuation continuation) {
        super(continuation);
        this.collector = emitCollector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit of label while keeping its lower bits, then re-enters emit with this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
