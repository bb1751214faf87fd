/*
 * Holds a header string and a flag for whether to show a show-all control, for a HEADER_NO_LINE
 * row; SectionTitleNoLineTransparentItem extends it.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

/**
 * Class representing one of the list headers BUT WITHOUT SEPARATOR LINE
 */
public class SectionTitleNoLineItem implements Item
{
    public final String mHeader;

    public boolean displayShowAll = true;

    public boolean isDisplayShowAll()
    {
        return displayShowAll;
    }

    public SectionTitleNoLineItem(final String header, final Boolean displayShowAll)
    {
        mHeader = header;
        // The boxed Boolean is unboxed here, so passing null throws NullPointerException. The
        // field's initial value of true is replaced on every construction.
        this.displayShowAll = displayShowAll;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.HEADER_NO_LINE;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }

    public String getHeader()
    {
        return mHeader;
    }
}
