/*
 * Continuation for ContactManagerCore.fetchResolvedContact: on resumption it stores the delivered
 * result, sets the top bit of state while keeping its lower bits, and re-enters that method with
 * itself.
 */
package unnamed;

public final class OuterContinuation extends ContinuationBase {
    public final ContactManagerCore outer;
    public Object result;
    public int state;

    public OuterContinuation(ContactManagerCore outer, ContinuationBase completion) {
        super(completion);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        return ContactManagerCore.fetchResolvedContact(this.outer, this);
    }
}
