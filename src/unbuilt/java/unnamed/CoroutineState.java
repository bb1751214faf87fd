/*
 * Holds the fields that StateDispatcher.execute resumes with. invokeSuspend records the result in
 * lastValue, sets the top bit of continuationFlags, and calls execute again with null arguments
 * and this object.
 */
package unnamed;

public final class CoroutineState extends ContinuationBase {
    public MessageChannel channel;
    public ComponentHost stateFlow;
    public uc0Holder emitter;
    public SuspendBlock suspendFlow;
    public sc0Holder collector;
    public ComponentHost sharedState;
    public Object lastValue;
    public Action4 scope;
    public SuspendBlock flowCollector;
    public Object pendingResult;
    public int continuationFlags;
    public final StateDispatcher owner;

    public CoroutineState(StateDispatcher dispatcher, ContinuationBase continuation) {
        super(continuation);
        this.owner = dispatcher;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.lastValue = result;
        // Setting bit 31 makes continuationFlags negative, and the OR leaves the lower bits as
        // they were.
        this.continuationFlags |= 1 << 31;
        return StateDispatcher.execute(this.owner, null, null, null, null, null, null, this);
    }
}
