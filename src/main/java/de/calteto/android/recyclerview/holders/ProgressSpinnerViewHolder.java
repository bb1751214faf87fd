package de.calteto.android.recyclerview.holders;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;

/**
 * Shows a loading spinner; the row has nothing to bind.
 */
public class ProgressSpinnerViewHolder extends BaseViewHolder
{
    public ProgressSpinnerViewHolder(final View itemView)
    {
        super(itemView);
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
