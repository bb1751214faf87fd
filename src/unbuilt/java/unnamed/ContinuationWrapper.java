/*
 * Continuation frame for Repository.execute whose fields hold suspended state; resuming stores the
 * result and re-enters execute with this frame.
 */
package unnamed;

public final class ContinuationWrapper
       extends ContinuationBase {
	public int label;
	public Object result;
	public final Repository owner;
	public Key key;
	public Flow flow;
	public Scope2 scope;

	public ContinuationWrapper(Repository owner, ContinuationBase completion) {
		super(completion);
		this.owner = owner;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		this.result = result;
		// Sets the top bit of label before handing this frame back to execute.
		this.label |= Integer.MIN_VALUE;
		return owner.execute(null, this);
	}
}
