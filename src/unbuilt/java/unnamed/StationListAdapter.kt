/*
 * Binds Station items into recycled rows and builds their view holders from the station row
 * layout. onCreateViewHolder inflates the layout, looks up each required child view and wraps them
 * in a binding for StationViewHolder. onBindViewHolder fills those views for one station and
 * stores the station in the row's tag, which onItemClick reads back to open the player screen.
 * Both constructors pass straight to PlayableListAdapter, and the shorter one passes no player
 * state and no item callbacks.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import de.calteto.android.appbase.ui.views.buttons.FavoriteButton
import de.calteto.android.base.models.Station
import de.calteto.android.base.models.getBestLogoUrl

/**
 * Adapter for lists of [Station]
 *
 * For list items others than [Station] type the behaviour is undefined.
 *
 * This is a [PlayableListAdapter] subclass; the click behaviour is overridden here
 * and opens the player screen for the clicked Station.
 */
class StationListAdapter : PlayableListAdapter<Station, StationViewHolder> {

    constructor(
            hideActionButtons: Boolean,
            eh: Context2,
            jp: SearchResultListener?
    ) : super(hideActionButtons, null, null, null, eh, jp)

    constructor(
            hideActionButtons: Boolean,
            player: PlayerScreenState?,
            f: ItemActionCallback?,
            g: ItemActionCallback?,
            eh: Context2,
            jp: SearchResultListener?
    ) : super(hideActionButtons, player, f, g, eh, jp)

    override fun onBindViewHolder(holder: StationViewHolder, position: Int) {

        val favBtn = holder.favoriteButton

        // An empty list or a negative position leaves the row as it was; a null from itemAt does
        // the same.
        if (currentItems().isEmpty() || position < 0) {
            return
        }

        val station = itemAt(position) ?: return

        // A missing name is shown as an empty string.
        val nameStr = station.name ?: ""

        // Set name
        val nameText = holder.nameText
        // The text is set as a future built with the view's own text metrics params, and the view
        // applies it when it measures.
        nameText.setTextFuture(PrecomputedTextHelper.textFuture(
                nameStr,
                nameText.textMetricsParamsCompat))

        val metaText = holder.subtitleText
        metaText.setTextFuture(
                PrecomputedTextHelper.textFuture(GroupChecker.joinCountryAndGenres(station.country, station.genres), metaText.textMetricsParamsCompat)
        )

        val currentListenerText = holder.playableInfoText
        val currentListenerCountBadge = holder.listenerCountBadge
        val currentListenerInfo = station.user?.playableInfo
        // Rows are recycled, so both branches set the visibility of the text and the badge;
        // without the else branch, a row would keep the listener info of the station it showed
        // before.
        if (currentListenerInfo?.isNotEmpty() == true) {
            currentListenerText.setTextFuture(PrecomputedTextHelper.textFuture(
                    currentListenerInfo,
                    currentListenerText.textMetricsParamsCompat
            ))
            ViewUtils.setVisibility(currentListenerText, View.VISIBLE)
            ViewUtils.setVisibility(currentListenerCountBadge, View.VISIBLE)
            currentListenerCountBadge.setContent(CoreUtils.listenerBadgeContent)
        } else {
            ViewUtils.setVisibility(currentListenerText, View.GONE)
            ViewUtils.setVisibility(currentListenerCountBadge, View.GONE)
        }

        // Track this in tag
        holder.itemView.tag = station

        favBtn.setFavoriteState(if (station.isFavorite) 1 else 0, true)
        // The button carries the station ID in its tag, and its callback comes from the holder.
        favBtn.tag = station.id
        favBtn.trackingLabel = "StationList"
        favBtn.favoriteCallback = holder.favoriteCallback

        // Set logo
        val logoImage = holder.logoImage
        CallbackUtils.loadLogo(logoImage.context, station.getBestLogoUrl(), logoImage, PlayableType.STATION)

        val playerScreenVM = playerScreenState
        // A highlight is applied only when the player state enables it; otherwise any highlight is
        // cleared, which resets recycled rows.
        if (playerScreenVM?.highlightEnabled == true) {
            highlightItem(station, holder, playerScreenVM.playingId, listOf(favBtn))
        } else {
            clearHighlight(holder, listOf(favBtn))
        }

        updateActionButtons(holder.actionButtons, position)

    }

    /**
     * Opens the player screen for the clicked station.
     */
    override fun onItemClick(v: View) {

        // Depends on onBindViewHolder having stored the Station in the view's tag.
        val item = v.tag as Station

        val listener = searchResultListener
        listener?.notifyItemSelected(true)

        // Navigation starts from the listener's anchor view when one is given, otherwise from the
        // clicked row.
        val bottomSheet = listener?.navigationAnchor() ?: v
        NavigationHelper.navigate(
                bottomSheet,
                R.id.playerFragment,
                NavigationHelper.playerArguments(item.identifier, true, true),
                4
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationViewHolder {
        val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_row_station, parent, false)
        // Id of the child view reported when the layout lacks it
        var missingId = 2131362130
        run {
            val composeView = ViewBindings.findChildViewById<ComposeView>(view, 2131362130) ?: return@run
            missingId = 2131362332
            val firstText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362332) ?: return@run
            missingId = 2131362795
            val checkBox = ViewBindings.findChildViewById<CheckBox>(view, 2131362795) ?: return@run
            // The inflated root itself is cast to ConstraintLayout and becomes the binding's root.
            val root = view as ConstraintLayout
            missingId = 2131362797
            // This child must exist, but it is not passed to the binding.
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362797) ?: return@run
            missingId = 2131362798
            val firstImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362798) ?: return@run
            missingId = 2131362799
            val frameLayout = ViewBindings.findChildViewById<FrameLayout>(view, 2131362799) ?: return@run
            missingId = 2131362800
            val favoriteButton = ViewBindings.findChildViewById<FavoriteButton>(view, 2131362800) ?: return@run
            missingId = 2131362801
            val secondText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362801) ?: return@run
            missingId = 2131362802
            val secondImage = ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362802) ?: return@run
            missingId = 2131362803
            val thirdText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362803) ?: return@run
            missingId = 2131362804
            val fourthText = ViewBindings.findChildViewById<AppCompatTextView>(view, 2131362804) ?: return@run
            val binding = ItemRowStationBinding(root, composeView, firstText, checkBox, firstImage, frameLayout,
                    favoriteButton, secondText, secondImage, thirdText, fourthText)
            val callback = itemCallback
            // On success the method returns from inside run, so the throw is reached only through
            // a return@run.
            return StationViewHolder(binding, callback)
        }
        // Example: if the first two lookups succeed and the CheckBox lookup fails, missingId holds
        // the ID set just before that lookup, and its resource name appears in the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
