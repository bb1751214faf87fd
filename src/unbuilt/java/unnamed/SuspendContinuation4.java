/*
 * Continuation that stores the resumed result and sets the sign bit of label while keeping its
 * other bits. It then re-enters source.run with itself.
 */
package unnamed;

public final class SuspendContinuation4 extends ContinuationBase {
	public final SuspendSource source;
	public Object result;
	public int label;

	public SuspendContinuation4(SuspendSource source, ContinuationBase parent) {
		super(parent);
		this.source = source;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		this.label |= Integer.MIN_VALUE;
		return this.source.run(null, this);
	}
}
