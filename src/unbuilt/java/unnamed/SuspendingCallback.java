/*
 * Continuation frame for DatabaseAccessor.saveRecentItems. invokeSuspend stores the resumed
 * result, sets the label's sign bit and re-enters saveRecentItems with null and this frame.
 */
package unnamed;

public final class SuspendingCallback extends pv1 {
    public Object result;
    public int label;
    public final DatabaseAccessor this$0;

    public SuspendingCallback(DatabaseAccessor databaseAccessor, pv1 continuation) {
        super(continuation);
        this.this$0 = databaseAccessor;
    }

    @Override // unnamed.pv1
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveRecentItems(null, this);
    }
}
