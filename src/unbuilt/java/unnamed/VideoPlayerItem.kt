/*
 * Models one media item shown in a MediaView, and for video media keeps its playback and mute in
 * step with shared state. Construction seeds the cache store's VideoState with a PlaybackState for
 * this item's cacheKey. Each view attach resets the local flags, opens a fresh eventChannel and
 * launches jobs on modelScope that receive the model, cacheKey or pager page id. syncMuteState
 * compares the flags with shouldPlay() and the cached entry, then calls play or pause on the
 * listener and runs a JavaScript mute snippet. primaryStore is read as pager state (paused flag
 * and current page) and cacheStore as VideoState.
 */
package unnamed

import android.content.Context
import android.view.View

import com.urbanairship.UALog

// Media item model; for video media it keeps playback and mute state in sync with the shared video state.
class VideoPlayerItem(
    data: MediaInfo,
    val primaryStore: SharedState?,
    val cacheStore: SharedState?,
    parent: ModelEnvironment,
    lifecycleOwner: ModelProperties,
) : BaseModel(data, parent, lifecycleOwner) {

    var wasVisible: Boolean = false
    /**
     * Consulted by shouldPlay only without a cacheStore: under autoplay null counts as play,
     * otherwise only true does.
     */
    var lastKnownState: Boolean? = null
    /**
     * Set at attach when the pager is paused or this item's page is not current; while true,
     * syncMuteState only pauses.
     */
    var stopped: Boolean = false
    /**
     * playing and muted record what was last sent to the listener, so play, pause and mute are
     * issued only when the wanted state differs.
     */
    var playing: Boolean = false
    var muted: Boolean = false

    val viewId2: Int = View.generateViewId()
    /**
     * The item identifier keys this item's entry in VideoState.playbackStates and is passed to the
     * MediaStateJobs.
     */
    val cacheKey: String = data.identifiableInfo.identifier

    /**
     * When present, these ids select entries in the shared autoplayGroups and muteGroups maps.
     */
    val playGroupId: String? = (parent.layoutState as LayoutData).mediaGroups?.playGroup as String?
    val muteGroupId: String? = (parent.layoutState as LayoutData).mediaGroups?.muteGroup as String?

    val volumeSyncEnabled: Boolean = data.mediaType.isVideo

    /**
     * Replaced on every attach so each attachment works with a new channel.
     */
    var eventChannel: gr0 = t31.a(Int.MAX_VALUE, 6, null)

    override val attached: Boolean = true

    init {
        // Example: no stored entry, no shared playback, autoplayGroups[playGroupId] true, no mute
        // group and item muted true seed PlaybackState(true, true).
        if (volumeSyncEnabled && cacheStore != null) {
            val cacheValue = cacheStore.state.stateFlow.value as VideoState
            val original = data.videoSettings
            // Stored state for this item, else the shared state, else group overrides and the item's defaults.
            val cacheState = cacheValue.playbackStates[cacheKey]
                ?: cacheValue.sharedPlayback()?.let { PlaybackState(it.playing, it.muted) }
                ?: PlaybackState(
                    playGroupId?.let { cacheValue.autoplayGroups[it] } ?: original?.autoplay ?: false,
                    muteGroupId?.let { cacheValue.muteGroups[it] } ?: original?.muted ?: false
                )
            cacheStore.update(StateReducer(18, this, cacheState))
        }
    }

    override fun onCreateContentView(context: Context, type: ViewEnvironment, contentType: ItemProperties): View {
        return MediaView(context, this, type, contentType).apply { id = viewId }
    }

    override fun onViewAttached(view: View) {
        val internalView = view as MediaView
        // The tap job is launched only when the item's event handlers include a tap handler.
        if (EventHandlers.hasTapHandler((viewInfo as MediaInfo).commonInfo.eventHandlers)) {
            tz5.s(modelScope, null, null, ModelJob(internalView, this, null, 14), 3)
        }
        if (volumeSyncEnabled) {
            // Resetting the flags on attach makes the next sync send play and mute again to the
            // new view.
            stopped = isLocked() || !isCacheKeyMatched()
            playing = false
            muted = false
            wasVisible = false
            eventChannel = t31.a(Int.MAX_VALUE, 6, null)
            tz5.s(modelScope, null, null, ModelJob(this, null, 15), 3)
            tz5.s(modelScope, null, null, MediaStateJob(this, cacheKey, null, 0), 3)
            tz5.s(modelScope, null, null, StateObserverJob(this, null, 5), 3)
            tz5.s(modelScope, null, null, MediaStateJob(this, cacheKey, null, 1), 3)
            properties.pagerPageId?.let { pageId ->
                tz5.s(modelScope, null, null, MediaStateJob(this, pageId, null, 2), 3)
            }
        }
    }

    /**
     * Null when there is no mute group, no cache store or no entry for the group; otherwise the
     * group's shared mute value.
     */
    fun getVolumeOverride(): Boolean? {
        val muteGroupId = muteGroupId ?: return null
        return (cacheStore?.state?.stateFlow?.value as VideoState?)?.muteGroups?.get(muteGroupId)
    }

    /**
     * False only when the pager state exists and its current page differs from this item's page;
     * no page id or no pager state gives true.
     */
    fun isCacheKeyMatched(): Boolean = properties.pagerPageId?.let { pageId ->
        (primaryStore?.state?.stateFlow?.value as PagerState?)?.let { it.currentPageId() == pageId }
    } ?: true

    /**
     * True only when the pager state exists and reports isPaused.
     */
    fun isLocked(): Boolean =
        (primaryStore?.state?.stateFlow?.value as PagerState?)?.isPaused == true

    /**
     * A stopped item only pauses and returns before any mute sync; otherwise play state is
     * reconciled first and mute afterwards.
     */
    fun syncMuteState() {
        UALog.v(message = MediaLogMessage(this, 2))
        if (stopped) {
            if (playing) {
                playing = false
                UALog.v(message = MediaLogMessage(this, 3))
                (listener as MediaViewListener?)?.pause()
            }
            return
        }
        val play = shouldPlay()
        if (play && !playing) {
            playing = true
            UALog.v(message = PlaybackLogMessage(this, play, 0))
            (listener as MediaViewListener?)?.play()
        } else if (!play && playing) {
            playing = false
            UALog.v(message = PlaybackLogMessage(this, play, 1))
            (listener as MediaViewListener?)?.pause()
        }
        // Without a cached entry for cacheKey the mute state is left as is.
        val cacheMuted = (cacheStore?.state?.stateFlow?.value as VideoState?)
            ?.playbackStates?.get(cacheKey)?.muted ?: return
        // Media type ordinals: 1 = video element, 2 = YouTube player, 3 = Vimeo player.
        if (cacheMuted && !muted) {
            // The flag changes before the script runs, so for a missing listener or another media
            // type the mute is not retried on the next sync.
            muted = true
            UALog.v(message = MediaLogMessage(this, 4))
            val mediaListener = listener as MediaViewListener?
            if (mediaListener != null) {
                val script = when ((mediaListener.model.viewInfo as MediaInfo).mediaType.ordinal) {
                    1 -> "videoElement.muted = true;"
                    2 -> "if (player && player.mute) player.mute();"
                    3 -> "vimeoPlayer.setVolume(0);"
                    else -> null
                }
                if (script != null) {
                    mediaListener.evaluateJavascript(script)
                }
            }
        } else if (!cacheMuted && muted) {
            muted = false
            UALog.v(message = MediaLogMessage(this, 0))
            val mediaListener = listener as MediaViewListener?
            if (mediaListener != null) {
                val script = when ((mediaListener.model.viewInfo as MediaInfo).mediaType.ordinal) {
                    1 -> "videoElement.muted = false;"
                    2 -> "if (player && player.unMute) player.unMute();"
                    3 -> "vimeoPlayer.setVolume(1);"
                    else -> null
                }
                if (script != null) {
                    mediaListener.evaluateJavascript(script)
                }
            }
        }
    }

    /**
     * The URL comes from the resolved override, else info.url; the first variant whose muted is
     * null or equals isMuted wins, so variants [muted true → a, muted null → b] with isMuted false
     * give b.
     */
    fun resolveText(model: StateResolver?, isMuted: Boolean): String {
        val info = viewInfo as MediaInfo
        val text = (model?.resolve(info.overrides?.url, null) as String?) ?: info.url
        val options: List<UrlVariant> =
            (model?.resolve(info.overrides?.urlVariants, info.urlVariants) as List<UrlVariant>?) ?: info.urlVariants
        return options.firstOrNull { it.muted == null || it.muted!!.equals(isMuted) }?.url ?: text
    }

    /**
     * Plays only when unlocked, not stopped and on the current page; then a cacheStore decides by
     * its entry's playing, and otherwise autoplay true with lastKnownState null plays while
     * autoplay false with null does not.
     */
    fun shouldPlay(): Boolean {
        val locked = isLocked()
        val cacheKeyMatched = isCacheKeyMatched()
        val cachePlaying = (cacheStore?.state?.stateFlow?.value as VideoState?)
            ?.playbackStates?.get(cacheKey)?.playing
        val autoplay = (viewInfo as MediaInfo).videoSettings?.autoplay ?: false
        var result = false
        if (!locked && !stopped && cacheKeyMatched) {
            result = if (cacheStore != null) {
                cachePlaying == true
            } else if (autoplay) {
                lastKnownState != false
            } else {
                lastKnownState == true
            }
        }
        UALog.v(message = PlayDecisionLogMessage(this, result, locked, cacheKeyMatched, cachePlaying, autoplay))
        return result
    }
}
