/*
 * Holds the same data as SectionTitleNoLineItem, a header string plus a show-all flag, but reports
 * HEADER_WITH_LINE, the same code BasicHeaderItem returns; its id is always -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing one of the list headers
 */
public class SectionTitleWithLineItem implements Item
{
    public final String mHeader;


    public boolean displayShowAll = true;

    public boolean isDisplayShowAll()
    {
        return displayShowAll;
    }

    public SectionTitleWithLineItem(final String header, final Boolean displayShowAll)
    {
        mHeader = header;
        // The initial value of true is replaced on every construction, and a null argument throws
        // NullPointerException when the Boolean is unboxed.
        this.displayShowAll = displayShowAll;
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
        return -1L;
    }


}
