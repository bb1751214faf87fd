/*
 * Placeholder row for a NoElementsItem. The holder keeps only its view, and both bindView and
 * disconnect do nothing, so the layout shows as inflated.
 */
package de.calteto.android.recyclerview.holders;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.items.NoElementsItem;

public class EmptyItemViewHolder extends BaseViewHolder
{
    public View itemView;
    public NoElementsItem item;

    public EmptyItemViewHolder(final View itemView)
    {
        super(itemView);
        this.itemView = itemView;
    }


    @Override
    public void bindView(Item item, int position)
    {
    }

    @Override
    public void disconnect()
    {
    }
}
