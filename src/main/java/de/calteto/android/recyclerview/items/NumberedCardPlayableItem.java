/*
 * A card station row that inherits station, search-term and id handling from PlayableItem and
 * overrides only the type, reporting NUMBERED_PLAYABLE_CARD_STATION. Unlike NumberedPlayableItem,
 * it stores no position.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

public class NumberedCardPlayableItem extends CardPlayableItem
{
    public static final String TAG = NumberedCardPlayableItem.class.getSimpleName();

    public NumberedCardPlayableItem(StrippedStation station)
    {
        super(station);
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.NUMBERED_PLAYABLE_CARD_STATION;
    }
}
