/*
 * Detects a player that sits in buffering with playWhenReady set and no suppression while nothing
 * about its playback moves. Each check snapshots the period uid, window and period indices, a
 * position and a buffered amount; any change, or the start of tracking, saves the snapshot, notes
 * the time and posts message 1 to the owner's handler after stuckThresholdMs. A check that finds
 * the snapshot unchanged for at least stuckThresholdMs reports an error to the owner's listener
 * player. One method serves the main player and the other the legacy player; both share the
 * tracking fields, and the owner must be the type the called method casts it to.
 */
package unnamed;

import android.os.SystemClock;

import androidx.media3.common.C;
import androidx.media3.common.Player;
import androidx.media3.common.util.StuckPlayerException;
import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.android.gms.internal.ads.zzfe;
import com.google.android.gms.internal.ads.zzjn;

import java.util.Objects;

public final class StuckPlayerDetector {

    public final Object owner;
    /**
     * Used both as the delay of the posted message and as the time an unchanged snapshot must last
     * before the error is reported.
     */
    public final int stuckThresholdMs;

    /**
     * True while a snapshot is held and a delayed message may be pending; cleared whenever the
     * player leaves the watched state.
     */
    public boolean isTracking;
    public Object lastMediaId;
    public int lastWindowIndex;
    public int lastPeriodIndex;
    public long lastPositionMs;
    public long lastBufferedMs;
    /**
     * Elapsed realtime, in ms, at which the current snapshot was taken.
     */
    public long stuckSinceMs;

    /**
     * owner is cast to PlayerWatch in checkStuckPlayer and to CompatPlayerWatch in
     * checkStuckPlayerCompat, so a wrong type throws ClassCastException.
     */
    public StuckPlayerDetector(Object owner, int stuckThresholdMs) {
        this.owner = owner;
        this.stuckThresholdMs = stuckThresholdMs;
    }

    /**
     * Checks whether the player is stuck while buffering and schedules the next check.
     *
     * @see #checkStuckPlayerCompat() for the same check on the compat player
     */
    public void checkStuckPlayer() {
        // Tracking runs only while buffering, with playWhenReady set and no suppression.
        if (((md3) ((PlayerWatch) owner).player).getPlaybackState() != Player.STATE_BUFFERING || !((md3) ((PlayerWatch) owner).player).getPlayWhenReady() || ((md3) ((PlayerWatch) owner).player).getSuppressionReason() != Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
            // Stop tracking unless the player is buffering while it should play
            if (isTracking) {
                ((MessageHandler) ((PlayerWatch) owner).handler).removeMessages(1);
            }
            // Clearing the flag makes the next call that finds the player buffering take a fresh
            // snapshot instead of comparing with an old one.
            isTracking = false;
            return;
        }

        // Get current values for tracking
        final MediaTimeline timeline = ((md3) ((PlayerWatch) owner).player).getTimeline();
        // An empty timeline gives a null uid, which still compares equal to a stored null.
        Object mediaId = timeline.isEmpty() ? null : timeline.getUid(((md3) ((PlayerWatch) owner).player).getCurrentPeriodIndex());
        int windowIndex = ((md3) ((PlayerWatch) owner).player).getWindowIndex();
        int periodIndex = ((md3) ((PlayerWatch) owner).player).getPeriodIndex();
        long positionMs;

        md3 player = (md3) ((PlayerWatch) owner).player;
        // The thread check runs before playbackInfo is read, and again below before each later
        // read.
        player.verifyThread();
        // During an ad the value is the buffered position when the loading period is the playing
        // period, else the player's duration.
        if (player.isPlayingAd()) {
            PlaybackSnapshot playbackInfo = player.playbackInfo;
            positionMs = playbackInfo.loadingPeriodId.equals(playbackInfo.periodId)
                    ? TimeUtils.usToMs(player.playbackInfo.bufferedPositionUs) : player.getDurationMs();
        } else {

            player.verifyThread();
            if (player.playbackInfo.timeline.isEmpty()) {
                positionMs = player.maskedPositionMs;
            } else {

                PlaybackSnapshot playbackInfo = player.playbackInfo;
                // When loading has moved to another window, the current window's duration is used
                // instead of a buffered position.
                if (playbackInfo.loadingPeriodId.windowSequenceNumber != playbackInfo.periodId.windowSequenceNumber) {
                    positionMs = TimeUtils.usToMs(
                            playbackInfo.timeline.getWindow(player.getCurrentWindowIndex(), player.window, 0L).durationMs);
                } else {

                    long playbackInfoPositionUs = playbackInfo.bufferedPositionUs;
                    if (player.playbackInfo.loadingPeriodId.isAd()) {
                        PlaybackSnapshot playbackInfo2 = player.playbackInfo;
                        MediaPeriod period = playbackInfo2.timeline.getPeriod(playbackInfo2.loadingPeriodId.periodUid, player.period);
                        int adGroupIndex = player.playbackInfo.loadingPeriodId.adGroupIndex;
                        long adDurationUs = period.getAdGroupTimeUs(adGroupIndex);
                        // An ad group time of Long.MIN_VALUE is treated as a marker, and the
                        // period's duration is used in its place.
                        playbackInfoPositionUs = adDurationUs == Long.MIN_VALUE ? period.durationUs : adDurationUs;
                    }
                    PlaybackSnapshot playbackInfo2 = player.playbackInfo;
                    MediaTimeline timeline2 = playbackInfo2.timeline;
                    Object periodUid = playbackInfo2.loadingPeriodId.periodUid;
                    MediaPeriod period = player.period;
                    // getPeriod fills player.period, so the positionInWindowUs added next belongs
                    // to the loading period.
                    timeline2.getPeriod(periodUid, period);

                    positionMs = TimeUtils.usToMs(playbackInfoPositionUs + period.positionInWindowUs);
                }
            }
        }
        long bufferedMs = ((md3) ((PlayerWatch) owner).player).getBufferedMs();
        // Clamped at zero so a buffered amount larger than the position cannot make it negative.
        long contentPositionMs = Math.max(0, positionMs - bufferedMs);


        md3 player2 = (md3) ((PlayerWatch) owner).player;
        player2.verifyThread();
        // Also clamped at zero; this value, not bufferedMs, is what the snapshot stores.
        long contentBufferedPositionMs = Math.max(0, TimeUtils.usToMs(player2.playbackInfo.totalBufferedDurationUs) - contentPositionMs);

        // adjust positionMs value
        if (mediaId != null && windowIndex == C.INDEX_UNSET) {
            // without a window index the period's offset is taken off the position
            positionMs -= TimeUtils.usToMs(timeline.getPeriod(mediaId, (MediaPeriod) ((PlayerWatch) owner).period).positionInWindowUs);
        }

        // elapsed realtime keeps counting while the device sleeps
        ((PlayerClock) ((PlayerWatch) owner).clock).getClass();
        long now = SystemClock.elapsedRealtime();

        // One differing field is enough to restart; e.g. with a 10000 ms threshold, a snapshot
        // taken at 1000 reports at a check at 11000 with equal values, but not at 10999.
        if (!isTracking ||
                !Objects.equals(mediaId, lastMediaId) ||
                windowIndex != lastWindowIndex ||
                periodIndex != lastPeriodIndex ||
                positionMs != lastPositionMs ||
                contentBufferedPositionMs != lastBufferedMs) {

            // Started tracking
            isTracking = true;
            // Restarting the clock means only an unbroken run of equal snapshots can reach the
            // threshold.
            stuckSinceMs = now;
            lastMediaId = mediaId;
            lastWindowIndex = windowIndex;
            lastPeriodIndex = periodIndex;
            lastPositionMs = positionMs;
            lastBufferedMs = contentBufferedPositionMs;

            // This executes our stuck check with a delay
            ((MessageHandler) ((PlayerWatch) owner).handler).removeMessages(1);
            ((MessageHandler) ((PlayerWatch) owner).handler).handler.sendEmptyMessageDelayed(
                    1,
                    stuckThresholdMs);

        } else if ((now - stuckSinceMs) >= stuckThresholdMs) {
            // We hit the threshold, time to bail out
            PlayerErrorListener listener = (PlayerErrorListener) ((PlayerWatch) owner).listener;
            // The stuck exception carries the threshold and is wrapped as an unexpected playback
            // error with code 1003.
            listener.player.reportError(
                    new ExoPlaybackException(ExoPlaybackException.TYPE_UNEXPECTED,
                            new StuckPlayerException(1,
                                    stuckThresholdMs),
                            1003));
        }
    }

    /**
     * Checks whether the compat player is stuck while buffering and schedules the next check.
     *
     * @see #checkStuckPlayer() for the same check on the main player
     */
    public void checkStuckPlayerCompat() {
        // Same checks as checkStuckPlayer, read from the legacy player and handler of a
        // CompatPlayerWatch owner.
        CompatPlayerWatch topic = (CompatPlayerWatch) owner;

        LegacyPlayer player = (LegacyPlayer) topic.player;
        LegacyMessageHandler handler = (LegacyMessageHandler) topic.handler;

        if (player.getPlaybackState() != Player.STATE_BUFFERING || !player.getPlayWhenReady() || player.getSuppressionReason() != Player.PLAYBACK_SUPPRESSION_REASON_NONE) {
            // Stop tracking unless the player is buffering while it should play
            if (isTracking) {
                handler.removeMessages(1);
            }
            isTracking = false;
            return;
        }

        // Get current values for tracking
        LegacyTimeline timeline = player.getTimeline();
        Object mediaId = timeline.isEmpty() ? null : timeline.getUid(player.getCurrentPeriodIndex());
        int windowIndex = player.getWindowIndex();
        int periodIndex = player.getPeriodIndex();
        // The legacy player gives its position and buffered position directly, with no ad or
        // loading-period handling.
        long positionMs = player.getPositionMs();
        long contentPositionMs = Math.max(0, positionMs - player.getBufferedMs());
        long bufferedMs = player.getBufferedPositionMs();
        // Clamped at zero, as on the main path, before it is stored as lastBufferedMs.
        long contentBufferedPositionMs = Math.max(0, bufferedMs - contentPositionMs);

        // adjust positionMs value
        if (mediaId != null && windowIndex == C.INDEX_UNSET) {
            // getPeriod fills the owner's period object for the uid found above.
            timeline.getPeriod(mediaId, (LegacyPeriod) topic.period);
            positionMs -= LegacyTimeUtils.usToMs(0L);
        }

        // elapsed realtime keeps counting while the device sleeps
        long now = SystemClock.elapsedRealtime();

        // The same restart rule as on the main path, so any changed field restarts the clock.
        if (!isTracking ||
                !Objects.equals(mediaId, lastMediaId) ||
                windowIndex != lastWindowIndex ||
                periodIndex != lastPeriodIndex ||
                positionMs != lastPositionMs ||
                contentBufferedPositionMs != lastBufferedMs) {

            // Started tracking
            isTracking = true;
            stuckSinceMs = now;
            lastMediaId = mediaId;
            lastWindowIndex = windowIndex;
            lastPeriodIndex = periodIndex;
            lastPositionMs = positionMs;
            lastBufferedMs = contentBufferedPositionMs;

            // This executes our stuck check with a delay
            handler.removeMessages(1);
            // removeMessages just above leaves at most one pending message 1 before this one is
            // posted.
            handler.handler.sendEmptyMessageDelayed(
                    1,
                    stuckThresholdMs);

        } else if ((now - stuckSinceMs) >= stuckThresholdMs) {
            // We hit the threshold, time to bail out
            LegacyErrorListener listener = (LegacyErrorListener) topic.listener;
            // Builds the error from the threshold and code 1003 and reports it to the legacy
            // listener's player.
            listener.player.reportError(
                    new zzjn(2,
                            new zzfe(1,
                                    stuckThresholdMs),
                            1003));
        }
    }
}
