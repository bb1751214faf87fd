/*
 * Frame sink and message sink whose shared INSTANCE has kind 0. renderFrame returns without
 * rendering anything, and handleMessage always fails with NullPointerException because it throws
 * null.
 */
package unnamed;

import android.media.MediaFormat;

public final class PlaceholderRenderer implements FrameSink, MessageSink {
    public static final PlaceholderRenderer INSTANCE = new PlaceholderRenderer(0);
    public final int kind;

    @Override
    public void handleMessage(int what, Object object) {
        throw null;
    }

    @Override
    public final void renderFrame(long timeUs, long releaseTimeNs, FrameInfo info, MediaFormat format) {
        int kind = this.kind;
    }

    private final void renderFrameDefault(long timeUs, long releaseTimeNs, FrameInfo info, MediaFormat format) {
    }

    private final void renderFrameEmpty(long timeUs, long releaseTimeNs, FrameInfo info, MediaFormat format) {
    }

    public PlaceholderRenderer(int kind) {
        this.kind = kind;
    }
}
