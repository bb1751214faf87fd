/*
 * Continuation object that calls EpisodeListLoader.loadPage again when resumed, carrying the
 * owning loader and the value it was resumed with.
 */
package unnamed;

import java.util.List;

public final class CollectContinuation2 extends ContinuationBase {
    public List collected;
    public boolean started;
    public Object result;
    public int label;
    public final EpisodeListLoader owner;
    public EpisodeListLoader outerFlow;

    public CollectContinuation2(EpisodeListLoader episodeListLoader, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = episodeListLoader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets only the sign bit, so the lower bits of label stay intact for loadPage to read.
        this.label |= Integer.MIN_VALUE;
        return EpisodeListLoader.loadPage(this.owner, null, false, this);
    }
}
