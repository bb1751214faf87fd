/*
 * Fills a station detail player screen from a Station and keeps its play/pause button, favorite
 * button, tags, title and header menu in step with playback. setPlayable is the central entry
 * point: it stores the playable and updates the host's web URI. Once a view exists, it also binds
 * the logo, name, tags, colors and current playback state. The binding lives from onCreateView to
 * onDestroyView, and any binding!! access outside that window throws. The player model's pending
 * items and name feed onPlayStart, which turns them into a timer dialog once and then clears them.
 */
package unnamed

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.doOnPreDraw

import de.calteto.android.appbase.ui.views.buttons.FavoriteButton
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.Tag
import de.calteto.android.base.models.getBestLogoUrl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class StationPlayerFragment : PlayableDetailFragment() {
    private var binding: StationDetailPlayerBinding? = null

    /**
     * Sums the shading layout's height and, when its layout params carry margins, its top margin;
     * for example, a height of 120 px with a 16 px top margin gives 136.
     */
    override fun getLayoutId(): Int {
        val layoutParams = binding!!.shadingLayout.layoutParams
        var margin = 0
        if (layoutParams is ViewGroup.MarginLayoutParams) {
            margin = layoutParams.topMargin
        }
        return binding!!.shadingLayout.height + margin
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StationDetailPlayerBinding.inflate(inflater, container)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val contentLayout = binding!!.contentLayout
        val insetsListener = SystemBarInsetsListener(contentLayout, InsetsPadding(), true, false, null)
        y0b.c(contentLayout, insetsListener)
    }

    override fun onDestroyView() {
        // Drop any pending playback request together with the view
        val model = playerModel
        model.pendingItems = null
        model.pendingName = null
        super.onDestroyView()
        // From here on binding!! throws, so later callbacks must check view first, as setPlayable
        // and setPlayButtonState do.
        binding = null
    }

    override fun createPlayerCallbackA(): () -> Unit = { updateHeader() }

    /**
     * Reads the latest playback state value, which may be null, in which case updatePlaybackState
     * does nothing.
     */
    override fun createPlayerCallbackB(): () -> Unit = { updatePlaybackState(playerModel.playbackState.value) }

    override fun setProgress(progress: Float) {
        binding!!.shadingLayout.alpha = progress
        binding!!.shadingFavoriteButton.alpha = progress
    }

    override fun setPlayable(playable: Playable) {
        this.playable = playable

        // The web URI is updated even before a view exists; the host must be a WebUriHolder or the
        // cast throws ClassCastException.
        if (context != null) {
            screenHost?.let {
                val resources = requireContext().resources
                val uri = WebLinks.buildStationUrl(resources, this.playable!!.id)
                (it as WebUriHolder).setWebUri(uri)
            }
        }

        if (view == null) {
            return
        }

        // Only Station playables are supported past this point; any other Playable throws
        // ClassCastException.
        val station = this.playable!! as Station

        val logoUrl = station.getBestLogoUrl()
        val logoSize = resources.getDimensionPixelSize(R.dimen.player_header_logo_height)
        val context = requireContext()
        val requestManager = com.bumptech.glide.a.b(context).c(context)
        // Feeds the best logo URL, the station placeholder resource and a square size of
        // player_header_logo_height into a request chain that ends on binding.logo.
        ck8(requestManager.a, requestManager, Drawable::class.java, requestManager.b)
                .F(logoUrl)
                .t(i31())
                .l(PlaceholderHelper.getPlaceholderRes(PlayableType.STATION))
                .f(PlaceholderHelper.getPlaceholderRes(PlayableType.STATION))
                .E(o34())
                .k(logoSize, logoSize)
                .D(binding!!.logo)

        UiUtils.setTextSafe(this, binding!!.shadingLayout, station.name)

        val nameView = binding!!.shadingLayout
        // Selection is set only just before the next draw, after the name text has been applied.
        nameView.doOnPreDraw { nameView.isSelected = true }

        binding!!.shadingFavoriteButton.setFavoriteState(if (station.isFavorite) 1 else 0, true)
        getPlayPauseButton().bind("StationDetailPlayer", station.mediaIdentifier, this)

        val topicTags = station.topicTags
        val genreTags = station.genreTags

        // At most four tags, taking from both topics and genres where both exist
        val filteredLessGenres: List<Tag> = if (topicTags.isEmpty() && genreTags.isEmpty()) {
            emptyList()
        } else if (topicTags.isEmpty()) {
            genreTags.take(4)
        } else if (genreTags.isEmpty()) {
            topicTags.take(4)
        } else {
            val sizeTopics = topicTags.size
            val sizeGenres = genreTags.size
            // Example: three topics and five genres give the first two of each.
            if (sizeTopics >= 2 && sizeGenres >= 2) {
                topicTags.take(2) + genreTags.take(2)
            } else if (sizeTopics <= 2) {
                // Reached with one topic and any number of genres, or with two topics and one
                // genre; one topic and five genres give that topic plus the first three genres.
                topicTags + genreTags.take(4 - sizeTopics)
            } else {
                // Reached with three or more topics and exactly one genre; five topics give the
                // first three plus that genre.
                topicTags.take(4 - sizeGenres) + genreTags.take(sizeGenres)
            }
        }
        // Tags without a name are dropped after selection, so fewer than four can remain even when
        // more exist.
        val filteredTopics = filteredLessGenres.filter { it.name != null }

        setupTags(binding!!.tags, filteredTopics)

        val state = playerModel.playbackState.value
        if (state != null) {
            updatePlaybackState(state)
        }

        binding!!.toolbarLayout.applyColors(station.strikingColors)

        // An existing toolbar title is kept; only a blank one is replaced, with a fallback string
        // when the station has no name.
        if (binding!!.toolbarTitle.text.isBlank()) {
            updateTitle(station.name ?: getString(R.string.station_name_fallback))
        }
    }

    override fun getFavoriteButton(): FavoriteButton {
        return binding!!.shadingFavoriteButton
    }

    override fun getPlayPauseButton(): PlayPauseButton {
        return binding!!.shadingPlayPauseButton
    }

    override fun onPlayStart(mediaId: MediaIdentifier) {
        super.onPlayStart(mediaId)
        p8a.a.k("onPlayStart called with: identifier = [%s]", mediaId)

        if (playerModel.pendingItems != null && playerModel.pendingName != null) {
            DialogHelper.showTimerDialog(
                    activity,
                    playerModel.pendingItems,
                    MediaIdentifier(playable!!.id, MediaType.STATION),
                    playerModel.pendingName!!,
                    isPlaybackActive,
                    this,
                    playerHost!!)

            // Immediately reset the pending operation
            val model = playerModel
            model.pendingItems = null
            model.pendingName = null
        } else {
            var stationName = playable!!.name
            val fragmentActivity = requireActivity()
            if (stationName.isNullOrBlank()) {
                stationName = getString(R.string.default_station_name)
            }

            // When the programme selection dialog call returns false, the plain record dialog is
            // shown instead.
            if (!RecordDialogHelper.showProgrammeToRecordSelectionDialog(fragmentActivity, stationName,
                    playable!!, isPlaybackActive, playerHost!!)) {
                showRecordDialog()
            }
        }
    }

    override fun updateHeader() {
        if (playable != null) {
            val station = playable as Station
            val fragmentManager = childFragmentManager
            val fragmentLifecycle = lifecycle

            // The fragment manager and lifecycle are captured on the calling thread before the
            // coroutine starts on the main dispatcher.
            CoroutineScope(Dispatchers.Main).launch {
                StationMenuHelper.showMenu(fragmentLifecycle, fragmentManager, station)
            }
        }
    }

    override fun setPlayButtonState(isBeingPrepared: Boolean) {
        if (view != null) {
            getPlayPauseButton().setBuffering(isBeingPrepared)
        }
    }

    fun updatePlaybackState(state: PlaybackStateCompat?) {
        if (state == null) {
            // No valid playback state
            return
        }

        val identifier = state.getMediaIdentifier()
        // The button shows the state's own code only when the state's media identifier matches
        // this station's.
        if (playable != null && (playable as Station).mediaIdentifier == identifier) {
            val playbackState = state.state
            getPlayPauseButton().setPlaybackState(playbackState)
        } else {
            // The currently playing item is not from this station
            getPlayPauseButton().showIdle(true)
        }
    }

    fun updateTitle(mediaTitle: String) {
        val title: String?
        if (mediaTitle.isBlank()) {
            // A blank title falls back to the station name, which may be null; this path requires
            // playable to be set.
            val station = playable!! as Station
            title = station.name
        } else {
            title = Objects2.toDisplayText(mediaTitle)
        }
        UiUtils.setTextSafe(this, binding!!.toolbarTitle, title)
    }

    companion object
}
