/*
 * RecyclerView adapter that binds each Playable at a position to a row showing its logo and name.
 * Each row is tagged with its item and sends clicks to one shared PlayableClickListener, built
 * from the constructor's event bus and current-playable data. Row views are inflated and checked
 * in onCreateViewHolder, then filled in onBindViewHolder. getPlayableAt and getGravity are open
 * hooks that subclasses can change, while the create and bind steps are final.
 */
package unnamed

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import de.calteto.android.base.models.Playable
import de.calteto.android.base.models.getBestLogoUrl

/**
 * Adapter that shows [Playable] items with their logo and name in a row and
 * hands clicks on an item to a [PlayableClickListener].
 *
 *
 *
 * You can inherit from this class and overwrite particular methods to
 * better customise the layout or behaviour.
 */
open class PlayableListAdapter(context: Context, eventBus: PlayableActions,
                               currentPlayableHashCode: Int,
                               isCurrentPlayableFavorite: Boolean) : xoa(ItemDiffCallback(2), 0) {
    val context: Context
    val playableListener: PlayableClickListener
    val itemSpacing: Int

    init {
        this.context = context
        this.playableListener = PlayableClickListener(eventBus, currentPlayableHashCode, isCurrentPlayableFavorite)
        // The spacing is the inter-item padding minus the large list spacing, in pixels, so it is
        // zero or negative whenever the large spacing is at least as big.
        itemSpacing = context.getResources().getDimensionPixelOffset(R.dimen.item_list_item_inter_item_padding) -
                context.getResources().getDimensionPixelOffset(R.dimen.list_spacing_large)
    }

    open fun getPlayableAt(position: Int): Playable? {
        // Any position holding something that is not a Playable yields null, and onBindViewHolder
        // then leaves that row unbound.
        val decoratedItem = a(position)
        return if (decoratedItem is Playable) decoratedItem else null
    }

    open fun getGravity(): Int {
        return Gravity.START
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PlayableViewHolder
        val itemView: View = viewHolder.itemView

        val playableTitle: TextView = viewHolder.title

        val playable = getPlayableAt(position) ?: return

        TextViewHelper.setText(playableTitle, playable.name)

        itemView.setTag(playable)
        itemView.setOnClickListener(playableListener)

        // pad the first and last item by the item spacing
        val leftPadding = if (position == 0) itemSpacing else 0
        // With a single item, position 0 is also the last one, so both sides get the spacing.
        val rightPadding = if (position == itemCount - 1) itemSpacing else 0
        viewHolder.wrapper.setPadding(leftPadding, 0, rightPadding, 0)

        LogoLoader.load(context, playable.getBestLogoUrl(), viewHolder.logo,
                playable.type)
        playableTitle.setGravity(getGravity())
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder? {
        val view = LayoutInflater.from(parent.getContext()).inflate(2131558444, parent, false)
        val layout = view as LinearLayout
        // missingId tracks which lookup is being tried, so the failure message names the first
        // required view that was not found.
        var missingId = 2131362607
        val logo = ii.o(view, 2131362607) as ImageView?
        if (logo != null) {
            missingId = 2131362608
            val title = ii.o(view, 2131362608) as AppCompatTextView?
            if (title != null) {
                return PlayableViewHolder(ListItemBinding(layout, layout, logo, title, 6))
            }
        }
        BindingErrors.fail("Missing required view with ID: " + view.getResources().getResourceName(missingId))
        return null
    }
}
