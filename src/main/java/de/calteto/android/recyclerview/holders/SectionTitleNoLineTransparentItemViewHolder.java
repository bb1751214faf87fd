/*
 * Variant of the no-line section header with a transparent background, no side margins and an
 * optional Show All button. The base bind handles visibility and title; this bind then reads the
 * same item as a SectionTitleNoLineTransparentItem to get the button's listener.
 */
package de.calteto.android.recyclerview.holders;

import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import de.calteto.android.R;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.SectionTitleNoLineTransparentItem;

public class SectionTitleNoLineTransparentItemViewHolder extends SectionTitleNoLineItemViewHolder {

    public Button mButton;
    public LinearLayout mContainer;

    public SectionTitleNoLineTransparentItemViewHolder(View itemView) {
        super(itemView);
        mButton = itemView.findViewById(R.id.buttonShowAll);
        mContainer = itemView.findViewById(R.id.linLay);
    }

    @Override
    public void bindView(Item item, int position) {
        super.bindView(item, position);
        SectionTitleNoLineTransparentItem myItem = (SectionTitleNoLineTransparentItem) item;
        mContainer.setBackgroundColor(Color.TRANSPARENT);

        // The cast requires mContainer to sit in a FrameLayout; left and right margins are zeroed
        // while top and bottom are kept.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mContainer.getLayoutParams();
        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
        mContainer.setLayoutParams(params);

        // The else branch clears the listener, so a reused holder cannot fire the previous item's
        // Show All action.
        if (this.item.isDisplayShowAll()) {
            mButton.setOnClickListener(myItem.getOnClickShowAllListener());
            mButton.setVisibility(View.VISIBLE);
        } else {
            mButton.setOnClickListener(null);
            mButton.setVisibility(View.GONE);
        }

    }

}
