/*
 * Keeps the last frame time and vsync interval current. onStart registers for display changes and
 * requests a vsync callback. Each onVsync records timing and posts a delayed task. onStop removes
 * every registration and resets both values. A change to the default display requests a fresh
 * vsync callback right away.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.os.Handler;
import android.view.Choreographer;
import android.view.Display;

/**
 * Tracks the display's vsync timing through Choreographer vsync callbacks.
 */
public final class VsyncFrameTracker extends DisplayVsyncBase implements Choreographer.VsyncCallback {

    /**
     * Carries the delayed tasks posted from onVsync; onStop clears everything queued on it.
     */
    public final Handler handler;

    public VsyncFrameTracker(Choreographer choreographer,
                             DisplayManager displayManager) {

        super(choreographer, displayManager, 0);
        handler = TimeUtils.createHandler(null);
    }

    @Override
    public final void onStart() {
        // Display events use their own handler, separate from the field that onStop clears.
        Handler displayHandler = TimeUtils.createHandler(null);
        displayManager.registerDisplayListener(this, displayHandler);
        choreographer.postVsyncCallback(this);
    }

    @Override
    public final void onStop() {
        displayManager.unregisterDisplayListener(this);
        // A null token removes every pending callback and message, so no delayed task from an
        // earlier onVsync runs after stopping.
        handler.removeCallbacksAndMessages(null);
        choreographer.removeVsyncCallback(this);
        // Both values go back to the same sentinel onVsync uses when no interval can be computed.
        mLastDisplayFrameTimeNanos = -9223372036854775807L;
        vsyncIntervalNanos = -9223372036854775807L;
    }

    @Override
    public final void onDisplayChanged(int displayId) {
        if (displayId == Display.DEFAULT_DISPLAY) {
            choreographer.postVsyncCallback(this);
        }
    }

    @Override
    public final void onVsync(Choreographer.FrameData data) {
        mLastDisplayFrameTimeNanos = data.getFrameTimeNanos();
        Choreographer.FrameTimeline[] timelines = data.getFrameTimelines();
        long deltaNanos = -9223372036854775807L;
        // With fewer than two timelines there is nothing to subtract, so the interval stays at the
        // sentinel.
        if (timelines.length >= 2) {
            Choreographer.FrameTimeline first = timelines[0];
            Choreographer.FrameTimeline second = timelines[1];

            // For expected presentation times of 1,000,000,000 and 1,016,666,667 ns, the interval
            // is 16,666,667 ns, about 60 Hz.
            deltaNanos = second.getExpectedPresentationTimeNanos() -
                    first.getExpectedPresentationTimeNanos();
            if (deltaNanos == 0) {
                // A zero interval is reported as unknown
                deltaNanos = -9223372036854775807L;
            }
        }
        vsyncIntervalNanos = deltaNanos;
        // Each vsync schedules a DelayedTask 500 ms later; the vsync callback itself is not
        // reposted here.
        handler.postDelayed(new DelayedTask(this, 16), 500);
    }

    /**
     * Static entry point that posts the tracker itself as a vsync callback again.
     */
    public static void requestVsync(VsyncFrameTracker self) {
        self.choreographer.postVsyncCallback(self);
    }
}
