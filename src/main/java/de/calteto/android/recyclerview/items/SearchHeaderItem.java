/*
 * Carries header text for a SEARCH_RESULTS_HEADER row in a public mutable field with no getter;
 * like the other header rows, its id is always -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

public class SearchHeaderItem implements Item
{
    public String text;

    public SearchHeaderItem(String text)
    {
        this.text = text;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.SEARCH_RESULTS_HEADER;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }
}
