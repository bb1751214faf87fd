/*
 * Shows a row whose click action is supplied by the bound item.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.OpenMoreItem;

public class OpenMoreItemViewHolder extends BaseViewHolder {

    public View itemView;
    public OpenMoreItem item;

    public OpenMoreItemViewHolder(View itemView) {
        super(itemView);

        this.itemView = itemView;
    }

    @Override
    public void disconnect() {
        // Do nothing
    }

    @Override
    public void bindView(Item item, int position) {
        this.item = (OpenMoreItem) item;
        // Layout, visibility and listener are set on every bind, giving full width and content
        // height, so a recycled view shows up regardless of its earlier state.
        itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        itemView.setVisibility(View.VISIBLE);
        itemView.setOnClickListener(this.item.getShowAllClickListener());
    }
}
