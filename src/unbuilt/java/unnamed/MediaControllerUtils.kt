/*
 * Drives a MediaControllerCompat's queue and transport controls for callers that hold either the
 * controller itself or the activity it is attached to. Most helpers first check that the
 * controller and its transport controls exist, and otherwise log a warning and return false, null
 * or nothing. A queue is built by startMediaQueue, which prepares the session with the title in
 * extras, and then by one addToQueue call per item. Playback goes through playMedia, which selects
 * a queue item by id. setupSingleQueueAndPlay combines these steps and uses getCurrentMedia and
 * isPlaybackActive so that a queue already playing the same media is not rebuilt.
 */
package unnamed

import android.app.Activity
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.fragment.app.FragmentActivity
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Station
import de.calteto.android.data.media.MediaBuilderCore

object MediaControllerUtils {
    /**
     * Returns true whenever a controller was there to receive the item, not whether the session
     * accepted it. Unlike the other helpers it checks only for a null controller and does not look
     * at transport controls.
     */
    @JvmStatic
    fun addToQueue(mediaController: MediaControllerCompat?, media: MediaDescriptionCompat): Boolean {
        if (mediaController != null) {
            AndroidLogAdapter.logger.debug("addMediaToQueue [%s]", media.getMediaId())
            mediaController.addQueueItem(media)
            return true
        }
        AndroidLogAdapter.logger.warn("Trying to add media [%s] to queue but controller was null", media)
        return false
    }

    /**
     * Ready means all of these: a controller with transport controls, a non-empty queue and a
     * non-empty queue title. For example, a one-item queue whose title is empty still gives false.
     */
    @JvmStatic
    fun isQueueReady(context: FragmentActivity): Boolean {
        val controller: MediaControllerCompat? = MediaControllerCompat.getMediaController(context)
        if (controller == null || controller.getTransportControls() == null) {
            AndroidLogAdapter.logger.warn("Checking queue for activity [%s] but controller was not ready: [%s]", context, controller)
            return false
        }
        val queue: List<MediaSessionCompat.QueueItem>? = controller.getQueue()
        if (queue == null || queue.isEmpty()) return false
        val queueTitle: CharSequence? = controller.getQueueTitle()
        return if (queueTitle == null || queueTitle.length == 0) false else true
    }

    /**
     * The queue item is chosen by passing identifier.hashCode(), widened to Long, as the queue id
     * to skipToQueueItem. The return value only reports that the controller was ready, not that an
     * item with that id exists.
     */
    @JvmStatic
    fun playMedia(identifier: MediaIdentifier, mediaController: MediaControllerCompat?): Boolean {
        val ready = mediaController != null && mediaController.getTransportControls() != null
        if (ready) {
            AndroidLogAdapter.logger.debug("doPlay with identifier = %s, queue = %s", identifier, mediaController!!.getQueue())
            mediaController.getTransportControls().skipToQueueItem(identifier.hashCode().toLong())
        } else {
            AndroidLogAdapter.logger.warn("Trying to play media but controller was not ready: [%s]", mediaController)
        }
        return ready
    }

    /**
     * The controller is looked up from the activity each time. Nothing is returned, so a missing
     * controller is visible only in the warning log.
     */
    @JvmStatic
    fun pauseMedia(activity: FragmentActivity) {
        AndroidLogAdapter.logger.verbose("pause() called with: activity = [%s]", activity)
        val mediaController: MediaControllerCompat? = MediaControllerCompat.getMediaController(activity)
        val ready = mediaController != null && mediaController.getTransportControls() != null
        if (ready) {
            mediaController!!.getTransportControls().pause()
        } else {
            AndroidLogAdapter.logger.warn("Trying to pause media but controller was not ready: [%s]", mediaController)
        }
    }

    /**
     * sessionHost is asked before the controller is even looked up. Refused media returns false
     * without touching the controller; otherwise the result is whatever playMedia reports.
     */
    @JvmStatic
    fun playMediaIfAllowed(activity: Activity, media: MediaDescriptionCompat, sessionHost: SessionHost): Boolean {
        AndroidLogAdapter.logger.verbose("play called with: media = [%s]", media)
        var played = false
        val allowed: Boolean = sessionHost.isPlaybackAllowed(media)
        if (allowed) {
            val identifier: MediaIdentifier = MediaIdentifierUtils.toMediaIdentifier(media)
            played = playMedia(identifier, MediaControllerCompat.getMediaController(activity))
        }
        return played
    }

    /**
     * A null or empty list does nothing, not even startMediaQueue, so an existing queue is left as
     * it is. Null entries are skipped, and addToQueue's return values are ignored, so with a null
     * controller each item only logs a warning.
     */
    @JvmStatic
    fun setupQueue(mediaController: MediaControllerCompat?, queueTitle: String?, media: List<MediaSessionCompat.QueueItem?>?) {
        if (media != null && !media.isEmpty()) {
            startMediaQueue(mediaController, queueTitle)
            for (item in media) {
                if (item != null) {
                    addToQueue(mediaController, item.getDescription())
                }
            }
        }
    }

    @JvmStatic
    fun setupSingleQueueAndPlay(activity: Activity, queueTitle: String, playable: Playable, isPodcast: Boolean,
                                sessionHost: SessionHost): Boolean {
        AndroidLogAdapter.logger.verbose("setupSingleQueueAndPlay with: queueTitle = [%s], station = [%s]", queueTitle, playable)
        val mediaController: MediaControllerCompat? = MediaControllerCompat.getMediaController(activity)
        // Only Station instances continue. Anything else is passed to Failures.illegalArgument,
        // and the queue is never touched for it.
        if (playable !is Station) {
            Failures.illegalArgument("Only Stations can be played directly. For podcasts call the other 'setupSingleQueueAndPlay()' with an episode param")
            return false
        }
        // The description is built by MediaBuilderCore from the station, with isPodcast forwarded
        // unchanged.
        val media: MediaDescriptionCompat = MediaBuilderCore.toStationDescription(playable, isPodcast).getDescription()
        AndroidLogAdapter.logger.verbose("setupSingleQueueAndPlay with: queueTitle = [%s], media = [%s]", queueTitle, media)
        val current: MediaDescriptionCompat? = getCurrentMedia(mediaController)
        var played = false
        // Identifiers are compared, not whole descriptions. When the same media is already active,
        // the result is true without rebuilding the queue and without asking sessionHost.
        if (isPlaybackActive(mediaController) && current != null && Objects2.areEqual(MediaIdentifierUtils.toMediaIdentifier(current),
                        MediaIdentifierUtils.toMediaIdentifier(media))) {
            AndroidLogAdapter.logger.debug("Media [%s] is already playing, not making a new queue", MediaIdentifierUtils.toMediaIdentifier(current))
            played = true
        } else {
            // The queue is replaced before permission is checked. Media that sessionHost refuses
            // still becomes the new one-item queue, and the method returns false.
            val list: List<MediaDescriptionCompat> = listOf(media)
            startMediaQueue(mediaController, queueTitle)
            for (item in list) {
                addToQueue(mediaController, item)
            }
            if (sessionHost.isPlaybackAllowed(media)) {
                val identifier: MediaIdentifier = MediaIdentifierUtils.toMediaIdentifier(media)
                played = playMedia(identifier, mediaController)
            }
        }
        return played
    }

    /**
     * Must run before addToQueue so the session starts a fresh queue. The session is prepared with
     * a fixed media id, and the title is sent in the extras bundle; a null title is put into the
     * extras as well.
     */
    @JvmStatic
    fun startMediaQueue(mediaController: MediaControllerCompat?, queueTitle: String?) {
        val ready = mediaController != null && mediaController.getTransportControls() != null
        if (ready) {
            val extras: Bundle = BundleFactory.create("de.calteto.android.QUEUE_TITLE", queueTitle)
            mediaController!!.getTransportControls().prepareFromMediaId("-", extras)
            AndroidLogAdapter.logger.verbose("startMediaQueue: [%s]", queueTitle)
        } else {
            AndroidLogAdapter.logger.warn("Trying to start queue [%s] but controller was not ready: [%s]", queueTitle, mediaController)
        }
    }

    /**
     * A null activity, or any activity that is not a MediaActivity, gives false without looking up
     * a controller.
     */
    @JvmStatic
    fun isActive(activity: Activity?): Boolean {
        return if (activity !is MediaActivity) {
            false
        } else isPlaybackActive(MediaControllerCompat.getMediaController(activity))
    }

    /**
     * Only the state code of the current PlaybackStateCompat decides the result; a null playback
     * state leaves it false.
     */
    @JvmStatic
    fun isPlaybackActive(mediaController: MediaControllerCompat?): Boolean {
        var active = false
        if (mediaController == null) {
            AndroidLogAdapter.logger.info("Checking isActive resulted in [false] because controller was null")
            return false
        }
        if (mediaController.getPlaybackState() != null) {
            val playbackState: PlaybackStateCompat = mediaController.getPlaybackState()
            // Playing, buffering, connecting, seeking and skipping states count as active. Every
            // other code, such as paused, stopped or error, gives false.
            active = when (playbackState.getState()) {
                PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.STATE_BUFFERING, PlaybackStateCompat.STATE_FAST_FORWARDING, PlaybackStateCompat.STATE_REWINDING, PlaybackStateCompat.STATE_SKIPPING_TO_NEXT, PlaybackStateCompat.STATE_SKIPPING_TO_PREVIOUS, PlaybackStateCompat.STATE_SKIPPING_TO_QUEUE_ITEM, PlaybackStateCompat.STATE_CONNECTING -> true
                else -> false
            }
        }
        AndroidLogAdapter.logger.verbose("Checking isActive resulted in: [%s] because of playbackState [%s]", active, mediaController.getPlaybackState())
        return active
    }

    /**
     * The result is the queue item whose queue id equals the playback state's active item id. For
     * example, an active id of 7 with queue ids 3 and 7 returns the second item's description. A
     * missing controller or transport controls, an empty queue or a null playback state each
     * return null.
     */
    @JvmStatic
    fun getCurrentMedia(mediaController: MediaControllerCompat?): MediaDescriptionCompat? {
        val ready = mediaController != null && mediaController.getTransportControls() != null
        if (ready) {
            val queue: List<MediaSessionCompat.QueueItem>? = mediaController!!.getQueue()
            if (queue != null && !queue.isEmpty()) {
                if (mediaController.getPlaybackState() == null) {
                    AndroidLogAdapter.logger.info("Trying to get current media but playbackState was null")
                    return null
                }
                val activeId: Long = mediaController.getPlaybackState().getActiveQueueItemId()
                // An unknown id means no item is currently active.
                if (activeId != MediaSessionCompat.QueueItem.UNKNOWN_ID.toLong()) {
                    for (item in queue) {
                        if (item.getQueueId() == activeId) {
                            return item.getDescription()
                        }
                    }
                }
                // Also reached when the active id is unknown, because the loop is skipped in that
                // case.
                AndroidLogAdapter.logger.warn("Trying to get current media but no queue item was found: [%s]", mediaController)
            } else {
                AndroidLogAdapter.logger.info("Trying to get current media but queue was empty: [%s]", mediaController)
            }
        } else {
            AndroidLogAdapter.logger.warn("Trying to get current media but controller was not ready: [%s]", mediaController)
        }
        return null
    }
}
