/*
 * Adds a public, mutable list position to a PlayableItem station and reports
 * NUMBERED_BLACK_LISTED_STATION as its type, with getPosition satisfying NumberedItem. Id, station
 * and search term behave as in PlayableItem, and the class is final.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

/**
 * Class representing a numbered blacklisted station item
 */
public final class NumberedBlackListedItem extends PlayableItem implements NumberedItem
{
    public int mPosition;

    public NumberedBlackListedItem(final StrippedStation station, final int position)
    {
        super(station);
        mPosition  = position;
    }

    /**
     * Works like the two-argument form but also records the search term, so hasSearchTerm returns
     * true when that term is non-empty.
     */
    public NumberedBlackListedItem(final StrippedStation station,
                                   final int position,
                                   final String searchTerm)
    {
        super (station, searchTerm);
        mPosition  = position;
    }

    @Override
    public int getPosition()
    {
        return mPosition;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.NUMBERED_BLACK_LISTED_STATION;
    }
}
