/*
 * Shows a station card together with its rank, which is taken from the adapter position. The
 * colored card parent binds first. The two rank views are set through Butter Knife bindings, and
 * bindView fills in and reveals the rank.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import de.calteto.android.R;
import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;

import timber.log.Timber;

/**
 * Station card holder showing the picture together with its position.
 */


public class NumberedImageCardPlayableItemViewHolder extends ColoredCardPlayableItemViewHolder {

    public static final String TAG = NumberedImageCardPlayableItemViewHolder.class.getSimpleName();

    @BindView(R.id.textView_position)
    public TextView positionTextView;

    @BindView(R.id.rl_position_container)
    public FrameLayout positionContainer;


    public NumberedImageCardPlayableItemViewHolder(PlayableActionListener playActionListener, View itemView, OnItemClickListener onItemClickListener) {
        super(playActionListener, itemView, onItemClickListener);
    }

    @Override
    public void bindView(Item item, int position) {
        super.bindView(item, position);

        try {
            // Positions are zero-based, so position 0 shows "1" and position 4 shows "5". Any
            // failure is logged and leaves the card without a visible rank.
            positionTextView.setText((position + 1) + "");
            positionContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            Timber.tag(TAG).e(e, "Encountered exception");
        }
    }
}
