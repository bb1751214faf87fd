/*
 * Adds a rank number to a blacklisted playable row. The parent binds the row first; then the
 * number views are made visible and show the rank stored in the item, not the adapter position.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.NumberedItem;

public class NumberedBlacklistedItemViewHolder extends BlackListedPlayableItemViewHolder {


    public TextView positionTextView;
    public FrameLayout positionContainer;

    public NumberedBlacklistedItemViewHolder(PlayableActionListener playActionListener, View itemView, OnItemClickListener onItemClickListener) {
        super(playActionListener, itemView, onItemClickListener);

        positionTextView = (TextView) itemView.findViewById(R.id.textView_position);
        positionContainer = (FrameLayout) itemView.findViewById(R.id.rl_position_container);
    }

    @Override
    public void bindView(Item playableItem, int position) {
        super.bindView(playableItem, position);

        positionTextView.setVisibility(View.VISIBLE);
        positionContainer.setVisibility(View.VISIBLE);
        // The item must be a NumberedItem or the cast throws. Appending "" turns the int into
        // text, so 3 becomes "3".
        positionTextView.setText(((NumberedItem)playableItem).getPosition() + "");
    }

}
