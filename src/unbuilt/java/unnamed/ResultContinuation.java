/*
 * Resumes TextLoader.load after suspension, holding the loader, a text slot, the latest result and
 * a label.
 */
package unnamed;

public final class ResultContinuation extends ContinuationBase {
    public String text;
    public Object result;
    public int label;
    public final TextLoader owner;

    public ResultContinuation(final TextLoader owner, final Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // The sign bit of label is set before load is re-entered with this continuation.
        this.label |= Integer.MIN_VALUE;
        return TextLoader.load(this.owner, null, this);
    }
}
