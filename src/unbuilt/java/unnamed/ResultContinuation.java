package unnamed;

public final class ResultContinuation extends ContinuationBase {
    public String text;
    public Object result;
    public int label;
    public final TextLoader this$0;

    public ResultContinuation(final TextLoader this$0, final Continuation2 completion) {
        this.this$0 = this$0;
        super(completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return TextLoader.load(this.this$0, null, this);
    }
}
