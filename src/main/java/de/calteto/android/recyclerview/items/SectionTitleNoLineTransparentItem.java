/*
 * Extends the no-line header with a click listener for its show-all action and reports
 * HEADER_NO_LINE_TRANSPARENT. The header text, the show-all flag and the -1 id are inherited.
 */
package de.calteto.android.recyclerview.items;

import android.view.View;

import de.calteto.android.recyclerview.interfaces.ItemTypes;

public class SectionTitleNoLineTransparentItem extends SectionTitleNoLineItem
{
    public View.OnClickListener mOnClickShowAll;

    public SectionTitleNoLineTransparentItem(final String header, final Boolean displayShowAll, final View.OnClickListener onClick)
    {
        super(header, displayShowAll);
        mOnClickShowAll = onClick;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.HEADER_NO_LINE_TRANSPARENT;
    }

    public View.OnClickListener getOnClickShowAllListener()
    {
        return mOnClickShowAll;
    }
}
