/*
 * Skips a pushed stream's unread bytes and cancels that stream. invoke skips byteCount bytes from
 * source, writes a CANCEL reset for streamId, then removes the id from the session's
 * currentPushRequests while holding the session's lock. An IOException from any of these steps is
 * swallowed, and Unit is still returned.
 */
package unnamed;

import java.io.IOException;

public final class CancelStreamTask implements ComposableFunction {
    public final StreamSession connection;
    public final int streamId;
    public final ByteSource source;
    public final int byteCount;

    public CancelStreamTask(StreamSession connection, int streamId, ByteSource source, int byteCount, boolean inFinished) {
        this.connection = connection;
        this.streamId = streamId;
        this.source = source;
        this.byteCount = byteCount;
    }

    @Override
    public final Object invoke() {
        StreamSession connection = this.connection;
        int streamId = this.streamId;
        ByteSource source = this.source;
        int byteCount = this.byteCount;
        try {
            connection.pushObserver.getClass();
            source.skip(byteCount);
            // The reset is written before the id leaves currentPushRequests. If skip or the write
            // throws, the removal never runs and the id stays registered.
            connection.writer.rstStream(streamId, ErrorCode.CANCEL);
            synchronized (connection) {
                connection.currentPushRequests.remove(streamId);
            }
            return Unit.INSTANCE;
        } catch (IOException unused) {
            return Unit.INSTANCE;
        }
    }
}
