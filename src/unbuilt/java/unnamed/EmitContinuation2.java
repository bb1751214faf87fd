/*
 * A suspended call to the owner's emit keeps its state here. When resumed, it stores the result,
 * sets label's top bit, and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation2 extends ContinuationBase {
    public Object catchAllResult;
    public final EncodingEmitter owner;
    public Object result;
    public int label;

    public EmitContinuation2(EncodingEmitter encodingEmitter, Continuation2 completion) {
        super(completion);
        this.owner = encodingEmitter;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
