/*
 * Receives Cast remote media client callbacks for one CastPlayer, logs the remote metadata, queue
 * and status, and turns remote player states into calls on the host's player listener. Every
 * callback first reads the host's session and returns at once when there is no session or no
 * remote media client. The host's player field is the listener that gets onMetadata,
 * onPlayerStateChanged and onPlayerError. A status update that reports playing also removes the
 * host's position updater from the host's handler.
 */
package unnamed;

import androidx.media3.exoplayer.ExoPlaybackException;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.media.MediaQueue;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.io.IOException;
import java.util.Arrays;

public final class CastCallbackAdapter extends RemoteMediaClient.Callback {
    /**
     * Player whose session, listener, handler and position updater every callback reads; it is
     * fixed at construction.
     */
    public final CastPlayer host;

    public CastCallbackAdapter(CastPlayer castPlayer) {
        this.host = castPlayer;
    }

    @Override
    public final void onMetadataUpdated() {
        CastPlayer castPlayer = this.host;
        CastSession castSession = castPlayer.session;
        // This early return lets the chained getRemoteMediaClient calls below run without their
        // own null checks.
        if (castSession == null || castSession.getRemoteMediaClient() == null) {
            return;
        }
        MediaInfo mediaInfo = castPlayer.session.getRemoteMediaClient().getMediaInfo();
        // The log text is built by hand from the MediaInfo getters, and is the literal "null" when
        // there is no media info.
        String description = mediaInfo == null ? "null"
                : "MediaInfo{\"contentId\":" + mediaInfo.getContentId() + "\"contentType\":"
                + mediaInfo.getContentType() + "\"contentUrl\":" + mediaInfo.getContentUrl() + "\"entity\":"
                + mediaInfo.getEntity() + "\"customData\":" + mediaInfo.getCustomData() + "\"metadata\":"
                + mediaInfo.getMetadata() + "\"startAbsoluteTime\":" + mediaInfo.getStartAbsoluteTime()
                + "\"streamDuration\":" + mediaInfo.getStreamDuration() + "\"streamType\":"
                + mediaInfo.getStreamType() + "\"mediaTracks\":" + mediaInfo.getMediaTracks() + "}";
        Logger2 logger = LogHolder.logger;
        logger.info("onMetadataUpdated with info = [%s]", description);
        // The info is logged before this check, but metadata is forwarded only when a listener
        // exists and both the info and its metadata are present; the forwarded entry is built with
        // no arguments.
        if (castPlayer.player == null || mediaInfo == null || mediaInfo.getMetadata() == null) {
            return;
        }
        castPlayer.player.onMetadata(new PlaybackMetadata(new MetadataEntry[]{new CastMetadataEntry()}));
    }

    @Override
    public final void onQueueStatusUpdated() {
        CastPlayer castPlayer = this.host;
        CastSession castSession = castPlayer.session;
        if (castSession == null || castSession.getRemoteMediaClient() == null) {
            return;
        }
        // The queue is only logged at debug level, as its item count and item ids; nothing is
        // forwarded to the listener.
        MediaQueue mediaQueue = castPlayer.session.getRemoteMediaClient().getMediaQueue();
        String description = mediaQueue == null ? "null"
                : "MediaQueue{\"itemCount\":" + mediaQueue.getItemCount() + ", \"itemIds\":"
                + Arrays.toString(mediaQueue.getItemIds()) + "}";
        Logger2 logger = LogHolder.logger;
        logger.debug("onQueueStatusUpdated: [%s]", description);
    }

    @Override
    public final void onStatusUpdated() {
        CastPlayer castPlayer = this.host;
        CastSession castSession = castPlayer.session;
        // Unlike onMetadataUpdated, this also returns when there is no listener, so nothing is
        // logged in that case.
        if (castSession == null || castSession.getRemoteMediaClient() == null || castPlayer.player == null) {
            return;
        }
        int playerState = castPlayer.session.getRemoteMediaClient().getPlayerState();
        int idleReason = castPlayer.session.getRemoteMediaClient().getIdleReason();
        // Player state codes map to names for the log: 1 idle, 2 playing, 3 paused, 4 buffering, 5
        // loading; any other code, for example 7, logs as "UNKNOWN->" followed by the number.
        String stateName = playerState != 1 ? playerState != 2 ? playerState != 3 ? playerState != 4 ? playerState != 5 ? StringHelpers.withPrefix(playerState, "UNKNOWN->") : "PLAYER_STATE_LOADING" : "PLAYER_STATE_BUFFERING" : "PLAYER_STATE_PAUSED" : "PLAYER_STATE_PLAYING" : "PLAYER_STATE_IDLE";
        String idleReasonName;
        // Idle reason codes: 0 none, 1 finished, 2 canceled, 3 interrupted, 4 error, and anything
        // else is prefixed with "UNKNOWN->".
        if (idleReason != 0) {
            if (idleReason == 1) {
                idleReasonName = "IDLE_REASON_FINISHED";
            } else if (idleReason == 2) {
                idleReasonName = "IDLE_REASON_CANCELED";
            } else if (idleReason == 3) {
                idleReasonName = "IDLE_REASON_INTERRUPTED";
            } else if (idleReason != 4) {
                idleReasonName = StringHelpers.withPrefix(idleReason, "UNKNOWN->");
            } else {
                idleReasonName = "IDLE_REASON_ERROR";
            }
        } else {
            idleReasonName = "IDLE_REASON_NONE";
        }
        Object[] args = {stateName, idleReasonName};
        Logger2 logger = LogHolder.logger;
        logger.debug("onStatusUpdated called: state = [%s], idleReason = [%s]", args);
        // Non-idle states: buffering (4) and loading (5) send (true, 2), paused (3) sends (false,
        // 3), playing (2) sends (true, 3), and any other code is only logged as a warning.
        if (playerState != 1) {
            if (playerState != 2) {
                if (playerState != 3) {
                    if (playerState != 4 && playerState != 5) {
                        logger.warn("Unknown Cast status update: [%d]", playerState);
                        return;
                    } else {
                        castPlayer.player.onPlayerStateChanged(true, 2);
                        return;
                    }
                }
                castPlayer.player.onPlayerStateChanged(false, 3);
                return;
            }
            castPlayer.player.onPlayerStateChanged(true, 3);
            // Only the playing state removes the pending position updater from the host's handler.
            castPlayer.handler.removeCallbacks(castPlayer.positionUpdater);
            return;
        }
        // Idle state (1) depends on the reason: finished sends (false, 4); none, canceled or
        // interrupted send (false, 1); error reports a player error; an unknown reason is only
        // logged.
        PlaybackEventListener playbackEventListener = castPlayer.player;
        if (idleReason != 0) {
            if (idleReason != 1) {
                if (idleReason != 2 && idleReason != 3) {
                    if (idleReason != 4) {
                        logger.debug("unknown idle reason: [%d]", idleReason);
                        return;
                    } else {
                        // The error is an IOException wrapped in an ExoPlaybackException together
                        // with the value 1000; onPlayerStateChanged is not called in this case.
                        playbackEventListener.onPlayerError(ExoPlaybackException.b(new IOException("SOURCE CAST - IDLE_REASON_ERROR"), 1000));
                        return;
                    }
                }
                playbackEventListener.onPlayerStateChanged(false, 1);
                return;
            }
            playbackEventListener.onPlayerStateChanged(false, 4);
            return;
        }
        playbackEventListener.onPlayerStateChanged(false, 1);
    }
}
