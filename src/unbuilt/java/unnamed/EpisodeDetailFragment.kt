/*
 * Shows an episode as a bottom sheet with a play/pause button, an optional HTML description and
 * four actions: download, share, bookmark and go to podcast. Dependencies come from the
 * AppComponent in injectDependencies, and the host activity supplies callbacks in onAttach.
 * onViewCreated starts loading the episode, then observes playback state and collects player
 * metadata. The web URI handed to the screen callback is set in onResume and cleared in
 * onDestroyView, so it follows this fragment's visible view.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.viewModels
import de.calteto.android.appbase.ui.views.sheets.IconBottomSheetListItem
import de.calteto.android.tracking.trackables.Screen
import kotlinx.coroutines.launch

internal class EpisodeDetailFragment : BaseBottomSheetFragment()
{
	private var hostCallback: HostCallback? = null
	private var sheetListener: SheetActionListener? = null
	private var screenCallback: ScreenCallback? = null

	private lateinit var playerViewModel: PlayerViewModel
	private lateinit var downloadController: DownloadController
	private lateinit var episodeViewModelFactory: EpisodeViewModelFactory
	private lateinit var userController: UserController

	private val playableActionsViewModel: PlayableActionsViewModel by viewModels { defaultViewModelProviderFactory }
	/**
	 * Created lazily with episodeViewModelFactory, so reading it before injectDependencies has set
	 * the lateinit factory throws.
	 */
	private val episodeStateViewModel: EpisodeStateViewModel by viewModels { episodeViewModelFactory }
	/**
	 * Defaults to true, so ads stay allowed unless the argument is false, which calls suppressAds
	 * in onViewCreated.
	 */
	private val isAdAllowed: Boolean by booleanArgument("BUNDLE_KEY_IS_AD_ALLOWED", true)

	/**
	 * When true, onViewCreated starts the stream after a delay unless this episode is already the
	 * active queue item.
	 */
	private val autostart: Boolean by booleanArgument("BUNDLE_KEY_AUTOSTART", false)

	private val playPauseListener = PlayPauseListener(this)

	override fun injectDependencies(component: AppComponent)
	{
		episodeViewModel = component.episodeDetailViewModelProvider.get()
		// Resolved through the provider, the instance is not kept
		component.mainViewModelProvider.get()
		playerViewModel = component.playerViewModelProvider.get()
		downloadController = component.downloadControllerProvider.get()
		episodeViewModelFactory = component.episodeViewModelFactoryProvider.get()
		userController = component.userControllerProvider.get()
	}

	/**
	 * Each item's click lambda calls the matching action method, and the titles come from string
	 * resources.
	 */
	override fun getBottomSheetItems(): List<BottomSheetListItem>
	{
		val downloadTitle = getString(R.string.menu_download)
		val downloadItem = IconBottomSheetListItem(SheetItemType.DOWNLOAD, downloadTitle,
				R.drawable.ic_file_download_grey_24dp) { removeOrDownload() }

		val shareTitle = getString(R.string.menu_share)
		val shareItem = IconBottomSheetListItem(SheetItemType.SHARE, shareTitle,
				R.drawable.ic_share_grey_24dp) { shareEpisode() }

		val bookmarkTitle = getString(R.string.menu_bookmark)
		val bookmarkItem = IconBottomSheetListItem(SheetItemType.BOOKMARK, bookmarkTitle,
				R.drawable.ic_bookmark_grey_24dp) { bookmarkEpisode() }

		val goToPodcastTitle = getString(R.string.menu_goto_podcast)
		val goToPodcastItem = IconBottomSheetListItem(SheetItemType.GO_TO_PODCAST, goToPodcastTitle,
				R.drawable.ic_radio_grey_24dp) { openPodcast() }

		return listOf(
				downloadItem,
				shareItem,
				bookmarkItem,
				goToPodcastItem)
	}

	override fun getPlayableType(): PlayableType
	{
		return PlayableType.PODCAST
	}

	override fun openDetailScreen()
	{
		UserSessionManager.trackScreen(context, Screen.EPISODE_DETAIL)
	}

	override fun onAttach(context: Context)
	{
		super.onAttach(context)
		// The hard casts throw ClassCastException for a host that lacks HostCallback or
		// SheetActionListener, while ScreenCallback stays optional through as?.
		hostCallback = context as HostCallback
		screenCallback = context as? ScreenCallback
		sheetListener = context as SheetActionListener
	}

	override fun onDestroyView()
	{
		// Clears the URI set in onResume so the host no longer points at this episode once the
		// view is gone.
		screenCallback?.currentWebUri = null
		super.onDestroyView()
	}

	override fun onResume()
	{
		super.onResume()
		screenCallback?.run {
			setWebUri(PlayableUtils.buildWebUri(requireContext(),
					episode.id,
					episode.parentId))
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)

		val episodeId = episode.id
		val episodeUseCase = episodeViewModel.episodeUseCase
		// Launched in the use case's own scope rather than a view lifecycle scope.
		episodeUseCase.scope.launch { episodeUseCase.loadEpisode(episodeId) }

		if (!isAdAllowed) userController.suppressAds()

		binding!!.playPauseButton.let {
			ViewUtils.setVisibility(it, View.VISIBLE)
			it.setUpPlayButton("PlayPauseButton",
					episode.mediaIdentifier,
					playPauseListener)
		}

		val episodeDescription = episode.description
		// Null, empty or whitespace-only descriptions add no description section.
		if (!episodeDescription.isNullOrBlank())
		{
			val descriptionBinding = BottomSheetPodcastEpisodeDescriptionBinding.inflate(layoutInflater)
			val headlineTextView = descriptionBinding.episodeDescriptionHeadline
			val descriptionTextView = descriptionBinding.episodeDescription

			headlineTextView.text = getString(R.string.episode_description_headline)
			// LinkMovementMethod makes links in the parsed HTML tappable, and compact mode
			// separates block elements with single line breaks.
			descriptionTextView.movementMethod = LinkMovementMethod.getInstance()
			val description: Spanned = Html.fromHtml(episodeDescription, Html.FROM_HTML_MODE_COMPACT)
			descriptionTextView.text = description

			binding!!.container.addView(descriptionBinding.root)
		}

		// Bound to viewLifecycleOwner so updates stop when the view is destroyed.
		playerViewModel.playbackState().observe(viewLifecycleOwner) {
			onPlayerStateUpdate(it)
		}

		collectIn(playerViewModel.metaDataUpdateListener.metadata) {
			onMetadataUpdate(it)
		}

		if (autostart)
		{
			// For example, if media is active and the queue item's identifier equals this
			// episode's, the method returns and playback isn't restarted. A different identifier,
			// or no active media, falls through to the delayed start.
			if (MediaControllerUtils.isActivityMediaActive(activity))
			{
				val queueItem = playerViewModel.getQueueItem()
				if (MediaItemUtils.getMediaIdentifier(queueItem?.description) == episode.mediaIdentifier)
				{
					return
				}
			}

			// Posts to the root view's queue, so onStreamStart runs on the main thread 1000 ms
			// later.
			requireView().postDelayed({ onStreamStart() }, 1000)
		}
	}
}
