/*
 * Resumes a ResultSource.load call and wraps whatever value it returns.
 */
package unnamed;

public final class ResultContinuation2 extends ContinuationBase {
    public final ResultSource source;
    public Object result;
    public int label;

    public ResultContinuation2(ResultSource source, ContinuationBase completion) {
        super(completion);
        this.source = source;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object value = this.source.load(null, this);
        // The suspension marker passes through unwrapped; any other value, null included, is boxed
        // in a ResultBox.
        return value == CoroutineSingletons.COROUTINE_SUSPENDED ? value : new ResultBox(value);
    }
}
