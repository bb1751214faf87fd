/*
 * Saves Repository.load's state across suspension; invokeSuspend stores the resumed value, marks
 * stateBits and calls load again with this object so it can continue.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase {
    public Key state;
    public Object result;
    public Flow collector;
    public int stateBits;
    public final Repository owner;

    public SuspendContinuation(Repository owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.load(this);
    }
}
