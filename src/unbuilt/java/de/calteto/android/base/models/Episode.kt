package de.calteto.android.base.models

import de.calteto.android.base.consts.MediaIdentifier

import kotlin.time.Duration

import kotlinx.parcelize.Parcelize

import unnamed.MediaType
import unnamed.TemplateType

/**
 * @property [core] A structured [EpisodeCoreData] containing all information of this pod.
 * @property [external] A structured [EpisodeExternalData] containing external data of this pod.
 * _null_ if not available.
 *
 * @see Streamable
 * @see Sponsorable
 */
@Parcelize
data class Episode(
    val core: EpisodeCoreData,
    override val user: EpisodeUserData? = null,
    val external: EpisodeExternalData? = null,
    override val bookmark: EpisodeBookmarkUserData? = null,
    override val recent: EpisodeRecentUserData? = null
) : Streamable, DecoratedItem, Downloadable, Bookmarkable, Sponsorable {
    override val mediaIdentifier: MediaIdentifier
        get() = MediaIdentifier(
            id = core.id,
            mediaType = MediaType.EPISODE
        )

    override val id: String
        get() = core.id

    override val name: String
        get() = core.title

    /**
     * @return content description.
     */
    val description: String?
        get() = core.description

    /**
     * @return duration of the pod.
     */
    val duration: kotlin.Int?
        get() = core.duration

    override val lastListenedAt
        get() = super<Streamable>.lastListenedAt

    /**
     * @return url string representing the location of this episode audio file.
     */
    val url: String
        get() = core.url

    /**
     * @return [Date] as epoch times in seconds when this item was published.
     */
    val publishDate: kotlin.Long?
        get() = core.publishDate

    /**
     * parent id
     */
    val parentId: String?
        get() = core.parentId

    /**
     * parent title
     */
    val parentTitle: String?
        get() = core.parentTitle

    /**
     * Playback speed.
     * Default is 1.0f (not available)
     */
    val speed: kotlin.Float
        get() = user?.speed ?: 1.0f

    override val templateType: TemplateType
        get() = TemplateType.EPISODE

    val isNewForUser: kotlin.Boolean
        get() {
            // Missing user data counts as not seen.
            val playbackStarted = user?.detailSeen ?: false
            val hasBeenPlayed = (recent?.lastListenedAt != null)
            // A missing publish date becomes 0, so such an episode is never new.
            val publishDateOfItem = publishDate ?: 0L
            // one week ago, in epoch seconds
            @Suppress("MagicNumber")
            val minPublishDate = System.currentTimeMillis() / 1000L - 604800L
            // New only if never opened or listened and published within the last 604800 s.
            // Example: now 1,000,000 s gives minimum 395,200, so a publish date of 400,000 counts.
            return !(playbackStarted || hasBeenPlayed) && minPublishDate <= publishDateOfItem
        }

    /**
     * Playback progress.
     */
    fun getPlaybackProgress(): Duration? {
        return recent?.getPlaybackProgress()
    }

    /**
     * Indicates whether playback was done.
     */
    fun isPlaybackDone(): Boolean {
        return recent?.playbackDone ?: false
    }

    override fun equalsExcludingUserData(other: DecoratedItem): kotlin.Boolean {
        return when {
            // Full equality includes user data. Inequality there still falls through to the core
            // and external comparison.
            this == other -> true
            other !is Episode -> false
            else -> core == other.core && external == other.external
        }
    }

    /**
     * Listed largest first, though getBestLogoUrl re-sorts by priority.
     */
    override val logoUrls: List<Pair<LogoResolution, String?>>
        get() = listOf(
            LogoResolution.X2160 to core.logo2160x2160,
            LogoResolution.X1200 to core.logo1200x1200,
            LogoResolution.X630 to core.logo630x630,
            LogoResolution.X300 to core.logo300x300,
            LogoResolution.X175 to core.logo175x175,
            LogoResolution.X100 to core.logo100x100,
            LogoResolution.X44 to core.logo44x44,
        )

    override val streams: List<Stream>
        get() {
            // Always a single stream built from the episode URL.
            return listOf(Stream(core.url))
        }

    override val strikingColors: StrikingColors
        get() = StrikingColors(core.strikingColor1, core.strikingColor2)

    override fun isSame(other: UiListItem?): Boolean {
        // A null other gives false because this id is never null.
        return id == other?.id as String?
    }

    /**
     * Uses the Bookmarkable default, true only when bookmark is non-null.
     */
    override fun isBookmarked(): kotlin.Boolean {
        return super<Bookmarkable>.isBookmarked()
    }

    override fun hasPlayInteraction(): kotlin.Boolean {
        return super<Sponsorable>.hasPlayInteraction()
    }

    /**
     * @return current download progress range from 0..100. Null indicated **not available**.
     */
    fun getDownloadProgress(): kotlin.Int? {
        return user?.downloadProgress
    }

    /**
     * @return whether a download of this item was requested or
     * _null_, if user information not available at all.
     */
    fun isDownloadRequested(): kotlin.Boolean? {
        return user?.downloadRequested
    }

    /**
     * @return true if it is downloaded, false if not or not requested yet at all.
     */
    fun isFullyDownloaded(): kotlin.Boolean {
        // Only exactly 100 counts. Null progress gives false.
        return getDownloadProgress() == 100
    }
}
