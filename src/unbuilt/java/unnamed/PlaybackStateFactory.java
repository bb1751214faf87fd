/*
 * Builds media-session playback states for normal and error cases, sharing one bitmask routine for
 * the allowed transport actions. provideState and provideError each fill an extras Bundle with the
 * media id and call computeActions, then build from a shared static builder or a fresh one. A
 * fresh builder is used whenever custom actions are added, so those actions never carry over into
 * later states. Stations get a favorite or unfavorite toggle and no position, while other items
 * get skip backward and forward.
 */
package unnamed;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.media3.datasource.HttpDataSource;

import de.calteto.android.player.models.ExtendedQueueItem;

public abstract class PlaybackStateFactory {
    /**
     * Shared builder for states without a queue item; each call through it sets state, queue id,
     * actions and extras again before building.
     */
    public static final PlaybackStateCompat.Builder baseBuilder = new PlaybackStateCompat.Builder();
    /**
     * Used only by provideError, which sets the error state, message and extras on it each time.
     */
    public static final PlaybackStateCompat.Builder errorBuilder  = new PlaybackStateCompat.Builder();

    public static PlaybackStateCompat provideState(Resources resources, int playbackState, boolean isBuffering, boolean mediaHasEnded, long position, float speed, int orientation, ExtendedQueueItem extendedQueueItem) {
        Bundle extras = new Bundle();
        extras.putBoolean("isDone", mediaHasEnded);
        // Without an item the media id extra is stored as null rather than left out.
        extras.putString("android.media.metadata.MEDIA_ID", (extendedQueueItem == null) ? null : extendedQueueItem.getMediaIdentifier().toFullUniqueId());
        // Duration is copied from the item's description extras, and -1 marks a missing item or
        // missing extras; if the extras lack the key, getLong yields 0.
        extras.putLong("android.media.metadata.DURATION", (extendedQueueItem == null || extendedQueueItem.getDescription().getExtras() == null) ? -1L : extendedQueueItem.getDescription().getExtras().getLong("android.media.metadata.DURATION"));
        // Computed once and shared by all three branches below.
        long actions = computeActions(playbackState, isBuffering, orientation, extendedQueueItem);
        if (extendedQueueItem == null) {
            return baseBuilder.setState(playbackState, position, speed).setActiveQueueItemId(MediaSessionCompat.QueueItem.UNKNOWN_ID).setActions(actions).setExtras(extras).build();
        } else if (extendedQueueItem.getMediaIdentifier().getType() == MediaType.STATION) {
            // A missing extras bundle counts as not favorite, so the FAVORITE action is offered.
            if (extendedQueueItem.getDescription().getExtras() != null && extendedQueueItem.getDescription().getExtras().getBoolean("favorite")) {
                return new PlaybackStateCompat.Builder().addCustomAction(CustomActionType.UNFAVORITE.toCustomAction(resources)).setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, speed).setActiveQueueItemId(extendedQueueItem.getQueueId()).setActions(actions).setExtras(extras).build();
            } else {
                return new PlaybackStateCompat.Builder().addCustomAction(CustomActionType.FAVORITE.toCustomAction(resources)).setState(playbackState, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, speed).setActiveQueueItemId(extendedQueueItem.getQueueId()).setActions(actions).setExtras(extras).build();
            }
        } else {
            // Other items keep the real position and get skip backward then skip forward as custom
            // actions.
            return new PlaybackStateCompat.Builder().addCustomAction(CustomActionType.SKIP_BACKWARD.toCustomAction(resources)).addCustomAction(CustomActionType.SKIP_FORWARD.toCustomAction(resources)).setState(playbackState, position, speed).setActiveQueueItemId(extendedQueueItem.getQueueId()).setActions(actions).setExtras(extras).build();
        }
    }

    /**
     * Logs the failure with the item, then builds a STATE_ERROR state carrying the item's queue
     * id, or UNKNOWN_ID when there is no item.
     */
    public static PlaybackStateCompat provideError(long position, float speed, int orientation, ExtendedQueueItem extendedQueueItem, Throwable throwable) {
        Object[] args = {extendedQueueItem};
        p8a.a.l(throwable, "toPlaybackErrorState() with: item = [%s]", args);
        long activeQueueItemId = extendedQueueItem == null ? MediaSessionCompat.QueueItem.UNKNOWN_ID : extendedQueueItem.getQueueId();
        Bundle extras = new Bundle();
        extras.putString("android.media.metadata.MEDIA_ID", (extendedQueueItem == null) ? null : extendedQueueItem.getMediaIdentifier().toFullUniqueId());
        // Extract error id and message (depending on the type of the exception)
        LayoutPair<Integer, String> errorPair;
        // Invalid HTTP response codes map to error code 0 with no message; any other throwable,
        // null included, gets code 1 with its toString or "Unspecified error".
        if (throwable instanceof HttpDataSource.InvalidResponseCodeException) {
            errorPair = new LayoutPair<>(0, null);
        } else {
            errorPair = new LayoutPair<>(1, throwable == null ? "Unspecified error" : throwable.toString());
        }
        // Prepare the error state builder
        PlaybackStateCompat.Builder errorBuilder =
                PlaybackStateFactory.errorBuilder.setState(PlaybackStateCompat.STATE_ERROR, position, speed)
                        .setActions(computeActions(PlaybackStateCompat.STATE_ERROR, false, orientation, null))
                        .setActiveQueueItemId(activeQueueItemId)
                        .setErrorMessage(errorPair.first, errorPair.second)
                        .setExtras(extras);
        // Return the state
        return errorBuilder.build();
    }

    /**
     * Returns the transport-action bitmask for a state. Buffering short-circuits to ACTION_PLAY
     * alone, and unknown states give 0. Otherwise the state's base actions are ORed with five
     * media-control flags, skip previous and next when count is above 1, and an item term. That
     * term is 0 with no item, ACTION_SET_RATING for an endless stream, and the constant
     * -1073741368L otherwise.
     */
    public static long computeActions(int state, boolean isBuffering, int count, ExtendedQueueItem extendedQueueItem) {
        if (isBuffering) { // Buffering => we can't provide actions, but at least one
            return PlaybackStateCompat.ACTION_PLAY;
        }
        long actions;
        switch (state) {
            case PlaybackStateCompat.STATE_NONE:
            case PlaybackStateCompat.STATE_STOPPED:
            case PlaybackStateCompat.STATE_PAUSED:
            case PlaybackStateCompat.STATE_ERROR:
                // Idle, stopped, paused and error states can only be started.
                actions = PlaybackStateCompat.ACTION_PLAY;
                break;
            case PlaybackStateCompat.STATE_PLAYING:
            case PlaybackStateCompat.STATE_CONNECTING:
            case PlaybackStateCompat.STATE_BUFFERING:
            case PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS:
            case PlaybackStateCompat.STATE_SKIPPING_TO_NEXT:
            case PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM:
            case PlaybackStateCompat.STATE_FAST_FORWARDING:
            case PlaybackStateCompat.STATE_REWINDING:
                // Any active or transitional state can be paused or stopped.
                actions = PlaybackStateCompat.ACTION_PAUSE
                        | PlaybackStateCompat.ACTION_STOP;
                break;
            default:
                LogHelper.warn(StringHelpers.concat("Illegal state [", PlaybackStateNames.nameOf(state), "], cannot provide action"));
                // Returning here also drops the shared flags, so an unknown state offers no
                // actions at all.
                return 0L;
        }
        // E.g. PAUSED, count 1, no item: ACTION_PLAY plus the five media-control flags, with
        // neither skip flag nor item term.
        return actions |
                // Media control
                PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID |
                PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH |
                PlaybackStateCompat.ACTION_SKIP_TO_QUEUE_ITEM |
                PlaybackStateCompat.ACTION_PREPARE |
                PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH |
                // Next and previous
                (count > 1 ? PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS : 0L) |
                (count > 1 ? PlaybackStateCompat.ACTION_SKIP_TO_NEXT : 0L) |
                (extendedQueueItem != null ? (!extendedQueueItem.isEndlessStream() ? -1073741368L : PlaybackStateCompat.ACTION_SET_RATING) : 0L);
    }
}
