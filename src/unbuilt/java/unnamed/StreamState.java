/*
 * Groups the state of one stream being parsed: its reader and timestamp adjuster, three flags that
 * start false, and a scratch buffer with its own 64-byte array for each instance.
 */
package unnamed;

public final class StreamState {

    public boolean started;
    public boolean finished;
    public boolean pending;
    public final StreamReader reader;
    public final TimestampAdjuster adjuster;
    public final ScratchBuffer scratch;

    public StreamState(final StreamReader reader, final TimestampAdjuster adjuster) {
        this.reader = reader;
        this.adjuster = adjuster;
        this.scratch = new ScratchBuffer(new byte[64], 64);
    }
}
