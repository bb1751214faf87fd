/*
 * Keeps the player's view of a media session in one place: it receives playback states, metadata
 * and queues, works out what changed, hands the results to the g86 update fields and persists them
 * through DatabaseDataSource in coroutines launched on jobScope. Each playback state is matched to
 * the current queue by its active queue item id. A state that arrives before its queue is parked
 * in pendingStateUpdate and replayed by setQueueUpdate. The constructor restores the last saved
 * state, queue and title from the database, filling only what is still unset. While an episode
 * plays, a one-second ticker advances its saved position, and _currentMediaIdentifier drives
 * currentPlayableUpdates to load the matching station or podcast.
 */
package de.calteto.android.data.repositories

import android.os.CountDownTimer
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.view.ViewGroup

import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.consts.MediaType
import de.calteto.android.base.consts.PlayableIdentifier
import de.calteto.android.base.consts.PlayableType
import de.calteto.android.base.models.NowPlaying
import de.calteto.android.data.datasources.DatabaseDataSource
import de.calteto.android.data.datasources.RadioNetworkDataSource
import de.calteto.android.data.mappers.PlayerStateMapper
import de.calteto.android.data.media.MediaBuilderCore
import de.calteto.android.data.repositories.domain.PlayableDomain
import de.calteto.android.data.repositories.domain.PlayerDomain

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch

import unnamed.MediaDescriptionExt
import unnamed.MediaMetadataExt
import unnamed.PlaybackStateExt
import unnamed.PlayableFlows
import unnamed.SlugUtils
import unnamed.g86
import unnamed.lm9
import unnamed.pj4
import unnamed.sj4

import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedHashSet

import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Construction reads the stored player state on the calling thread (see init), so creating this
 * repository runs a database read before it returns.
 */
class PlayerRepository(
    private val playerStateMapper: PlayerStateMapper,
    private val databaseDataSource: DatabaseDataSource,
    private val playableDomain: PlayableDomain,
    private val radioNetworkDataSource: RadioNetworkDataSource
) : Repository(), PlayerDomain {

    /**
     * Inside this class it is set only through setCurrentItem. Incoming metadata and ticks are
     * compared against its identifier, so updates for any other item are dropped.
     */
    override var activeItem: MediaSessionCompat.QueueItem? = null

    override var playerViewContainer: ViewGroup? = null

    override var queueTitle: String? = null
    /**
     * Baseline for item and state change detection. It is replaced only when
     * setPlaybackStateUpdate found at least one change and a non-empty queue. Because it starts at
     * STATE_NONE, the first real PLAYING or PAUSED state counts as a state change.
     */
    private var lastKnownPlaybackState = PlaybackStateCompat.Builder()
        .setState(PlaybackStateCompat.STATE_NONE, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1F).build()
    private var lastKnownId: String? = null

    /**
     * Holds at most one playback state whose active item was not yet in the queue. A later
     * unmatched state overwrites it, and setQueueUpdate replays it once a different queue arrives.
     */
    private var pendingStateUpdate: PlaybackStateCompat? = null

    /**
     * Cache for results of episode duration calls, where id is the key and duration is stored in millis
     */
    private val episodeDurationCache: MutableMap<String, Long> = HashMap()

    override val episodeDoneUpdates = g86<Boolean>()
    override val durationUpdates = g86<Pair<MediaIdentifier, Long>>()
    override val inStreamMetadataUpdates = g86<NowPlaying>()
    override val playbackStateUpdates = g86<PlaybackStateCompat>()
    override val queueUpdates = g86<List<MediaSessionCompat.QueueItem>>()
    override val positionUpdates = g86<Pair<MediaIdentifier, Long>>()

    /**
     * The timer runs for Long.MAX_VALUE ms with a tick every 1000 ms, and onFinish restarts it. It
     * therefore keeps ticking until savePlaybackState cancels it.
     */
    private val secondTicker = object : CountDownTimer(Long.MAX_VALUE, 1000) {
        override fun onFinish() {
            start()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Each tick advances the last published position by one second scaled by playback
            // speed. For example, 5000 ms at speed 1.5 becomes 5000 + 1.5 * 1000 = 6500 ms. The
            // identifier check stops a position left over from the previous item from being
            // written under the new one.
            val positionUpdate = positionUpdates.d()
            if (positionUpdate != null && positionUpdate.first == activeItem?.getIdentifier()) {
                savePosition(
                    activeItem?.getIdentifier(),
                    (positionUpdate.second.toFloat() + lastKnownPlaybackState.playbackSpeed * 1000F).toLong()
                )
            }
        }
    }

    /**
     * This must be declared before the init block, because initPlayerState may call
     * setCurrentItem, which writes this flow's value. At this point activeItem is still null, so
     * the flow starts as null.
     */
    private val _currentMediaIdentifier: MutableStateFlow<MediaIdentifier?> =
        MutableStateFlow(
            activeItem?.description?.let { MediaDescriptionExt.toMediaIdentifier(it) }
        )

    init {
        lm9.a.k("PlayerRepository:init")
        // The ticker and _currentMediaIdentifier are already initialized here.
        // currentPlayableUpdates is not, and nothing in initPlayerState reads it.
        initPlayerState()
    }

    /**
     * flatMapLatest drops the previous identifier's flow whenever a new one is set, so only the
     * playable of the current item is emitted. A null identifier, or a null from
     * PlayableFlows.from, yields an empty flow.
     */
    override val currentPlayableUpdates = _currentMediaIdentifier.flatMapLatest { identifier ->
        if (identifier != null) {
            val pid = PlayableIdentifier(
                if (identifier.type.playableType == PlayableType.STATION)
                    identifier.slug
                else {
                    // other slugs are split and only their first part is used
                    SlugUtils.splitSlug(identifier.slug).first
                },
                identifier.type.playableType
            )

            // The fetch is picked by the derived type: stations go through fetchStationFull, and
            // every other playable type goes through fetchPodcastFull.
            PlayableFlows.from(
                if (pid.type == PlayableType.STATION)
                    playableDomain.fetchStationFull(pid)
                else
                    playableDomain.fetchPodcastFull(pid)
            ) ?: emptyFlow()
        } else
            emptyFlow()
    }

    /**
     * Pushes a STOPPED state straight to playbackStateUpdates, bypassing change detection.
     * lastKnownPlaybackState, the ticker and the saved player state are left as they were.
     */
    override fun setPremiumStateHandled() {
        playbackStateUpdates.m(
            PlaybackStateCompat.Builder().setState(PlaybackStateCompat.STATE_STOPPED, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 1F)
                .build()
        )
    }

    override fun setPlaybackStateUpdate(playbackState: PlaybackStateCompat): Set<PlayerDomain.Change> {
        lm9.a.k("setPlaybackStateUpdate with: playbackState = [%s]", playbackState)

        // Changes are computed first. The datastore side effects and the new baseline follow only
        // when something changed and a queue is present. When the item is missing from the queue,
        // an empty set comes back and the state is parked, so a later replay is still compared
        // against the old baseline.
        val updates = processLocalChanges(playbackState).apply {
            val q = queueUpdates.d()
            if (isNotEmpty() && !q.isNullOrEmpty()) {
                processDatastoreChanges(playbackState)
                lastKnownPlaybackState = playbackState
            }
        }
        return updates
    }

    override fun setMetadataUpdate(metadata: MediaMetadataCompat) {
        lm9.a.k("setMetadataUpdate with: metadata = [%s]", MediaMetadataExt.toLogString(metadata))

        val idString = metadata.bundle?.getString(MediaMetadataCompat.METADATA_KEY_MEDIA_ID)

        // metadata without a media id is ignored
        val identifier = if (idString != null) MediaIdentifier.fromUniqueId(idString) else null
        if (identifier == null) return

        // MediaMetadataCompat.getLong returns 0 for an absent key, so metadata without a duration
        // passes 0, which processDurationUpdate ignores.
        val duration = metadata.getLong(MediaMetadataCompat.METADATA_KEY_DURATION)
        processDurationUpdate(identifier, duration)

        // An absent flag also reads as 0, so only an explicit 1 marks ICY metadata. Only ICY
        // metadata is forwarded to the server.
        val isIcyUpdate = metadata.getLong("de.calteto.android.IS_ICY_UPDATE") == 1L
        processNowPlayingUpdate(
            identifier,
            metadata.getString(MediaMetadataCompat.METADATA_KEY_DISPLAY_SUBTITLE),
            isIcyUpdate
        )
    }

    /**
     * Converts each item's description to a MediaIdentifier and returns the first equal one. A
     * null or empty queue, or no match, is logged and gives null.
     */
    override fun getQueueItem(identifier: MediaIdentifier): MediaSessionCompat.QueueItem? {
        val q = queueUpdates.d()
        q?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { MediaDescriptionExt.toMediaIdentifier(it.description) == identifier }
            ?.let { return it }

        lm9.a.d("Requested ID [%s] not found in Queue [%s]. Did you forget to update the queue?", identifier, q)
        return null
    }

    /**
     * Lookup by session queue id; it links a playback state's activeQueueItemId to its queue item.
     */
    private fun getQueueItem(queueItemId: Long): MediaSessionCompat.QueueItem? {
        val q = queueUpdates.d()
        q?.takeIf { it.isNotEmpty() }
            ?.firstOrNull { it.queueId == queueItemId }
            ?.let { return it }

        lm9.a.d("Requested Id [%d] not found in Queue [%s]. Did you forget to update the queue?", queueItemId, q)
        return null
    }

    override fun setQueueUpdate(queue: List<MediaSessionCompat.QueueItem>) {
        lm9.a.k("setQueueUpdate with: queue = [%s]", queue)

        // Only a queue unequal to the current one is published. Resending the same list neither
        // replays the pending state nor writes to the database again.
        if (queueChanged(queue)) {
            queueUpdates.m(queue)

            // The parked state is replayed after the new queue is published, so its lookup can
            // succeed. The slot is cleared afterwards whether or not the replay found its item.
            pendingStateUpdate?.let {
                lm9.a.g("pending state update set")
                setPlaybackStateUpdate(it)
                pendingStateUpdate = null
            }

            saveQueue(queue)
        }
    }

    override fun setQueueTitleUpdate(playingContextTitle: String?) {
        // The title is kept in memory even when null or empty; only a non-empty title is written
        // to the database.
        queueTitle = playingContextTitle

        saveQueueTitle(playingContextTitle)
    }

    internal fun savePosition(identifier: MediaIdentifier?, positionInMillis: Long) {
        // Positions are tracked only for episodes. The value is published in milliseconds and
        // stored as a Duration under the episode slug.
        if (identifier != null && identifier.type == MediaType.EPISODE) {
            positionUpdates.m(identifier to positionInMillis)

            saveEpisodePosition(identifier.slug, positionInMillis.toDuration(DurationUnit.MILLISECONDS))
        }
    }

    override fun setEpisodeDoneToFalse() {
        episodeDoneUpdates.j(false)
    }

    /**
     * The write happens in a coroutine on jobScope, so this call returns before the value is
     * stored.
     */
    override fun saveEpisodePosition(id: String, position: Duration) {
        lm9.a.k("saveEpisodePosition with: id = %s, position = %s", id, position)

        jobScope.launch {
            databaseDataSource.saveEpisodeProgress(id, position)
        }
    }

    override fun saveEpisodeDone(id: String, isDone: Boolean) {
        lm9.a.k("saveEpisodeDone called with: id = [%s]", id)

        jobScope.launch {
            databaseDataSource.saveEpisodeDone(id, isDone)
        }
    }

    override fun saveEpisodeDuration(id: String, duration: Long) {
        // Empty ids and non-positive durations are skipped. The in-memory cache suppresses repeat
        // writes: a second call with id "a" and 120000 ms does nothing, while 121000 ms updates
        // the cache and writes again.
        if (id.isNotEmpty() && duration > 0) {

            var doInput = false

            episodeDurationCache[id].let {
                if (it == null || it != duration) {
                    episodeDurationCache[id] = duration
                    doInput = true
                }
            }

            if (doInput) {
                jobScope.launch {
                    // Integer division truncates, so 125999 ms is stored as 125 seconds.
                    val durationSeconds: Int = (duration / 1000).toInt()

                    databaseDataSource.saveEpisodeDuration(id, durationSeconds)
                }
            }
        }
    }

    override fun saveStartedTime(identifier: MediaIdentifier, timestamp: pj4) {
        lm9.a.k(
            "saveStartedTime called with: identifier = [%s], timestamp = [%s]",
            identifier,
            timestamp
        )
        jobScope.launch {
            databaseDataSource.saveStartedTime(identifier, timestamp)
        }
    }

    /**
     * Check, which type of update we have to parse and
     * put the according returned data into the maps
     *
     * @param playbackState The new Playbackstate
     * @return the kinds of change found, empty if none
     */
    private fun processLocalChanges(playbackState: PlaybackStateCompat): Set<PlayerDomain.Change> {

        // The state's activeQueueItemId must resolve against the current queue. Without the queue
        // item there is nothing to attach the state to.
        val mediaData = getQueueItem(playbackState.activeQueueItemId)

        if (mediaData == null) {
            // keep the state until the queue is updated
            lm9.a.g(
                "Potentially invalid update, no MediaData found for item [%s] in queue %s",
                playbackState.activeQueueItemId,
                queueUpdates.d()
            )
            pendingStateUpdate = playbackState

            return LinkedHashSet()
        }

        // An EnumSet iterates in the enum's declaration order, whatever order the changes are
        // added in.
        val updateTypes: MutableSet<PlayerDomain.Change> = EnumSet.noneOf(PlayerDomain.Change::class.java)

        val isItemChanged = playbackItemChanged(playbackState)
        val isStateChanged = playbackStateChanged(playbackState)

        // An item change alone is enough to save the state and re-evaluate the ticker, even if the
        // play state did not change. An example is skipping from one PLAYING episode to the next.
        if (isItemChanged || isStateChanged) {
            if (isItemChanged) {
                // update player content
                updateTypes.add(PlayerDomain.Change.ITEM)

                // The new item must be set before processDatastoreChanges in
                // setPlaybackStateUpdate reads activeItem. Otherwise a PLAYING or done state would
                // be booked to the previous item.
                setCurrentItem(mediaData)
                savePositionState(playbackState)
            }

            // and state now, both pieces of information are done
            savePlaybackState(playbackState)
            if (isStateChanged) {
                updateTypes.add(PlayerDomain.Change.STATE)
            }

        }

        // This check is independent of the one above, so an item change that also brings a new
        // position saves the position twice in one call.
        if (playbackPositionChanged(playbackState)) {
            updateTypes.add(PlayerDomain.Change.POSITION)
            savePositionState(playbackState)
        }

        return updateTypes
    }

    /**
     * Save the latest queue to disk
     */
    private fun saveQueue(queue: List<MediaSessionCompat.QueueItem>) {
        if (queue.isEmpty()) {
            // an empty queue is not saved
            return
        }

        // Mapping the queue happens inside the coroutine, so the caller does not wait for it.
        jobScope.launch {
            databaseDataSource.mergePlayerQueue(playerStateMapper.mapQueue(queue))
        }
    }

    /**
     * Save the latest queue title to disk
     */
    private fun saveQueueTitle(title: String?) {
        if (!title.isNullOrEmpty()) {
            jobScope.launch {
                databaseDataSource.mergePlayerQueueTitleBlocking(title)
            }
        }
    }

    /**
     * Send the updated position time to disk
     *
     * @param playbackState the new state we received
     */
    private fun savePositionState(playbackState: PlaybackStateCompat) {
        lm9.a.a("savePositionState called with: playbackState = [%s]", playbackState)

        if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
            // positions reported while buffering are not saved
            return
        }

        // The identifier comes from the playback state itself rather than from activeItem, and
        // savePosition keeps only episodes.
        savePosition(PlaybackStateExt.getMediaIdentifier(playbackState), playbackState.position)
    }

    /**
     * Send some state info to disk, depending on playback state
     * @param playbackState the new state we received
     */
    private fun processDatastoreChanges(playbackState: PlaybackStateCompat) {
        lm9.a.k("processDatastoreChanges called with: playbackState = [%s]", playbackState)

        // PLAYING takes precedence: the isDone extra is read only for other states, so a PLAYING
        // state flagged as done is treated as playing.
        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {

            processPlaying()
        } else if (playbackState.extras?.getBoolean("isDone") == true) {

            processDone()
        }
    }

    /**
     * Store the start time and the current id when state is [PlaybackStateCompat.STATE_PLAYING]
     */
    private fun processPlaying() {
        // The start time is recorded for any media type. Only episodes also get their done flag
        // cleared, both in the database and in episodeDoneUpdates.
        val identifier = activeItem?.getIdentifier()
        lastKnownId = identifier?.slug

        identifier?.let {
            saveStartedTime(it, sj4.a.f())

            if (it.type == MediaType.EPISODE) {
                // reset done state when episode is playing
                saveEpisodeDone(it.slug, false)
                episodeDoneUpdates.j(false)
            }
        }
    }

    /**
     * Mark the active episode as done
     */
    private fun processDone() {
        val identifier = activeItem?.getIdentifier()

        // Stations and items without an identifier are ignored, so only episodes are ever marked
        // done.
        if (identifier != null && identifier.type == MediaType.EPISODE) {
            saveEpisodeDone(identifier.slug, true)
            episodeDoneUpdates.j(true)
        }
    }

    /**
     * Post the new duration to disk
     *
     * @param durationMillis the new duration to set
     */
    private fun processDurationUpdate(identifier: MediaIdentifier, durationMillis: Long) {
        lm9.a.a("processDurationUpdate called with: durationMillis [%d]", durationMillis)

        // Durations count only for the active episode, so metadata for other queue items or for
        // stations is dropped. The positive check rejects both absent and unknown durations.
        if (activeItem != null && activeItem?.getIdentifier() == identifier && identifier.type == MediaType.EPISODE) {
            // validate
            if (durationMillis > 0L) {

                durationUpdates.m(identifier to durationMillis)

                saveEpisodeDuration(identifier.slug, durationMillis)
            }
        }
    }

    /**
     * Post the new instream-metadata to disk (only for radio)
     *
     * @param identifier       the media id that we are interested in
     * @param inStreamMetadata the new inStreamMetadata to set
     * @param isIcyUpdate whether this metadata came from ICY data
     */
    private fun processNowPlayingUpdate(
        identifier: MediaIdentifier,
        inStreamMetadata: String?,
        isIcyUpdate: Boolean
    ) {
        lm9.a.k(
            "processNowPlayingUpdate called with: identifier = %s, metadata = %s, isIcyUpdate = %s",
            identifier,
            inStreamMetadata,
            isIcyUpdate
        )

        // The metadata must belong to the active item, that item must be a station, and the text
        // must be non-empty.
        if (activeItem != null && activeItem?.getIdentifier() == identifier && !inStreamMetadata.isNullOrEmpty() && identifier.type == MediaType.STATION) {
            val newNowPlaying = NowPlaying(identifier, inStreamMetadata)

            // Comparing with the last published NowPlaying drops repeats of the same text for the
            // same station, so each title change is stored and sent once.
            if (newNowPlaying != inStreamMetadataUpdates.d()) {

                inStreamMetadataUpdates.m(newNowPlaying)

                // The database write happens first, then the optional server call. A server
                // failure is logged and swallowed, so it neither undoes the local write nor
                // reaches the caller.
                jobScope.launch {
                    // 1. save to disk
                    databaseDataSource.updateNowPlaying(newNowPlaying)

                    // 2. dispatch to the server
                    if (isIcyUpdate) {
                        runCatching {
                            radioNetworkDataSource.setNowPlaying(newNowPlaying)
                        }.onFailure {
                            lm9.a.e(
                                it,
                                "processNowPlayingUpdate failed, identifier = %s, inStreamMetadata = %s",
                                identifier,
                                inStreamMetadata
                            )
                        }
                    }
                }
            }
        }
    }


    private fun setCurrentItem(temp: MediaSessionCompat.QueueItem?) {
        // Keeps activeItem and _currentMediaIdentifier in step. A null item sets the identifier to
        // null, which switches currentPlayableUpdates to an empty flow.
        lm9.a.a("CurrentMedia set from [%s] to [%s]", activeItem, temp)
        activeItem = temp
        _currentMediaIdentifier.value =
            temp?.description?.let { MediaDescriptionExt.toMediaIdentifier(it) }
    }

    /**
     * Send the playback state to disk
     *
     * @param playbackState the new state we received
     */
    private fun savePlaybackState(playbackState: PlaybackStateCompat) {
        // update current state
        playbackStateUpdates.j(playbackState)

        // The ticker runs only while an episode is PLAYING. Any other state, or a playing station,
        // stops it.
        if (playbackState.state == PlaybackStateCompat.STATE_PLAYING) {
            // start repeat timer
            val identifier = PlaybackStateExt.getMediaIdentifier(playbackState)!!
            if (identifier.type == MediaType.EPISODE) {
                // the ticker advances the position of a playing episode every second
                secondTicker.cancel()
                // Cancelling before starting restarts the countdown, so each PLAYING state of an
                // episode begins a fresh one-second cycle.
                secondTicker.start()
            } else {
                secondTicker.cancel()
            }
        } else {
            // cancel repeat timer
            secondTicker.cancel()
        }

        // send state to disk
        savePlaybackStateToDisk(playbackState)
    }

    private fun savePlaybackStateToDisk(playbackState: PlaybackStateCompat) {
        // put into database
        jobScope.launch {
            // When the mapper yields null for a state, nothing is written.
            playerStateMapper.map(playbackState)?.let {
                databaseDataSource.savePlayerState(it)
            }
        }
    }

    /**
     * Whether the queue has changed or is different from the current queue
     *
     * @param queue The new queue.
     * @return true if the new queue is different, false if not
     */
    private fun queueChanged(queue: List<MediaSessionCompat.QueueItem>): Boolean {
        // A null current queue always counts as changed. Otherwise the lists are compared element
        // by element with equals.
        return queue != queueUpdates.d()
    }

    /**
     * Whether the Item has changed with the given playbackState.
     *
     * @param playbackState The playbackState to check with.
     * @return true if the activeQueueItemId is different.
     */
    private fun playbackItemChanged(playbackState: PlaybackStateCompat): Boolean {
        // Only the queue id is compared, so the same media re-added under a new queue id counts as
        // a new item.
        return (lastKnownPlaybackState.activeQueueItemId != playbackState.activeQueueItemId)
    }

    fun MediaSessionCompat.QueueItem.getIdentifier(): MediaIdentifier? {
        // Gives null when the item has no description. The identity checks against activeItem in
        // this class go through it.
        return description?.let { MediaDescriptionExt.toMediaIdentifier(it) }
    }

    /**
     * Whether the playbackState has changed.
     *
     * @param playbackState The playbackState to check with.
     * @return true if the playbackState is different from the one saved
     */
    private fun playbackStateChanged(playbackState: PlaybackStateCompat): Boolean {
        // STATE_ERROR always counts as a change, so consecutive errors are each saved and reported
        // instead of being collapsed into one.
        return lastKnownPlaybackState.state != playbackState.state || playbackState.state == PlaybackStateCompat.STATE_ERROR
    }

    /**
     * Whether the playback position changed.
     *
     * @param playbackState The playbackState to check with.
     * @return true if the playbackState is different from the one saved
     */
    private fun playbackPositionChanged(playbackState: PlaybackStateCompat): Boolean {
        // Without a published position, any non-buffering state counts as moved. Otherwise only
        // the millisecond value is compared, not which item it belonged to.
        return if (playbackState.state == PlaybackStateCompat.STATE_BUFFERING) {
            // we ignore this state here
            false
        } else {
            positionUpdates.d()?.let {
                return it.second != playbackState.position
            }
            return true
        }
    }

    /**
     * restore the saved player state
     */
    private fun initPlayerState() {

        // This runs from init on the constructor's thread, so the constructor waits for the read.
        // A null result leaves every field at its default.
        val playerState = databaseDataSource.fetchPlayerState()
        playerState?.let {
            val stateInfo = playerStateMapper.map(it)
            var queue = playerStateMapper.mapQueue(it)
            val queueTitle = it.queueTitle

            lm9.a.k("initPlayerState result: [%s], [%s]", stateInfo, queue)

            // reverse engineer the "original" queue item based on its queueId
            val temp = findCurrentMedia(queue, stateInfo)

            // check if we need to push this item to the queue
            if (temp != null && activeItem == null) {
                setCurrentItem(temp)

                // The restored item is appended only when it is missing from the stored queue.
                if (findItemInQueue(temp.queueId, queue) == null) {
                    // An item found in the stored queue is already there, so only an item rebuilt
                    // from the station or episode tables gets appended.
                    queue = safeQueue(queue, temp)
                }
            }

            // Each restored value is applied only if its slot is still empty, so restoring never
            // overwrites a value set before it.
            if (stateInfo != null && playbackStateUpdates.d() == null) {
                playbackStateUpdates.j(stateInfo)
            }

            if (queue != null && queueUpdates.d() == null) {
                queueUpdates.j(queue)
            }

            if (queueTitle != null && this.queueTitle == null) {
                this.queueTitle = queueTitle
            }
        }
    }

    private fun findCurrentMedia(
        lastKnownQueue: List<MediaSessionCompat.QueueItem>?,
        playbackState: PlaybackStateCompat?
    ): MediaSessionCompat.QueueItem? {
        // The stored queue is tried first. When there is no queue, or the active id is not in it,
        // the item is rebuilt from the stored station or episode.
        return playbackState?.let {
            findItemInQueue(it.activeQueueItemId, lastKnownQueue)
                ?: findItemInDatabase(it)
        }
    }

    private fun findItemInDatabase(playbackState: PlaybackStateCompat): MediaSessionCompat.QueueItem? {
        PlaybackStateExt.getMediaIdentifier(playbackState).let { id ->
            return id?.let {
                // Stations are rebuilt from the station table; every other media type is looked up
                // as an episode. The rebuilt item reuses the saved activeQueueItemId, so later
                // lookups by queue id still find it.
                if (id.type == MediaType.STATION) {
                    databaseDataSource.fetchStationImmediateBlocking(id.slug)?.let { station ->
                        MediaSessionCompat.QueueItem(
                            MediaBuilderCore.toStationDescription(station, true).description,
                            playbackState.activeQueueItemId
                        )
                    }
                } else {
                    databaseDataSource.fetchEpisodeImmediateBlocking(id.slug)?.let { episode ->
                        MediaSessionCompat.QueueItem(
                            MediaBuilderCore.toEpisodeDescription(episode, true).description,
                            playbackState.activeQueueItemId
                        )
                    }
                }
            }
        }
    }

    private fun findItemInQueue(
        activeQueueItemId: Long,
        lastKnownQueue: List<MediaSessionCompat.QueueItem>?
    ): MediaSessionCompat.QueueItem? {
        // Returns the first item with a matching queue id, or null for a null queue or no match.
        return lastKnownQueue?.find {
            it.queueId == activeQueueItemId
        }
    }

    private fun safeQueue(
        lastQueue: List<MediaSessionCompat.QueueItem>?,
        item: MediaSessionCompat.QueueItem
    ): List<MediaSessionCompat.QueueItem> {
        // A null queue becomes a single-item list: restoring an item with queueId 7 and no stored
        // queue gives [item 7]. Otherwise the item is appended at the end.
        return (lastQueue ?: emptyList()) + item
    }
}
