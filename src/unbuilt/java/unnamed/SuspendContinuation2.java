/*
 * Holds the state of one loadStationDetailData call on a Repository between suspensions, keeping
 * the saved values in fields.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
    public int label;
    public DataFlow savedFlow;
    public Object savedOwner;
    public Object savedValue;
    public Object result;
    public final Repository owner;

    public SuspendContinuation2(Repository repository, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit and keeps the lower bits, so label 1 becomes -2147483647 before the
        // repository method is called again with this object.
        this.label |= Integer.MIN_VALUE;
        Object loadStationDetailData = owner.loadStationDetailData(this);
        return loadStationDetailData;
    }
}
