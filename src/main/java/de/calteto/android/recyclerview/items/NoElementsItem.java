/*
 * Carries a message string and a transparency flag for a NO_ELEMENTS row; both are fixed at
 * construction, and the id is always -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing a "no items available" message.
 */
public class NoElementsItem implements Item
{
    public final String mMessage;
    public final boolean mTransparent;

    public NoElementsItem(final String message,
                          final boolean transparentHeader)
    {
        mMessage = message;
        // The constructor's transparentHeader argument is the value that isTransparent later
        // reports.
        mTransparent = transparentHeader;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.NO_ELEMENTS;
    }


    @Override
    public long getItemId()
    {
        return -1L;
    }

    public String getMessage()
    {
        return mMessage;
    }

    public boolean isTransparent()
    {
        return mTransparent;
    }
}
