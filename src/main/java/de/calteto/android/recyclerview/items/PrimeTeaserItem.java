/*
 * A stateless PRIME_TEASER_ITEM row: it carries no data, and every instance reports the same type
 * and an id of -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;

public class PrimeTeaserItem implements Item
{
    @Override
    public int getItemType()
    {
        return ItemTypes.PRIME_TEASER_ITEM;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }
}
