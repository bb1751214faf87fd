/*
 * Base for card-style station rows: it keeps the station through PlayableItem but reports -1 as
 * its type, and its two subclasses each override that with a card code from ItemTypes.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.player.api.model.StrippedStation;

public class CardPlayableItem extends PlayableItem
{
    public static final String TAG = CardPlayableItem.class.getSimpleName();


    public CardPlayableItem(StrippedStation station)
    {
        super(station);
    }

    @Override
    public int getItemType()
    {
        return -1;
    }
}
