/*
 * Shows the player header of a podcast detail screen: setPlayable fills the title, author,
 * category header, logo, favorite state and colors from a Podcast, and play requests go to a
 * sibling episode list inside the parent HostFragment. The view binding is created in
 * onCreateView, read by the accessors through binding!!, and cleared in onDestroyView, so those
 * accessors only work while the view exists. Playback state updates drive the play/pause button,
 * which is rebound to a media id on each play start and unbound before the view is torn down. Once
 * the view is created, the latest episode for the playable identifier is loaded and observed on
 * the view lifecycle.
 */
package unnamed

import android.os.Bundle
import android.support.v4.media.session.PlaybackStateCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.ViewCompat
import androidx.core.view.doOnPreDraw
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

import de.calteto.android.appbase.ui.views.buttons.FavoriteButton
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.Podcast
import de.calteto.android.base.models.getBestLogoUrl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PodcastDetailPlayerFragment : PlayableDetailFragment() {

    companion object

    /**
     * Non-null only between onCreateView and onDestroyView; any binding!! access outside that
     * window throws NullPointerException.
     */
    var binding: StationDetailPlayerBinding? = null

    /**
     * Its id is compared with the slug of the playing media id in onPlaybackStateUpdate to decide
     * whether the button mirrors the playback state.
     */
    var currentEpisode: Episode? = null
    var settings: DownloadController? = null

    private val viewModel: PodcastDetailViewModel by viewModels(factoryProducer = { viewModelFactory })

    override fun inject(component: AppComponent) {
        this.appSettings = component.appSettingsProvider.get()
        this.playerViewModel = component.playerViewModelProvider.get()
        this.mainViewModel = component.mainViewModelProvider.get()
        this.podcastRepository = component.podcastRepositoryProvider.get()
        settings = component.downloadControllerProvider.get()
    }

    override fun createPresenter(): PodcastDetailPlayerPresenter = PlayerFragmentPresenter(this, 7)

    /**
     * Plays through the sibling EpisodeListFragment rather than this fragment, so nothing happens
     * when the parent is not a HostFragment, no such list is attached, or the list is empty.
     */
    override fun onPlayRequest(result: MediaIdentifier?) {
        AppLog.tree.debug("onPlayRequest result: [%s]", result)

        val parent: Fragment? = parentFragment

        if (parent is HostFragment) {

            AppLog.tree.info("startEpisodeListPlay called")

            val parentsChildren: List<Fragment> = parent.childFragmentManager.fragments
            val foundTrackList = parentsChildren.filterIsInstance(EpisodeListFragment::class.java)

            if (foundTrackList.isNotEmpty()) {

                val fragment: EpisodeListFragment = foundTrackList[0]
                // The cast throws ClassCastException if the snapshot entries are not an ArrayList.
                val listItems = fragment.getEpisodeAdapter().currentSnapshot().entries as ArrayList<Episode>

                AppLog.tree.info("startListPlay called with listItems = %s", listItems)

                if (listItems.isNotEmpty()) {
                    // A null result means the first listed episode; otherwise the episode whose
                    // media id equals result, and no match ends the request.
                    val genericListItem: Episode? = if (result != null) {
                        listItems.firstOrNull { it.mediaIdentifier == result }
                    } else {
                        listItems[0]
                    }

                    if (genericListItem == null) {
                        return
                    }

                    // The pending selection is set before onPlayStart so the list already knows
                    // the chosen episode when playback starts.
                    fragment.getListPlayHelper().pendingSelection = LiveState(ResourceSuccess(genericListItem))

                    fragment.onPlayStart(genericListItem.mediaIdentifier)
                }
            }
        }
    }

    override fun onPlayStart(id: MediaIdentifier) {

        super.onPlayStart(id)

        // A check state of 0 makes the button show its non-paused look before it is rebound to the
        // new id.
        if (getPlayPauseButton().stateCheckBox.checkedState == 0) {
            getPlayPauseButton().showPausedState(false)
        }

        // update button state
        getPlayPauseButton().setUpPlayButton("PodcastDetailPlayer", id, this)

        AppLog.tree.info("onPlayStart set up play button to [%s]", id)
    }

    override fun getLayoutId(): Int {

        // Returns the title's height plus its top margin, or just the height when the layout
        // params carry no margins; a 48 px title with a 16 px margin gives 64.
        val titleView = binding!!.titleTextView

        var height = titleView.height

        val topMargin = (titleView.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0

        height += topMargin

        return height
    }

    /**
     * Fades the title and favorite button together, so a progress of 0.5 shows both at half
     * opacity.
     */
    override fun setProgress(progress: Float) {
        binding!!.titleTextView.alpha = progress
        (binding!!.favoriteButton).alpha = progress

    }

    override fun setPlayable(playable: Playable) {
        this.playable = playable

        AppLog.tree.info("updateContent with playable = %s", playable)

        // The share URL is set whenever a toolbar controller exists, even when no view is attached
        // yet.
        val controller = toolbarController
        if (controller != null) {
            val context = requireContext()
            val shareLink = podcastDeepLink(context, this.playable!!.id as String)
            (controller as DetailToolbarController).setShareUrl(shareLink)
        }

        if (view != null) {
            // The cast means a playable that is not a Podcast throws ClassCastException here.
            val item = this.playable as Podcast
            setTextOrHide(binding!!.titleTextView, item.name)
            val titleView = binding!!.titleTextView
            titleView.doOnPreDraw { setupTitleAlphaOverlay(titleView) }

            setTextOrHide(binding!!.authorTextView, item.author)

            // At most two category tags are taken first and those without a name are then dropped,
            // so the header can show zero, one or two tags.
            initModuleHeader(binding!!.moduleHeaderTextView, item.categoryTags.take(2).filter { it.name != null })

            val url = item.getBestLogoUrl()
            val iconSize = resources.getDimensionPixelSize(R.dimen.logo_size)
            val context = requireContext()
            Glide.with(context)
                    .load(url)
                    .circleCrop()
                    .placeholder(placeholderFor(ContentType.PODCAST))
                    .error(placeholderFor(ContentType.PODCAST))
                    .transition(DrawableTransitionOptions())
                    .override(iconSize, iconSize)
                    .into(binding!!.stationLogoIcon)

            // Favorite state is passed as 1 or 0.
            binding!!.favoriteButton.setChecked(if (item.isFavorite) 1 else 0, true)

            getPlayPauseButton().setUpPlayButton("PodcastDetailPlayer", null, this)

            binding!!.colorView.applyColors(item.strikingColors)
        }

        // Pushes the current playback state through onPlaybackStateUpdate so the freshly bound
        // button matches what is already playing.
        if (view != null) {
            val playbackState = requirePlayerViewModel().playbackState.value
            onPlaybackStateUpdate(playbackState)
        }
    }

    override fun getFavoriteButton(): FavoriteButton = binding!!.favoriteButton

    override fun getPlayPauseButton(): PlayPauseButton = binding!!.playPauseButton

    /**
     * Lifecycle, fragment manager and podcast are read before launching, so the coroutine on the
     * main dispatcher works with the values current at call time.
     */
    override fun updateHeader() {
        val podcast = playable as Podcast
        val fragmentManager = childFragmentManager
        val lifecycle = lifecycle
        CoroutineScope(Dispatchers.Main).launch {
            showPodcastInfo(lifecycle, fragmentManager, podcast)
        }
    }

    override fun setPlayPauseEnabled(enabled: Boolean) {
        getPlayPauseButton().updateBlockedState(enabled)
    }

    fun onPlaybackStateUpdate(playbackState: PlaybackStateCompat?) {
        val currentId = MediaIdentifierUtils.extractMediaId(playbackState)
        val episode = currentEpisode
        // True only when both ids exist and are equal; a missing media id or episode counts as
        // false.
        val isLatestEpisode =
                (if (currentId != null && episode != null) currentId.slug == episode.id else null) == true

        AppLog.tree.info("onPlaybackStateUpdate with: update = [%s], isLatestEpisode = [%s], id = [%s]",
                playbackState?.state,
                isLatestEpisode,
                currentId)

        // A null state is logged and then ignored, leaving the button unchanged.
        if (playbackState == null) {
            return
        }

        if (isLatestEpisode) {
            getPlayPauseButton().setUpPlayButton("PodcastDetailPlayer", currentId, this)
            getPlayPauseButton().updatePlaybackState(playbackState.state)
        } else {
            getPlayPauseButton().showBufferingState(true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = StationDetailPlayerBinding.inflate(inflater, container)
        return binding!!.root
    }

    /**
     * The button is unbound before the binding is cleared, because getPlayPauseButton reads
     * binding!! and would throw afterwards.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getPlayPauseButton().setUpPlayButton("PodcastDetailPlayer", null, null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootLayout = binding!!.rootConstraintLayout
        ViewCompat.setOnApplyWindowInsetsListener(
                rootLayout,
                InsetsSetSideListener(rootLayout, InitialPadding(), true, true) { insets -> onWindowInsetsApplied(insets) })

        binding!!.addButton.text = getString(R.string.cta_your_favorites)

        val model = viewModel
        val repository = model.episodeRepository
        val identifier = requirePlayableIdentifier(model.savedStateHandle)
        // The resource is started before its live data is observed; observing with
        // viewLifecycleOwner stops delivery once the view is destroyed.
        val resource = LatestEpisodeResource(repository, identifier, EpisodeQuery(EpisodeMapper(21), null, null), 0)
        resource.start()
        resource.liveData.observe(viewLifecycleOwner) { result -> onLatestEpisodeLoaded(result) }
    }

}
