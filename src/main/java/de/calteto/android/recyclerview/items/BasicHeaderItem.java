/*
 * Holds a header string for a HEADER_WITH_LINE row; the text is fixed at construction and can be
 * read through the public field or getHeader.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing one of the list headers
 */
public class BasicHeaderItem implements Item
{
    public final String mHeader;

    public BasicHeaderItem(final String header)
    {
        mHeader = header;
    }

    public String getHeader()
    {
        return mHeader;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.HEADER_WITH_LINE;
    }


    @Override
    public long getItemId()
    {
        // Every instance returns -1, so header rows carry no per-instance id.
        return -1L;
    }
}
