/*
 * Continuation that, on resumption, stores the result, flags its state and re-enters the
 * delegate's invoke with itself.
 */
package unnamed;

public final class SuspendCallContinuation extends Continuation2 {
    public final SuspendBody delegate;
    public Object result;
    public int state;

    public SuspendCallContinuation(SuspendBody delegate, Continuation continuation) {
        super(continuation);
        this.delegate = delegate;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the highest bit marks the state before control goes back to the delegate.
        this.state |= Integer.MIN_VALUE;
        return delegate.invoke(0, this);
    }
}
