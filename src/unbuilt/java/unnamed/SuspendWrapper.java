/*
 * Runs a one-argument block as a resumable step machine driven by a state field. The first call
 * checks the incoming result, moves to state 1, and invokes the block with this object. A second
 * call returns the resumed result after checking it. Any later call reports that the coroutine
 * already completed.
 */
package unnamed;

public final class SuspendWrapper extends SuspendBlock {
    public int state;
    public final KeySelector block;

    public SuspendWrapper(KeySelector keySelector) {
        super(ContinuationDefaults.EMPTY);
        this.block = keySelector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.state) {
            case 0:
                this.state = 1;
                ResultChecks.throwOnFailure(result);
                KeySelector function = this.block;
                // The arity check confirms the block accepts one argument before it is called with
                // this wrapper.
                FunctionArity.checkArity(1, function);
                return function.invoke(this);
            case 1:
                this.state = 2;
                ResultChecks.throwOnFailure(result);
                // Resuming with the block's eventual result simply returns it, after
                // throwOnFailure has checked it.
                return result;
            default:
                Errors.illegalState("This coroutine had already completed");
                return null;
        }
    }
}
