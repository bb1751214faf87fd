/*
 * Holds a card row with a tag label and its CardView, whose fields ButterKnife.bind fills in the
 * constructor. OnTagClickedListener lets a caller receive the index of a clicked tag.
 */
package de.calteto.android.recyclerview.holders;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;

public class CardItemViewHolder extends RecyclerView.ViewHolder
{
    public static final String TAG = CardItemViewHolder.class.getSimpleName();

    @BindView(R.id.tvTag)
    public TextView tvTag;
    @BindView(R.id.card)
    public CardView card;

    public View itemView;

    public CardItemViewHolder(View itemView)
    {
        super(itemView);
        this.itemView = itemView;

        ButterKnife.bind(this, itemView);
    }

    public interface OnTagClickedListener
    {
        void onTagClicked(int tagIndex);
    }
}
