/*
 * Holds the suspended state of ResultMapLoader.loadResults: the fields keep its locals across
 * suspension points. invokeSuspend stores the value it is resumed with, marks stateBits and calls
 * loadResults again with this same object, so the loader reads its saved position from here.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;

public final class ResultMapContinuation extends ContinuationBase {
    public Map snapshot;
    public Object result;
    public int stateBits;
    public int offset;
    public int count;
    public int step;
    public long timestamp;
    public final ResultMapLoader owner;
    public InputAttribute current;
    public Object previousValue;
    public int index;
    public Map entries;
    public Iterator iterator;

    public ResultMapContinuation(ResultMapLoader owner, Continuation2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit marks a resumed call
        this.stateBits |= Integer.MIN_VALUE;
        return this.owner.loadResults(this);
    }
}
