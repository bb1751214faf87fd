/*
 * Reads an AdContainerState on demand: variant 0 reports whether the state is unsettled or
 * seeking, and any other variant returns its current value.
 */
package unnamed;

final public class StateCheckFunction implements ComposableFunction {
    public final int variant;
    public final AdContainerState adContainerState;

    public StateCheckFunction(AdContainerState state, int variant) {
        this.variant = variant;
        this.adContainerState = state;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        AdContainerState state = this.adContainerState;
        switch (i) {
            case 0:
                // True when the current state differs from the target, when startTime holds
                // anything other than Long.MIN_VALUE, or when seeking is set.
                return Boolean.valueOf(!Objects2.areEqual(state.currentState.getValue(), state.getTargetState())
                        || state.startTime.getLongValue() != Long.MIN_VALUE
                        || ((Boolean) state.seeking.getValue()).booleanValue());
            default:
                return state.getCurrentValue();
        }
    }
}
