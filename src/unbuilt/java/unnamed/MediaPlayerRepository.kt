/*
 * Tracks the media session for the app and publishes it through LiveEvent fields and an observable
 * media identifier; this covers the current queue item, the last playback state, the queue, the
 * position and the episode done flag. Construction first restores the saved PlayerState with
 * blocking database reads, and only then creates queueJob on the identifier flow. Each
 * onPlaybackStateUpdate call matches the state to a queue item and works out which PlaybackChange
 * kinds happened. It then updates current media and the play timeout timer and launches tasks on
 * the repository scope; these persist the position, started time, episode done flags and the
 * state. lastPlaybackState, the reference for change detection, is replaced only at the end of
 * processDatastoreChanges.
 */
@file:OptIn(ExperimentalTime::class)

package unnamed

import android.database.sqlite.SQLiteBlobTooBigException
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.PlayerState
import de.calteto.android.base.models.Station
import de.calteto.android.data.mappers.`PlayerStateMapper$mapQueue$result$1`
import de.calteto.android.data.media.MediaBuilderCore

import java.util.AbstractSet
import java.util.EnumSet
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.Clock
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime
import kotlin.time.toDuration

class MediaPlayerRepository(
    val dataSource: PlayerStateSerializer,
    val databaseAccessor: DatabaseAccessor,
    val playerStateDao: RecentsRepository,
    val dispatcher: PlayerDispatcher
) : BaseRepository(8, false), PlayerRepository {

    /**
     * Assigned only through setCurrentMedia, which also pushes the matching identifier into
     * currentMediaIdentifierFlow, so the two stay in step.
     */
    var currentQueueItem: MediaSessionCompat.QueueItem? = null
    /**
     * Holds the latest update whose activeQueueItemId matched no queue item; matched updates leave
     * it untouched.
     */
    var lastPlaybackStateUpdate: PlaybackStateCompat? = null

    val resultMap = HashMap<Any?, Any?>()

    val playbackStateLive = LiveEvent<PlaybackStateCompat>()
    val positionLive = LiveEvent<LayoutPair<MediaIdentifier?, Long>>()
    val repeatModeLive = LiveEvent<Int>()
    val shuffleModeLive = LiveEvent<Boolean>()
    val queueLive = LiveEvent<List<MediaSessionCompat.QueueItem>>()
    val episodeDoneLive = LiveEvent<Boolean>()
    /**
     * Starts as STATE_NONE at position -1, so the first matched update in any other state counts
     * as a STATE change.
     */
    var lastPlaybackState: PlaybackStateCompat = PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_NONE, -1L, 1.0F).build()

    /**
     * Started only while an episode is playing, and cancelled whenever an item or state change
     * reaches the timer logic with anything else.
     */
    val playTimeoutTimer = EpisodeProgressTimer(this)

    /**
     * Kotlin runs initializers in declaration order, so currentQueueItem is still null here and
     * the flow starts with a null identifier. The init block fills it later through
     * setCurrentMedia.
     */
    val currentMediaIdentifierFlow: ObservableValue = ObservableValues.create(
        currentQueueItem?.description?.let { CommonUtils.toMediaIdentifier(it) }
    )

    var queueTitle: String? = null

    // Restores the persisted player state and queue
    init {
        AppLogger.root.info("PlayerRepository:init")
        // runBlocking holds the constructing thread until the query returns. An
        // IllegalStateException or SQLiteBlobTooBigException is logged and treated like having no
        // saved state, so construction continues with nothing restored.
        val state: PlayerState? = try {
            CoroutineLauncher.runBlocking(
                EmptyCoroutineContext,
                PlayerStateQuery(databaseAccessor, null, 0)
            ) as PlayerState?
        } catch (e: IllegalStateException) {
            AppLogger.root.error(e, "fetchPlayerState before DB init")
            null
        } catch (e: SQLiteBlobTooBigException) {
            AppLogger.root.error(e, "fetchPlayerState with invalid data inside it")
            null
        }
        if (state != null) {
            val mediaId = state.mediaId
            var savedPlaybackState: PlaybackStateCompat? = null
            // The saved playback state is rebuilt only when mediaId is non-empty and parses.
            // Otherwise it stays null, but the queue and the title below are still restored.
            if (!mediaId.isNullOrEmpty()) {
                val validId = try {
                    MediaIdentifierParser.parse(mediaId)
                    true
                } catch (e: IllegalArgumentException) {
                    false
                }
                if (validId) {
                    val extras = StringFormatter.bundleOf("android.media.metadata.MEDIA_ID", mediaId)
                    savedPlaybackState = PlaybackStateCompat.Builder()
                        .setState(state.state, state.position, state.playbackSpeed)
                        .setActiveQueueItemId(state.activeQueueItemId).setExtras(extras).build()
                }
            }
            val queue = state.queue?.takeIf { it.isNotEmpty() }
            var list: List<MediaSessionCompat.QueueItem>? = null
            if (queue != null) {
                // A JSON null decodes to null and is replaced by an empty list, so a stored queue
                // string always yields a non-null list.
                var result = dataSource.parser.fromJson(
                    queue,
                    `PlayerStateMapper$mapQueue$result$1`().type
                ) as List<*>?
                if (result == null) {
                    result = emptyList<Any?>()
                }
                AppLogger.root.info("Deserialize queue with: result = [%s], source = [%s]", result, queue)
                list = MediaBuilderCore.fromData(result)
            }
            val savedQueueTitle = state.queueTitle
            AppLogger.root.info("initPlayerState result: [%s], [%s]", savedPlaybackState, list)
            var initialItem: MediaSessionCompat.QueueItem? = null
            // The active item is looked up first in the restored queue by queueId. Only if none
            // matches is it rebuilt from the database by slug: as a station for STATION
            // identifiers, as an episode for every other type, and keeping the saved
            // activeQueueItemId either way.
            if (savedPlaybackState != null) {
                val activeQueueItemId = savedPlaybackState.activeQueueItemId
                if (list != null) {
                    for (item in list) {
                        if (item.queueId == activeQueueItemId) {
                            initialItem = item
                            break
                        }
                    }
                }
                if (initialItem == null) {
                    val old = PlaybackStateIdentifiers.fromPlaybackState(savedPlaybackState)
                    if (old != null) {
                        initialItem = if (old.type == MediaType.STATION) {
                            val station = CoroutineLauncher.runBlocking(
                                EmptyCoroutineContext,
                                SlugQuery(2, null, databaseAccessor, old.slug)
                            ) as Station?
                            if (station != null) {
                                MediaSessionCompat.QueueItem(
                                    MediaBuilderCore.toStationDescription(station, true).description,
                                    savedPlaybackState.activeQueueItemId,
                                )
                            } else null
                        } else {
                            val episode = CoroutineLauncher.runBlocking(
                                EmptyCoroutineContext,
                                SlugQuery(0, null, databaseAccessor, old.slug)
                            ) as Episode?
                            if (episode != null) {
                                MediaSessionCompat.QueueItem(
                                    MediaBuilderCore.toEpisodeDescription(episode, true).description,
                                    savedPlaybackState.activeQueueItemId,
                                )
                            } else null
                        }
                    }
                }
            }
            // Skipped if something already set current media. An item not already in the restored
            // list is appended so onPlaybackStateUpdate can find it by queueId.
            if (initialItem != null && currentQueueItem == null) {
                setCurrentMedia(initialItem)
                if (list?.contains(initialItem) != true) {
                    list = (list ?: emptyList()) + initialItem
                }
            }
            // Each restored value is applied only while its target is still empty, so nothing set
            // during construction is overwritten.
            if (savedPlaybackState != null && playbackStateLive.value == null) {
                playbackStateLive.setValue(savedPlaybackState)
            }
            if (list != null && queueLive.value == null) {
                queueLive.setValue(list)
            }
            if (savedQueueTitle != null && queueTitle == null) {
                queueTitle = savedQueueTitle
            }
        }
    }

    /**
     * Declared after init, so it is created only once the restore has had its chance to set
     * currentMediaIdentifierFlow.
     */
    val queueJob: ValueFlow = FlowUtils.transformLatest(currentMediaIdentifierFlow, FlowBlock(null, this, 12))

    fun saveEpisodeDone(id: String, isDone: Boolean) {
        AppLogger.root.info("saveEpisodeDone called with: id = [%s]", id)
        // The task is launched on the repository scope, so the method returns before the flag is
        // written.
        CoroutineLauncher.launch(scope as AppScope, null, null, EpisodeFlagTask(this, id, isDone, null, 1), 3)
    }

    /**
     * Only EPISODE identifiers are handled; null ids and other types are dropped with no publish
     * and no write. positionLive is posted before the write task is launched. For example,
     * position 90000 becomes a 1m 30s Duration saved under the id's slug.
     */
    fun saveEpisodePosition(id: MediaIdentifier?, position: Long) {
        if (id != null && id.type == MediaType.EPISODE) {
            positionLive.postValue(LayoutPair(id, position))
            val slug = id.slug
            val duration = position.toDuration(DurationUnit.MILLISECONDS)
            AppLogger.root.info(
                "saveEpisodePosition with: id = %s, position = %s",
                slug,
                duration
            )
            CoroutineLauncher.launch(
                scope as AppScope, null, null,
                EpisodePositionTask(this, slug, duration, null, 1), 3
            )
        }
    }

    /**
     * Pushes the item's identifier into currentMediaIdentifierFlow, or null when the item has no
     * description; queueJob is built on that flow.
     */
    fun setCurrentMedia(media: MediaSessionCompat.QueueItem) {
        AppLogger.root.debug("CurrentMedia set from [%s] to [%s]", currentQueueItem, media)
        currentQueueItem = media
        val description = media.description
        val identifier = if (description != null) CommonUtils.toMediaIdentifier(description) else null
        currentMediaIdentifierFlow.setValue(identifier)
    }

    // Playback states used here: 3 = playing, 6 = buffering, 7 = error
    fun onPlaybackStateUpdate(playbackState: PlaybackStateCompat): AbstractSet<PlaybackChange> {
        val appScope = scope as AppScope
        AppLogger.root.info("setPlaybackStateUpdate with: playbackState = [%s]", playbackState)
        val activeQueueItemId = playbackState.activeQueueItemId
        val queue = queueLive.value
        var item: MediaSessionCompat.QueueItem? = null
        if (!queue.isNullOrEmpty()) {
            for (queueItem in queue) {
                if (queueItem.queueId == activeQueueItemId) {
                    item = queueItem
                    break
                }
            }
        }
        // Matching is by queueId against the current queueLive list. With no match, the update is
        // only logged and stored in lastPlaybackStateUpdate, and an empty set is returned, so no
        // persistence runs and lastPlaybackState keeps its old value.
        if (item == null) {
            AppLogger.root.warn(
                "Requested Id [%d] not found in Queue [%s]. Did you forget to update the queue?",
                activeQueueItemId,
                queue
            )
        }
        val changes: AbstractSet<PlaybackChange>
        if (item == null) {
            AppLogger.root.report(
                "Potentially invalid update, no MediaData found for item [%s] in queue %s",
                playbackState.activeQueueItemId,
                queueLive.value
            )
            lastPlaybackStateUpdate = playbackState
            changes = LinkedHashSet()
        } else {
            changes = EnumSet.noneOf(PlaybackChange::class.java)
            // Both flags compare against lastPlaybackState, and error state 7 always counts as a
            // state change, so repeated errors are published again. For example, a last state of 3
            // on item 5 and a new state of 3 on item 5 sets neither flag, leaving only the
            // position check below to add a change.
            val itemChanged =
                lastPlaybackState.activeQueueItemId != playbackState.activeQueueItemId
            val stateChanged =
                if (playbackState.state == 7) true
                else lastPlaybackState.state != playbackState.state

            if (itemChanged || stateChanged) {
                if (itemChanged) {
                    changes.add(PlaybackChange.ITEM)
                    setCurrentMedia(item)
                    // A new item saves the incoming state's position right away, before
                    // playbackStateLive is updated.
                    savePositionState(playbackState)
                }
                playbackStateLive.setValue(playbackState)
                // The timer runs only for a playing episode; a playing station or any other state
                // cancels it.
                if (playbackState.state == 3) {
                    val identifier = PlaybackStateIdentifiers.fromPlaybackState(playbackState)!!
                    if (identifier.type == MediaType.EPISODE) {
                        playTimeoutTimer.start()
                    } else {
                        playTimeoutTimer.cancel()
                    }
                } else {
                    playTimeoutTimer.cancel()
                }
                // The state task is launched whenever the item or the state changed, independent
                // of the position check that follows.
                CoroutineLauncher.launch(appScope, null, null, PlaybackStateTask(this, playbackState, null, 6), 3)
                if (stateChanged) {
                    changes.add(PlaybackChange.STATE)
                }
            }
            // Buffering updates never record a position. Otherwise a change is recorded when
            // positionLive is empty or holds a different position: a last position of 12000 and a
            // new one of 15000 adds POSITION, while an equal position adds nothing.
            if (playbackState.state != 6) {
                val lastPosition = positionLive.value
                if (lastPosition == null || lastPosition.second != playbackState.position) {
                    savePositionState(playbackState)
                    changes.add(PlaybackChange.POSITION)
                }
            }
        }
        // Persistence runs only when at least one change was found and the queue is non-empty.
        if (!changes.isEmpty()) {
            val queueItems = queueLive.value
            if (!queueItems.isNullOrEmpty()) {
                processDatastoreChanges(playbackState, appScope)
            }
        }
        return changes
    }

    /**
     * Buffering states are skipped here; saveEpisodePosition further limits saving to episode
     * identifiers.
     */
    private fun savePositionState(playbackState: PlaybackStateCompat) {
        AppLogger.root.debug("savePositionState called with: playbackState = [%s]", playbackState)
        if (playbackState.state != 6) {
            saveEpisodePosition(PlaybackStateIdentifiers.fromPlaybackState(playbackState), playbackState.position)
        }
    }

    private fun processDatastoreChanges(playbackState: PlaybackStateCompat, appScope: AppScope) {
        AppLogger.root.info("processDatastoreChanges called with: playbackState = [%s]", playbackState)
        // A playing state records a start timestamp for the current item and clears the done flag
        // of an episode. Any other state marks the current episode done only when its extras carry
        // isDone set to true.
        if (playbackState.state == 3) {
            val current = currentQueueItem
            val identifier = if (current != null) identifierOf(current) else null
            identifier?.slug
            if (identifier != null) {
                val timestamp = Clock.System.now()
                AppLogger.root.info(
                    "saveStartedTime called with: identifier = [%s], timestamp = [%s]",
                    identifier,
                    timestamp
                )
                CoroutineLauncher.launch(appScope, null, null, StartedTimeTask(this, identifier, timestamp, null, 4), 3)

                if (identifier.type == MediaType.EPISODE) {
                    saveEpisodeDone(identifier.slug, false)
                    episodeDoneLive.setValue(false)
                }
            }
        } else {
            val extras = playbackState.extras
            if (extras != null && extras.getBoolean("isDone")) {
                val current = currentQueueItem
                val identifier = if (current != null) identifierOf(current) else null
                if (identifier != null && identifier.type == MediaType.EPISODE) {
                    saveEpisodeDone(identifier.slug, true)
                    episodeDoneLive.setValue(true)
                }
            }
        }
        // This is the only write to lastPlaybackState, so later change detection compares against
        // the last state that reached this point.
        lastPlaybackState = playbackState
    }

    companion object {
        /**
         * Returns null for an item without a description; otherwise returns the identifier derived
         * by CommonUtils.toMediaIdentifier.
         */
        @JvmStatic
        fun identifierOf(item: MediaSessionCompat.QueueItem): MediaIdentifier? {
            val description = item.description
            return if (description != null) CommonUtils.toMediaIdentifier(description) else null
        }
    }
}
