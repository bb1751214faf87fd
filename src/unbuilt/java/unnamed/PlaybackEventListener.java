/*
 * Receives player and analytics callbacks and passes the ones that matter to a
 * BasePlaybackCallback. Most callbacks only log, turning parameters, discontinuity reasons,
 * timeline reasons and track groups into readable text. Stream metadata is merged into the current
 * queue item and set on the controller's item state. Player errors either re-seek and re-prepare,
 * or stop playback and post an error state. Player-state changes post numeric playback-state
 * codes. At the ended state they also post a blocked state and may skip to the next item.
 */
package unnamed;

import android.content.Context;

import androidx.media3.common.PlaybackException;

import com.google.firebase.perf.metrics.Trace;

import de.calteto.android.player.models.ExtendedQueueItem;

import java.util.ArrayList;
import java.util.List;

public final class PlaybackEventListener implements PlayerListener, AnalyticsListener {
    /**
     * The controller that every state-changing callback reaches; its queue, playbackController,
     * itemState and playbackState are read or updated below.
     */
    public final BasePlaybackCallback playerController;

    public PlaybackEventListener(BasePlaybackCallback playback) {
        this.playerController = playback;
    }

    @Override
    public final void onMediaItemTransitionWithEventTime(EventTime eventTime, MediaItem mediaItem, int reason) {
        LogHelper.logger.info("onMediaItemTransition called with: eventTime = [%s], mediaItem = [%s], reason = [%s]", eventTime, PlaybackStateNames.describe(mediaItem), Integer.valueOf(reason));
    }

    @Override
    public final void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
        // The only callback here logged at debug rather than info level.
        LogHelper.logger.debug("onAudioUnderrun(): [%s], [%d], [%d], [%d]", eventTime, Integer.valueOf(bufferSize), Long.valueOf(bufferSizeMs), Long.valueOf(elapsedSinceLastFeedMs));
    }

    @Override
    public final void onAudioAttributesChanged(PlayerAudioAttributes audioAttributes) {
        LogHelper.logger.info("onAudioAttributesChanged called with: audioAttributes = [%s]", audioAttributes);
    }

    @Override
    public final void onMediaItemTransition(MediaItem mediaItem, int reason) {
        LogHelper.logger.info("onMediaItemTransition called with: mediaItem = [%s], reason = [%s]", PlaybackStateNames.describe(mediaItem), Integer.valueOf(reason));
    }

    @Override
    public final void onMetadata(StreamMetadata metadata) {
        LogHelper.logger.info("onMetadata with: metadata = [%s]", metadata);
        BasePlaybackCallback basePlaybackCallback = this.playerController;
        // Metadata that arrives while the queue has no current item is logged but dropped.
        ExtendedQueueItem extendedQueueItem = basePlaybackCallback.queue.currentItem();
        if (extendedQueueItem != null) {
            basePlaybackCallback.itemState.setMetadata(MediaMetadataFactory.toMetadata(metadata, extendedQueueItem));
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        LogHelper.logger.info("onPlayWhenReadyChanged called with: playWhenReady = [%s], reason = [%d]", Boolean.valueOf(playWhenReady), Integer.valueOf(reason));
    }

    @Override
    public final void onPlaybackParametersChanged(PlayerPlaybackParameters playbackParameters) {
        String description;
        // A null parameter object logs the literal "null" instead of failing on the field reads.
        if (playbackParameters == null) {
            description = "null";
        } else {
            description = "PlaybackParameters{speed='" + playbackParameters.speed + "', pitch='" + playbackParameters.pitch + "'}";
        }
        LogHelper.logger.info("onPlaybackParametersChanged called with: playbackParameters = [%s]", description);
    }

    @Override
    public final void onPlayerError(PlaybackException playbackException) {
        Logger logger = LogHelper.logger;
        String playbackExceptionText = playbackException.toString();
        logger.error(playbackException, "onPlayerError: [%s]", playbackExceptionText);
        int errorCode = playbackException.errorCode;
        BasePlaybackCallback callback = this.playerController;
        PlayQueue playQueue = callback.queue;
        TextPlayback controller = callback.playbackController;
        // A behind-live-window error never stops playback or posts an error state. Recovery only
        // happens when maxLines is 1; otherwise the error is just logged.
        if (errorCode == PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW) {
            if (controller.maxLines == 1) {
                // The controller's layout must be a CastSessionHolder whose player is a
                // MediaPlayer, or these casts throw.
                MediaPlayer player = (MediaPlayer) ((CastSessionHolder) controller.layout).player;
                // Seeks within the current item index to a fixed position constant, then prepares
                // the player again.
                player.seekTo(player.getCurrentItemIndex(), 0x8000000000000001L, false);
                player.prepare();
            }
            return;
        }
        // Every other error stops playback before the error state is built, so the state reflects
        // the stopped controller.
        callback.onStop();
        ExtendedQueueItem currItem = playQueue.currentItem();
        Throwable cause = playbackException.getCause();
        // Logs "null" when nothing is queued; the current item may be null in the error state too.
        logger.debug("postExternalErrorState called with item = {%s}", currItem == null ? "null" : currItem.getMediaIdentifier());
        // The error state bundles duration, speed, queue length, current item and the exception's
        // cause, which may be null.
        callback.playbackState.setPlaybackState(PlaybackStateFactory.errorState(controller.getDuration(), controller.getPlaybackSpeed(), playQueue.items.size(), currItem, cause));
    }

    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        BasePlaybackCallback callback = this.playerController;
        TextPlayback controller = callback.playbackController;
        PlayQueue playQueue = callback.queue;
        Logger logger = LogHelper.logger;
        logger.info("onPlayerStateChanged called with: playWhenReady = [%s], playerState = [%d]", Boolean.valueOf(playWhenReady), Integer.valueOf(playbackState));
        // State 1 falls through every branch and does nothing.
        if (playbackState != 1) {
            if (playbackState != 2) {
                // State 3 with playWhenReady true posts code 3; with false it posts code 2.
                if (playbackState == 3) {
                    if (playWhenReady) {
                        List playTraceEntries = PlayTrace.entries;
                        // hadPreroll is always logged as false here.
                        logger.info("Logging play trace with hadPreroll = %s", Boolean.FALSE);
                        PlayTraceRecorder playTraceRecorder = PlayTraceRecorder.INSTANCE;
                        Trace trace = playTraceRecorder.trace;
                        // The trace may not exist yet. The session is cleared either way, so a
                        // later play starts a fresh one.
                        if (trace != null) {
                            trace.stop();
                        }
                        playTraceRecorder.session = null;
                        ExtendedQueueItem currentItem = playQueue.currentItem();
                        // The duration is synced only for items that are not endless streams.
                        if (currentItem != null && !currentItem.isEndlessStream()) {
                            long duration = controller.playerDuration;
                            // Only a positive player duration that differs from the item's stored
                            // one triggers the update. For example, a stored duration of 0 and a
                            // player duration of 185000 updates the item, pushes the whole queue
                            // list to the session and rebuilds the metadata without stream
                            // metadata.
                            if (duration > 0 && currentItem.getDuration() != duration) {
                                currentItem.updateWithPlayerDuration(duration);
                                ArrayList queueList = playQueue.getQueueList();
                                ((QueueEdit) callback).updateSessionQueue(queueList);
                                callback.itemState.setMetadata(MediaMetadataFactory.toMetadata(null, currentItem));
                            }
                        }
                        callback.postPlaybackStateForItem(3, false);
                        return;
                    }
                    callback.postPlaybackStateForItem(2, false);
                    return;
                }
                // Any code outside 1 to 4 is only warned about.
                if (playbackState != 4) {
                    logger.warn("unknown playerState = [%d]", Integer.valueOf(playbackState));
                    return;
                }
                // The ended state (4) acts only when playWhenReady is true and the queue has a
                // current item; otherwise nothing is posted.
                if (playWhenReady) {
                    ExtendedQueueItem extendedQueueItem = playQueue.currentItem();
                    if (extendedQueueItem != null) {
                        // The item's stored position is reset to 0 before the blocked state is
                        // posted.
                        extendedQueueItem.setPosition(0L);
                        // The blocked state is posted at the controller's full duration, not the
                        // reset position.
                        long position = controller.getDuration();
                        ExtendedQueueItem currItem = playQueue.currentItem();
                        logger.debug("postBlockedState called with itemId = [%s], position = [%d]",
                                currItem == null ? "null" : currItem.getMediaIdentifier(), Long.valueOf(position));
                        // Resources come from the context held in contextRef, so that reference
                        // must still hold a Context.
                        callback.playbackState.setPlaybackState(PlaybackStateFactory.blockedState(((Context) callback.contextRef.get()).getResources(), 1, false, true, position, controller.getPlaybackSpeed(), playQueue.items.size(), currItem));
                        // The auto-play preference defaults to true, so the queue advances unless
                        // it is explicitly stored as false.
                        if (PreferenceHelper.loadStationTags(((ContextHolder) callback.config).app).getBoolean("KEY_PLAYER_AUTO_PLAY", true)) {
                            callback.onSkipToNext();
                            return;
                        }
                    }
                }
            } else {
                // Buffering (state 2) maps to playback-state code 6.
                callback.postPlaybackStateForItem(6, false);
            }
        }
    }

    @Override
    public final void onPositionDiscontinuity(PlayerPositionInfo oldPosition, PlayerPositionInfo newPosition, int reason) {
        // Reasons 0 to 5 map to fixed descriptions. Any other value is passed to
        // StringHelper.enclose with a prefix and a suffix around the number.
        String format = reason != 0
                ? (reason != 1
                        ? (reason != 2
                                ? (reason != 3
                                        ? (reason != 4
                                                ? (reason != 5 ? StringHelper.enclose(reason, "Unknown Discontinuity reason (", ")") : "DISCONTINUITY_REASON_INTERNAL (Discontinuity introduced internally by the source)")
                                                : "DISCONTINUITY_REASON_REMOVE (Discontinuity caused by the removal of the current period from the Timeline)")
                                        : "DISCONTINUITY_REASON_SKIP (Discontinuity introduced by a skipped period (for instance a skipped ad))")
                                : "DISCONTINUITY_REASON_SEEK_ADJUSTMENT (Seek adjustment due to being unable to seek to the requested position or because the seek was permitted to be inexact)")
                        : "DISCONTINUITY_REASON_SEEK (Seek within the current period or to another period)")
                : "DISCONTINUITY_REASON_AUTO_TRANSITION (Automatic playback transition from one period in the timeline to the next without explicit interaction by this player. The period index may be the same as it was before the discontinuity in case the current period is repeated. This reason also indicates an automatic transition from the content period to an inserted ad period or vice versa.)";
        LogHelper.logger.info("onPositionDiscontinuity with: oldPosition = [%s], newPosition = [%s], reason = [%s]", oldPosition, newPosition, format);
    }

    @Override
    public final void onTimelineChanged(PlayerTimeline timeline, int reason) {
        // Any reason other than 0 or 1 logs the same fixed text, with no number substituted.
        String format = reason != 0
                ? (reason != 1 ? "Unknown Timeline Change reason (reason)" : "Timeline changed as a result of a dynamic update introduced by the played media")
                : "Timeline changed as a result of a change of the playlist items or the order of the items";
        LogHelper.logger.info("onTimelineChanged with: timeline = [%s], reason = [%s]", timeline, format);
    }

    @Override
    public final void onTracksChanged(PlayerTracks tracks) {
        // Builds nested bracket text with no separators. Two groups with one format each, A and B,
        // give TrackGroupArray{[TrackGroup{[A]}TrackGroup{[B]}]}.
        StringBuilder tracksInfo = new StringBuilder();
        if (tracks == null) {
            tracksInfo.append("null");
        } else {
            tracksInfo.append("TrackGroupArray{[");
            GroupListIterator iterator = tracks.groups.listIterator(0);
            while (iterator.hasNext()) {
                PlayerTrackGroup trackGroup = (PlayerTrackGroup) iterator.next();
                String description;
                // Null groups inside the list render as "null" rather than failing.
                if (trackGroup == null) {
                    description = "null";
                } else {
                    StringBuilder trackGroupInfo = new StringBuilder("TrackGroup{[");
                    // The format count comes from trackGroup.length, but the formats are read from
                    // mediaTrackGroup, so the two must agree.
                    for (int formatIndex = 0; formatIndex < trackGroup.length; formatIndex++) {
                        trackGroupInfo.append(trackGroup.mediaTrackGroup.formats[formatIndex]);
                    }
                    description = trackGroupInfo.append("]}").toString();
                }
                tracksInfo.append(description);
            }
            tracksInfo.append("]}");
        }
        LogHelper.logger.info("onTracksChanged with: tracksInfo = [%s]", tracksInfo.toString());
    }
}
