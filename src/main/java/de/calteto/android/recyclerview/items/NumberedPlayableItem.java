/*
 * Has the same shape as NumberedBlackListedItem, a final PlayableItem with a public mutable
 * position returned by getPosition, but reports NUMBERED_PLAYABLE_STATION as its type.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

/**
 * Class representing a numbered station item
 */
public final class NumberedPlayableItem extends PlayableItem implements NumberedItem
{
    public int mPosition;

    public NumberedPlayableItem(final StrippedStation station, final int position)
    {
        super(station);
        // The position is stored as given with no range check, so zero or negative values pass
        // straight through to getPosition.
        mPosition  = position;
    }

    public NumberedPlayableItem(final StrippedStation station,
                                final int position,
                                final String searchTerm)
    {
        super (station, searchTerm);
        mPosition = position;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.NUMBERED_PLAYABLE_STATION;
    }

    @Override
    public int getPosition()
    {
        return mPosition;
    }
}
