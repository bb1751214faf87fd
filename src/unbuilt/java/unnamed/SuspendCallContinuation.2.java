/*
 * Continuation holding the saved state of one suspended call into owner.execute; resuming stores
 * the result, sets the top bit of flags and re-enters execute with itself.
 */
package unnamed;

import java.util.Map;

public final class SuspendCallContinuation extends BaseContinuation {

    public final SuspendOwner owner;

    public SuspendCallContinuation(SuspendOwner suspendOwner, BaseContinuation continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    public Object result;
    public int state;
    public Object instance;
    public String label;
    public int flags;
    public Object payload;
    public RequestHandler requestHandler;
    public Map params;
    public int size;
    public CallbackHolder holder;
    public RequestHandler resultHandler;
    public int retries;
    public double timeout;

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // mark the state machine as resumed
        this.flags |= Integer.MIN_VALUE;
        return this.owner.execute(null, null, this);
    }
}
