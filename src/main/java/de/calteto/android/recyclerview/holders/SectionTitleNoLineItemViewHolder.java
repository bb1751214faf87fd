/*
 * Section header row titled from a SectionTitleNoLineItem; on a DetailsActivity, the header at
 * position 0 is hidden. Holders are reused, so each bind sets both visibility and layout params,
 * and a header collapsed at position 0 grows back when it is bound at another position.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.SectionTitleNoLineItem;

public class SectionTitleNoLineItemViewHolder extends BaseViewHolder {

    public View itemView;
    public TextView headerTextView;
    public SectionTitleNoLineItem item;

    @Override
    public void disconnect() {

    }

    public SectionTitleNoLineItemViewHolder(View itemView) {
        super(itemView);
        this.itemView = itemView;
        headerTextView = itemView.findViewById(R.id.textView_headerTitle);
    }

    @Override
    public void bindView(Item item, int position) {
        this.item = (SectionTitleNoLineItem) item;

        // GONE together with 0×0 FrameLayout params makes the row take no space; the title is not
        // set in this branch.
        if (getContext() instanceof DetailsActivity && position == 0) {
            itemView.setVisibility(View.GONE);
            itemView.setLayoutParams(new FrameLayout.LayoutParams(0, 0));
        } else {
            itemView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            itemView.setVisibility(View.VISIBLE);
            headerTextView.setText(this.item.getHeader());
        }
    }

}
