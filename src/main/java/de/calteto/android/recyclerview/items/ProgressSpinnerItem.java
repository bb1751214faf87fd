/*
 * A list item with no data that always reports the PROGRESS_SPINNER view type and -1 as its id, so
 * any two instances behave alike.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing a section that is still loading
 */
public class ProgressSpinnerItem implements Item
{
    @Override
    public int getItemType()
    {
        return ItemTypes.PROGRESS_SPINNER;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }
}
