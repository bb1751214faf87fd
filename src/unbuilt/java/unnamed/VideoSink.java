/*
 * Declares the operations of a video frame sink. They cover setup with an androidx.media3.common.b
 * value, start position, input type and effect list, the output surface and its size, queueing and
 * rendering frames by timestamp, playback settings such as speed, frame rate, scaling and
 * tunneling, and the start, flush, end and release steps. renderFrame is the only operation
 * declared to throw VideoSinkException.
 */
package unnamed;

import android.view.Surface;

import androidx.media3.exoplayer.video.VideoSink.VideoSinkException;

import java.util.List;

public interface VideoSink
{
    void clearSurface();
    
    boolean configure(androidx.media3.common.b format);
    
    void flushFrames();
    
    Surface getSurface();
    
    boolean hasPendingFrame();
    
    void initialize(androidx.media3.common.b format, long startPositionUs, int inputType, List effects);
    
    boolean isInitialized();
    
    void onEnded();
    
    void onFlush();
    
    void onRelease();
    
    void onStarted();
    
    boolean queueFrame(long presentationTimeUs, FrameReleaseHandler handler);
    
    void release();
    
    void renderFrame(long positionUs, long elapsedRealtimeUs) throws VideoSinkException;
    
    void setEffects(List effects);
    
    void setFrameRate(int frameRate);
    
    void setListener(VideoSinkListener listener);
    
    void setOutputListener(FrameOutputListener listener);
    
    void setPlaybackSpeed(float speed);
    
    void setScaling(boolean enabled);
    
    void setStreamTimestamp(long timestampUs);
    
    void setSurface(Surface surface, SurfaceSize size);
    
    void setTunneling(boolean enabled);
    
    boolean tryEnable(boolean ready);
}
