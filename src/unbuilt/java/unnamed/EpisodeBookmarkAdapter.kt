/*
 * Shows bookmarked podcast episodes in a RecyclerView list, with a logo, title, date and duration
 * line, a download button, a bookmark checkbox, a play/pause button and playback progress for each
 * row. onCreateViewHolder inflates and checks the row layout into an ItemBinding, and bindBaseItem
 * fills every view from the Episode at that position. Partial rebinds with a DownloadPayload or
 * ProgressPayload refresh only the download button or the progress text. The play button state
 * comes from the player and media view models. Finished state and download progress are kept per
 * episode id in two maps that outlive single binds.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.google.android.material.checkbox.MaterialCheckBox

import de.calteto.android.appbase.ui.fragment.EpisodeBookmarkFullListFragment
import de.calteto.android.appbase.ui.views.buttons.DownloadButton
import de.calteto.android.appbase.ui.views.play.PlayPauseButton
import de.calteto.android.base.consts.MediaIdentifier
import de.calteto.android.base.models.Episode
import de.calteto.android.base.models.getBestLogoUrl

import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The entries and fragment arguments go to the base class together with ItemDiffCallback(0), and
 * the init block stores the other constructor arguments in the private fields.
 */
class EpisodeBookmarkAdapter(activity: androidx.fragment.app.z, showFileSize: Boolean, listState: ListState2?, playerState: EpisodeActionsViewModel?, mediaViewModel: PlayerState2, playerViewModel: PlayerViewModel, actionHandler: ActionMenuPresenterCallbacks, playbackHelper: PlayCallback?, clickListener: ItemClickListener, entries: EpisodeAdapter, fragment: EpisodeBookmarkFullListFragment) : BaseFavoriteableListFragment<Episode>(entries, fragment, ItemDiffCallback(0)) {
    /**
     * Holds a download progress value per episode id. bindBaseItem only rewrites entries that are
     * already present, so the map never grows through binding alone.
     */
    private val downloadProgressCache: HashMap<String, Int> = HashMap()
    /**
     * Set to true for an episode id once updateProgress decides the episode is finished. Nothing
     * in this class removes an entry, so a finished episode keeps its finished text on later
     * binds.
     */
    private val finishedFlags: HashMap<String, Boolean?> = HashMap()
    private val activity: androidx.fragment.app.z
    private val clickListener: ItemClickListener
    private val listState: ListState2?
    private val playbackHelper: PlayCallback?
    private val playerState: EpisodeActionsViewModel?
    private val actionHandler: ActionMenuPresenterCallbacks
    private val mediaViewModel: PlayerState2
    private val playerViewModel: PlayerViewModel
    private val showFileSize: Boolean
    /**
     * Reads the Episode from the view tag that bindBaseItem stored, so this only works on a row
     * view that has been bound. The details screen is opened from a coroutine on the main
     * dispatcher.
     */
    override fun onFavoriteSelected(view: View) {
        val episode = view.tag as Episode
        actionHandler.setActive(false)
        CoroutineScope(Dispatchers.Main).launch {
            UiUtils.showEpisodeDetails(activity, episode, false, true)
        }
    }

    /**
     * Binds the episode at the given position to the holder's views, including the download,
     * bookmark and play button states.
     */
	private fun bindBaseItem(holder: ItemViewHolder, position: Int) {
        // Performs a full bind of the row. A null item leaves the row views as they were.
        val view = holder.itemView
        val b = holder.binding
        val episode = getItem(position)
        if (episode != null) {
            Logger2.debug("setupBaseItem: setting episode [%s]", episode.id)

            // Views
            val episodeTitle = b.title
            val progressBar = b.progressBar
            val episodeBookmarkSwitch = b.checkBox
            val downloadButton = b.downloadButton
            val container = b.clickTarget
            val logo = b.imageView

            // Texts
            ViewUtils.setText(episodeTitle, episode.name)
            // onFavoriteSelected reads this tag back when the row is clicked, so it has to be set
            // before any listener can fire.
            view.tag = episode

            // Logo
            val context = logo.context
            val url = episode.getBestLogoUrl()
            val request = Glide.with(context)
                .load(url)
                .centerCrop()
                .placeholder(ImageHelper.placeholderFor(PlayableType.PODCAST))
                .error(ImageHelper.placeholderFor(PlayableType.PODCAST))
                .transition(o34())
            // The RoundedCorners transform is built once from the first context that reaches this
            // point, and every later row reuses it through ImageHelper.
            if (ImageHelper.roundedCorners == null) {
                ImageHelper.roundedCorners =
                    RoundedCorners(context.resources.getDimensionPixelSize(2131165355))
            }
            request.transform(ImageHelper.roundedCorners!!)
                .set(a34.b, true)
                .into(logo)

            // Download button
            val progress: Int
            // For an id already in the cache, the stored value is refreshed from the user download
            // progress, with a missing value counted as 0. Any other id has its download button
            // drawn directly from the episode.
            if (downloadProgressCache.containsKey(episode.id)) {
                progress = if (episode.user != null && episode.user!!.downloadProgress != null)
                            episode.user!!.downloadProgress!! else 0
                downloadProgressCache.put(episode.id, progress)
            } else {
                updateDownloadButton(episode, holder)

            }

            // Primary click listener
            val listener = View.OnClickListener { onFavoriteSelected(view) }
            container.setOnClickListener(listener)

            // Setup the downloadButton
            val downloadListener = {
                clickListener.onClick(
                    episode,
                    holder
                )
            }

            downloadButton.sourceTag = "EpisodeList"
            downloadButton.callback = downloadListener

            // Checkbox functionality
            episodeBookmarkSwitch.isChecked = episode.isBookmarked

            // The adapter itself goes to onCheck along with the holder and episode, which lets the
            // listener act back on this list.
            val checkboxListener = View.OnClickListener { v: View? ->
                clickListener.onCheck(holder, episode, this)
            }

            episodeBookmarkSwitch.setOnClickListener(checkboxListener)

            // Bottom Text
            val dateText = DateFormatter.format(
                view.context,
                episode.core.publishDate
            )
            val duration = episode.core.duration
            // A missing duration produces an empty duration part, while the date part stays in the
            // info line.
            val durationText = if (duration != null) DurationFormatter.format(duration.toInt()) else ""
            val infoText: String?

            if (this.showFileSize) {
                // When file size display is on, a missing external size becomes an empty string,
                // so the three-argument format still gets all of its arguments.
                val fileSize: Any = episode.external?.size ?: ""
                infoText = view.resources.getString(
                    2132017428,
                    dateText,
                    durationText,
                    fileSize
                )
            } else {
                infoText = view.resources.getString(2132017427, dateText, durationText)
            }

            ViewUtils.setText(b.duration, infoText)

            // The media id of this item
            val mediaId = MediaIdentifier(episode.id, MediaType.EPISODE)

            // Play button state
            val button = b.playButton
            val bookmarkLabel = b.bookmarkLabel.view as AppCompatTextView
            button.setUpPlayButton("EpisodeList", mediaId, playbackHelper)

            val playerState = playerViewModel.repository.basePlayerState.value

            // The button is blocked while the base player state is STARTED or STARTING. Any other
            // state, including null, leaves it unblocked.
            val isConnectingOrConnected =
                playerState == PlayerState.STARTED || playerState == PlayerState.STARTING

            button.updateBlockedState(isConnectingOrConnected)

            val currentPlayerState = mediaViewModel.playbackState.value
            // The media id of the current queue item is rebuilt from its description. It is null
            // when there is no current item or no description.
            val currentItemMediaId = (mediaViewModel.connection as PlayerRepository)
                .currentQueueItem?.description
                ?.let {description ->
                    MediaIdentifierUtils.fromDescription(
                        description
                    )
                }

            // The real playback state is shown only when a playback state exists and the current
            // item matches this row's media id. Every other row is shown as paused.
            if (currentPlayerState != null && currentItemMediaId != null && currentItemMediaId == mediaId) {
                Logger2.debug(
                    "setupPlayState setting {%s} to {%s}",
                    mediaId.slug,
                    PlaybackStateNames.nameOf(currentPlayerState.state)
                )
                button.updatePlaybackState(currentPlayerState.state)
            } else {
                Logger2.debug("setupPlayState setting {%s} to STATE_PAUSED", mediaId.slug)
                button.showPausedState(true)
            }

            // Bookmark label behavior
            if (episode.isNewForUser == true) {
                val newText = view.context.resources.getString(2132017580)
                // A changed label text invalidates the measured label width
                if (StringHelper.cachedLabel != newText) {
                    StringHelper.labelWidth = 0
                    StringHelper.cachedLabel = newText
                }

                ViewUtils.setText(bookmarkLabel, newText)
                ViewUtils.setVisibility(bookmarkLabel, View.VISIBLE)

                // Indent the title by the label width once known, otherwise measure after layout
                val labelWidth = StringHelper.labelWidth
                if (labelWidth > 0) {
                    StringHelper.indentTitle(StringHelper.labelSpacing, labelWidth, b.title)
                }
				else {
                    val vto = bookmarkLabel.viewTreeObserver
                    vto.addOnGlobalLayoutListener(holder.clickListener)
                }
            } else {
                ViewUtils.setVisibility(bookmarkLabel, View.GONE)
            }

            // Adapt Buttons

            if (listState != null && listState.isSelecting) {
                updateBookmarks(
                    episode, holder, listState.selectedItems.value, listOf(
                        button,
                        episodeBookmarkSwitch,
                        downloadButton,
                        container,
                        progressBar
                    )
                )
            } else {
                updateSelection(
                    holder, listOf(
                        button,
                        episodeBookmarkSwitch,
                        downloadButton,
                        container,
                        progressBar
                    )
                )
                updateProgress(episode, holder)
            }

            // This check runs after updateProgress, so an episode with no recent entry or with
            // playback not yet started always ends up with a hidden progress bar.
            if (episode.recent == null || !episode.recent!!.playbackStarted()) {
                ViewUtils.setVisibility(progressBar, View.GONE)
            }
        }
    }

	/**
	 * The text is changed only when CoroutineUtils.updateProgressBar returns true, and only if
	 * both the duration (in seconds) and the playback progress are known. The result replaces the
	 * date and duration line that bindBaseItem set.
	 */
	private fun updateProgress(episode: Episode, holder: ItemViewHolder) {
        Logger2.debug("updateProgress episode: [%s]", episode)
        if (CoroutineUtils.updateProgressBar(holder.binding.progressBar, episode)) {
            val context = holder.itemView.context
            val publicationDate = DateFormatter.format(
                context,
                episode.core.publishDate
            )

            val duration = episode.duration
            val progress = episode.playbackProgress

            if (duration != null && progress != null) {
                val text: String?

                if (progress.inWholeMilliseconds >= TimeUnit.SECONDS.toMillis(
                        duration.toLong()
                    )
                ) {
                    text =
                        context.resources.getString(2132017385, publicationDate)
                    finishedFlags[episode.id] = true

                } else {
                    val progressInMillis = progress.inWholeMilliseconds
                    val durationInMillis = TimeUnit.SECONDS.toMillis(duration.toLong())
                    val speed = episode.speed
                    Logger2.verbose(
                        "getTimeLeftAsString left: duration = %s, progress = %s, speed = %s",
                        durationInMillis,
                        progressInMillis,
                        speed
                    )

                    // The gap in milliseconds is divided by the speed and clamped at zero. For
                    // example, 600000 ms duration, 599500 ms progress and speed 1.0 give 500,
                    // which is below 1000, so the row shows the finished text.
                    val timeLeftSeconds = Math.max(
                        0.0, ((durationInMillis - progressInMillis)
                                / speed).toDouble()
                    ).toLong()


                    if (timeLeftSeconds < 1000) {
                        text =
                            context.resources.getString(2132017385, publicationDate)
                        finishedFlags[episode.id] = true

                    } else if ((java.lang.Boolean.TRUE == finishedFlags[episode.id])) {
                        text =
                            context.resources.getString(2132017385, publicationDate)
                    } else {
                        val timeLeftString = DateFormatter.formatTimeLeft(
                            episode.speed,
                            durationInMillis,
                            progressInMillis
                        )

                        text = context.resources.getString(
                            2132017386, publicationDate, timeLeftString
                        )
                    }
                }

                val durationTextView = holder.binding.duration
                // The chosen text is precomputed with the duration view's own text metrics and
                // then set as a text future.
                durationTextView.setTextFuture(
                    TextFutures.precompute(text, durationTextView.textMetricsParamsCompat)
                )
            }
        }
    }

    /**
     * Only the first payload is looked at. A DownloadPayload or ProgressPayload triggers a narrow
     * update of one part of the row, and any other payload, or none, triggers a full bindBaseItem.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        val viewHolder = holder as ItemViewHolder
        val payload = payloads.firstOrNull()

        if (payload is DownloadPayload) {
            val episode = getItem(position)
            if (episode != null) {
                updateDownloadButton(episode, viewHolder)
            }
        } else if (payload is ProgressPayload) {
            val episode = getItem(position)
            if (episode != null) {
                updateProgress(episode, viewHolder)
            }
        } else {
            bindBaseItem(viewHolder, position)
        }
    }
	
    /**
     * Child views are looked up one after another, and missingId is set before each lookup so that
     * a failure names the first id that was not found. Two of the lookups, and the last one, only
     * check that the view exists and pass nothing to the binding.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(2131558518, parent, false)
        // Look up every required child view; the id of the first missing one is reported
        var missingId = 2131362120
        val frame = ViewBindings.findChildViewById<FrameLayout>(view, 2131362120)
        if (frame != null) {
            missingId = 2131362121
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, 2131362121)
            if (checkBox != null) {
                val root = view as ConstraintLayout
                missingId = 2131362123
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362123) != null) {
                    missingId = 2131362124
                    val imageView = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362124)
                    if (imageView != null) {
                        missingId = 2131362125
                        val durationView = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362125)
                        if (durationView != null) {
                            missingId = 2131362126
                            val logo = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362126)
                            if (logo != null) {
                                missingId = 2131362127
                                val title = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362127)
                                if (title != null) {
                                    missingId = 2131362128
                                    val playButton = ViewBindings.findChildViewById<PlayPauseButton>(view, 2131362128)
                                    if (playButton != null) {
                                        missingId = 2131362129
                                        val progressBar = ViewBindings.findChildViewById<ProgressBar>(view, 2131362129)
                                        if (progressBar != null) {
                                            missingId = 2131362265
                                            val labelView = ViewBindings.findChildViewById<View>(view, 2131362265)
                                            if (labelView != null) {
                                                val label = labelView as AppCompatTextView
                                                // The label is wrapped together with the value 17.
                                                // bindBaseItem later reads the text view back
                                                // through the wrapper's view property.
                                                val bookmarkLabel = ViewWrapper(label, 17)
                                                missingId = 2131362335
                                                val bookmarkCheckBox = ViewBindings.findChildViewById<MaterialCheckBox>(view, 2131362335)
                                                if (bookmarkCheckBox != null) {
                                                    missingId = 2131362336
                                                    val downloadButton = ViewBindings.findChildViewById<DownloadButton>(view, 2131362336)
                                                    if (downloadButton != null) {
                                                        missingId = 2131362337
                                                        val clickTarget = ViewBindings.findChildViewById<ImageView>(view, 2131362337)
                                                        if (clickTarget != null) {
                                                            missingId = 2131362338
                                                            if (ViewBindings.findChildViewById<RelativeLayout>(view, 2131362338) != null) {
                                                                missingId = 2131362332
                                                                if (ViewBindings.findChildViewById<TextView>(view, 2131362332) != null) {
                                                                    val binding = ItemBinding(
                                                                        root, frame, checkBox, imageView, durationView,
                                                                        logo, title, playButton, progressBar, bookmarkLabel,
                                                                        bookmarkCheckBox, downloadButton, clickTarget
                                                                    )
                                                                    return ItemViewHolder(binding)
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reports the resource name of the first missing view through ErrorHelper. The null return
        // is reached only if that call returns normally.
        ErrorHelper.throwNullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
        return null
    }

    /**
     * A bind without payloads always performs the full row bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindBaseItem(holder as ItemViewHolder, position)
    }

    companion object {
        @JvmStatic
        fun updateDownloadButton(episode: Episode, holder: ItemViewHolder) {
            Logger2.debug("updateDownloadButton with %s", episode.user)

            if (episode.user != null && episode.user!!.downloadRequested == true &&
                true == episode.user!!.downloadVisible &&
                (if (episode.user!!.downloadProgress == null) 0 else episode.user!!.downloadProgress)!! < 100
            ) {
                val nonNullProgress = if (episode.user!!.downloadProgress != null) episode.user!!.downloadProgress!! else 0
                holder.binding.downloadButton.showStateByProgress(nonNullProgress)
            } else if (episode.user != null &&
                episode.user!!.downloadRequested == true &&
                true == episode.user!!.downloadVisible
            ) {
                holder.binding.downloadButton.showState(1, true)
            } else {
                holder.binding.downloadButton.showState(0, true)
            }
        }
    }

    /**
     * Copies the constructor arguments into their fields. The unused entries and fragment
     * arguments are not stored here because the base class receives them.
     */
    init {
        this.activity = activity
        this.showFileSize = showFileSize
        this.listState = listState
        this.playerState = playerState
        this.mediaViewModel = mediaViewModel
        this.playerViewModel = playerViewModel
        this.actionHandler = actionHandler
        this.playbackHelper = playbackHelper
        this.clickListener = clickListener
    }
}
