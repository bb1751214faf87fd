/*
 * Shows a section header in upper case from a BasicHeaderItem; the first row is hidden instead
 * when the holder's context is a DetailsActivity.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.activity.DetailsActivity;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.BasicHeaderItem;

/**
 * This is the ViewHolder, for creating headers
 */

public class HeaderItemViewHolder extends BaseViewHolder
{
    public View      itemView;
    public BasicHeaderItem basicHeaderItem;
    public TextView  headerTextView;

    public HeaderItemViewHolder(final View itemView)
    {
        super(itemView);

        this.itemView = itemView;
        headerTextView = (TextView) itemView.findViewById(R.id.textView_greyHeader);
    }

    @Override
    public void disconnect()
    {

    }

    @Override
    public void bindView(Item item, int position)
    {
        basicHeaderItem = (BasicHeaderItem) item;
        // GONE takes the row out of the layout. The else branch sets VISIBLE again because holders
        // are reused, and one hidden here may later be bound at another position.
        if (getContext() instanceof DetailsActivity && position == 0) {
            itemView.setVisibility(View.GONE);
        }
        else {
            itemView.setVisibility(View.VISIBLE);
            // toUpperCase without an argument uses the device's default locale.
            headerTextView.setText(basicHeaderItem.getHeader().toUpperCase());
        }
    }
}
