/*
 * Shows a message row used when a list has nothing to show. bindView copies the item's text. For
 * transparent items it also clears the background and zeroes the side margins while keeping the
 * top and bottom margins. onClick reports the bound item to the click listener.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.NoElementsItem;

public class NoElementsItemViewHolder extends BaseViewHolder implements View.OnClickListener {

    public View                 itemView;
    public TextView             messageTextView;
    public NoElementsItem       item;
    public OnItemClickListener  mOnItemClickListener;
    public LinearLayout         mContainer;

    public NoElementsItemViewHolder(View itemView, OnItemClickListener onItemClickListener) {
        super(itemView);

        this.itemView = itemView;
        messageTextView = (TextView) itemView.findViewById(R.id.textView_emptyMessage);
        mContainer = (LinearLayout) itemView.findViewById(R.id.container);
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void disconnect() {
        // Do nothing
    }

    @Override
    public void bindView(Item item, int position) {
        this.item = (NoElementsItem) item;
        messageTextView.setText(this.item.getMessage());
        if (this.item.isTransparent()) {
            mContainer.setBackgroundColor(Color.TRANSPARENT);

            // The cast requires the container's parent to be a FrameLayout; any other parent makes
            // this throw ClassCastException.
            FrameLayout.LayoutParams params = ((FrameLayout.LayoutParams) mContainer.getLayoutParams());
            params.setMargins(0, params.topMargin, 0, params.bottomMargin);

            mContainer.setLayoutParams(params);
        }
    }

    @Override
    public void onClick(View v) {
        // Passes the item bound last, with -1 for both index arguments; before any bind the item
        // is null.
        mOnItemClickListener.onClick(item, -1, -1);
    }
}
