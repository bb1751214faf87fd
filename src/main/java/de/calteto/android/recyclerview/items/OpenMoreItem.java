/*
 * Holds a click listener for a LOAD_MORE row, so the action travels with the row and
 * getShowAllClickListener returns it unchanged. The listener is fixed at construction and is null
 * if null was passed; the id is always -1.
 */
package de.calteto.android.recyclerview.items;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

public class OpenMoreItem implements Item
{
    public final View.OnClickListener mShowAllClickListener;


    public OpenMoreItem(final View.OnClickListener onClick)
    {
        mShowAllClickListener    = onClick;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.LOAD_MORE;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }

    public View.OnClickListener getShowAllClickListener()
    {
        return mShowAllClickListener;
    }
}
