/*
 * Holds the resumable state of a suspending call into MediaSyncRepository.syncRecentItems. On
 * resumption it stores the result, sets the sign bit of label, and re-enters that method with
 * itself as the continuation.
 */
package unnamed;

import java.util.Iterator;

public final class ResumeContinuation2 extends ContinuationBase {
    public int label;
    public Object result;
    public String tag;
    public Iterator iterator;
    public final MediaSyncRepository owner;

    public ResumeContinuation2(MediaSyncRepository owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        label |= Integer.MIN_VALUE;
        return owner.syncRecentItems(this, null, null);
    }
}
