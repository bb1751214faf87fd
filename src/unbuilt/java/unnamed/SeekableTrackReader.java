/*
 * Abstract base for readers that keep per-stream state: sample count, frame offset, time and seek
 * state. It also holds a pending buffer and an output buffer whose types depend on the variant.
 * Variant 1 starts with a ComparisonPair output buffer and any other variant starts with
 * HeaderData, and each reset method rebuilds one of these two types. Subclasses supply the
 * duration, position and read logic.
 */
package unnamed;

import androidx.media3.common.ParserException;

import com.google.android.gms.internal.ads.zzat;

public abstract class SeekableTrackReader {
    public long sampleCount;
    public long frameOffset;
    public long timeUs;
    public int seekState;
    public int auxState;
    public long lastSeekMarker;
    public boolean seekPending;
    public boolean readPending;
    public Object primaryBuffer;
    public Object secondaryBuffer;
    public Object tertiaryBuffer;
    public final Object pendingBuffer;
    public Object outputBuffer;

    public SeekableTrackReader(int variant) {
        // pendingBuffer is final, so the variant fixes it once; the reset methods can replace
        // outputBuffer later.
        switch (variant) {
            case 1:
                this.pendingBuffer = new PendingBuffer(1);
                this.outputBuffer = new ComparisonPair(14, false);
                return;
            default:
                this.pendingBuffer = new PendingBuffer(0);
                this.outputBuffer = new HeaderData(6);
                return;
        }
    }

    public void setPositionUs(long positionUs) {
        this.timeUs = positionUs;
    }

    public void resetSeekState(boolean z) {
        // A full reset rebuilds the output buffer, rewinds frameOffset and sets seekState to 0;
        // otherwise only seekState becomes 1. Both paths set sampleCount to -1 and timeUs to 0.
        if (z) {
            this.outputBuffer = new HeaderData(6);
            this.frameOffset = 0L;
            this.seekState = 0;
        } else {
            this.seekState = 1;
        }
        this.sampleCount = -1L;
        this.timeUs = 0L;
    }

    /**
     * Same steps as resetSeekState, but it rebuilds a ComparisonPair output buffer, the type
     * variant 1 starts with.
     */
    public void resetFrameState(boolean z) {
        int state;
        if (z) {
            this.outputBuffer = new ComparisonPair(14, false);
            this.frameOffset = 0L;
            state = 0;
        } else {
            state = 1;
        }
        this.seekState = state;
        this.sampleCount = -1L;
        this.timeUs = 0L;
    }

    public void setTimeUs(long timeUs) {
        this.timeUs = timeUs;
    }

    public abstract long getDurationUs(SampleData sampleData);

    public abstract boolean readSample(SampleData sampleData, long j, HeaderData headerData) throws ParserException;

    public abstract long getFramePosition(FrameData frameData);

    public abstract boolean readFrame(FrameData frameData, long j, ComparisonPair pair) throws zzat;
}
