/*
 * A suspend-state continuation: when resumed, it stores the result, sets the top bit of label and
 * re-enters je3.c with itself so that the call continues.
 */
package unnamed;

public final class OwnerContinuation extends pv1 {

    public int label;
    public Object result;
    public final je3 owner;

    public OwnerContinuation(je3 owner, nv1 continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return je3.c(this.owner, null, null, this);
    }
}
