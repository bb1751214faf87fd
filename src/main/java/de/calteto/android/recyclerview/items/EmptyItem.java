/*
 * A placeholder list item without data that always reports the EMPTY view type and -1, meaning no
 * stable id.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing a section that shows nothing
 */
public class EmptyItem implements Item
{
    @Override
    public int getItemType()
    {
        return ItemTypes.EMPTY;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }
}
