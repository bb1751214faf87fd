/*
 * Forwards two kinds of listener callbacks into one EventSink: enabled changes are offered as a
 * boolean, and state changes as a new StateEvent that carries both arguments.
 */
package unnamed;

public final class SinkAdapter implements EnabledListener, StateListener
{
    public final EventSink sink;
    
    public SinkAdapter(final EventSink sink) {
        this.sink = sink;
    }
    
    public void setEnabled(final boolean enabled) {
        this.sink.offer(enabled);
    }
    
    @Override
    public void onStateChanged(final int context, final boolean complete) {
        this.sink.offer(new StateEvent(context, complete));
    }
}
