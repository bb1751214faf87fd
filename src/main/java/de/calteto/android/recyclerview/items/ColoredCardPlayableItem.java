/*
 * A card station row that keeps PlayableItem's station, search-term and id behaviour and overrides
 * only the type, reporting COLORED_PLAYABLE_CARD_STATION instead of the -1 that CardPlayableItem
 * returns.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

public class ColoredCardPlayableItem extends CardPlayableItem
{
    public static final String TAG = ColoredCardPlayableItem.class.getSimpleName();


    public ColoredCardPlayableItem(StrippedStation station)
    {
        super(station);
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.COLORED_PLAYABLE_CARD_STATION;
    }
}
