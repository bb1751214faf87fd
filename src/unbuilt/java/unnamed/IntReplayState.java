/*
 * Exposes the newest integer held in a synchronized ring buffer, and can replace it with that
 * value plus a delta. Both reads hold the instance lock while they compute the last slot.
 * incrementLast holds it through the write as well, so the read and the update happen as one step.
 */
package unnamed;

public final class IntReplayState extends ReplayBuffer implements ValueSource {
    public IntReplayState(int i, int i2, OverflowPolicy overflowPolicy) {
        super(i, i2, overflowPolicy);
    }

    @Override
    public final Object getValue() {
        Integer integer;
        synchronized (this) {
            Object[] objArr = this.buffer;
            // head plus the live count, minus one, gives the last logical slot, and masking with
            // length-1 wraps it; for example head=6, count=3 and length 8 give (6+3-1)&7 = 0. The
            // mask only works if the buffer length is a power of two.
            integer = ((Number) objArr[(int) (this.head + (int) (pendingCount() + this.tail - this.head) - 1L) & objArr.length - 1]).intValue();
        }
        return integer;
    }

    public final void incrementLast(int delta) {
        synchronized (this) {
            Object[] objArr = this.buffer;
            // The read and the setter call stay inside one synchronized block, so a concurrent
            // write cannot slip in between reading and incrementing.
            setValue$sharedjetpackstate_release(Integer.valueOf(((Number) objArr[(int) (this.head + (int) (pendingCount() + this.tail - this.head) - 1L) & objArr.length - 1]).intValue() + delta));
        }
    }
}
