/*
 * Continuation frame for RepositoryJob.execute, with saved slots for the values kept across its
 * suspension points. invokeSuspend records the resumed result, sets the label's sign bit and calls
 * execute again with this frame.
 */
package unnamed;

public final class SuspendingTask extends pv1 {
    public Object savedP;
    public Object savedQ;
    public Object savedR;
    public Repository savedS;
    public Object result;
    public int label;
    public Object savedA;
    public Object savedB;
    public Object savedC;
    public Object savedD;
    public final RepositoryJob this$0;

    public SuspendingTask(RepositoryJob job, nv1 continuation) {
        super(continuation);
        this.this$0 = job;
    }

    @Override // unnamed.pv1
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.execute(this);
    }
}
