/*
 * Runs one player event for a VideoPlayerView, chosen by the action code fixed at construction.
 * Codes 0 to 6 forward to the view's listener, and any other code pushes the view's current volume
 * to the bound player service.
 */
package unnamed;

import android.os.Handler;

import java.io.IOException;

public final class PlayerRunnable implements Runnable {
    public final int action;
    public final VideoPlayerView player;

    public PlayerRunnable(VideoPlayerView player, int action) {
        this.action = action;
        this.player = player;
    }

    @Override
    public final void run() {
        int currentAction = this.action;
        VideoPlayerView view = this.player;
        // Each listener case reads the listener when it runs. An event that runs while no listener
        // is set is dropped rather than deferred.
        switch (currentAction) {
            case 0: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onPrepared();
                }
                return;
            }
            case 1: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onPaused();
                }
                return;
            }
            case 2: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onEnded();
                }
                return;
            }
            case 3: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onBufferingStarted();
                }
                return;
            }
            case 4: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onBufferingEnded();
                }
                return;
            }
            // Restarts progress polling. Clearing stopped and removing pending callbacks first
            // leaves a single poll queued, 250 ms out, and a ListenerTask with code 0 is then
            // posted with no delay.
            case 5: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    ProgressPoller poller = listener.progressPoller;
                    poller.stopped = false;
                    Handler handler = MainThread.handler;
                    handler.removeCallbacks(poller);
                    handler.postDelayed(poller, 250L);
                    handler.post(new ListenerTask(listener, 0));
                }
                return;
            }
            case 6: {
                VideoPlayerListener listener = view.listener;
                if (listener != null) {
                    listener.onFirstFrame();
                }
                return;
            }
            default: {
                // Muting or disabled audio forces the volume to zero; a volume of 0.8 with muted
                // set becomes 0.0.
                VolumeState volumeState = view.volumeState;
                float volume = volumeState.volume;
                if (volumeState.muted) {
                    volume = 0.0f;
                }
                if (!volumeState.audioEnabled) {
                    volume = 0.0f;
                }
                PlayerHost host = view.playerHost;
                // A missing host logs an error and drops the request; a missing binding below
                // drops it without logging.
                if (host == null) {
                    int logLevel = AdLog.level;
                    AdLog.error("Trying to set volume before player is initialized.");
                    return;
                }
                try {
                    PlayerBinding binding = host.binding;
                    if (binding == null) {
                        return;
                    }
                    // The connection is verified before the volume is sent. An IOException from
                    // either step is logged as a warning, and the volume change is lost.
                    binding.connection.verify();
                    binding.service.setVolume(volume);
                    return;
                } catch (IOException e) {
                    int logLevel = AdLog.level;
                    AdLog.warn("", e);
                    return;
                }
            }
        }
    }
}
