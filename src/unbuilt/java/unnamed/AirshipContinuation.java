/*
 * Resumes a suspended Airship call. invokeSuspend stores the result, sets the top bit of
 * suspendState, and calls airship.n again with this object so the call can continue from its saved
 * state.
 */
package unnamed;

import com.urbanairship.Airship;

public final class AirshipContinuation extends ContinuationBase {
    public final Airship airship;
    public Object suspendResult;
    public int suspendState;

    public AirshipContinuation(Airship airship, ContinuationBase continuation) {
        super(continuation);
        this.airship = airship;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.suspendResult = result;
        this.suspendState |= 1 << 31;
        return this.airship.n(null, this);
    }
}
