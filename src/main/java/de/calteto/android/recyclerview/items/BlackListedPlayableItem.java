/*
 * Wraps a station, with an optional search term, exactly as PlayableItem does, and differs only in
 * reporting BLACK_LISTED_PLAYABLE_STATION as its type; the id and station come unchanged from the
 * parent.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

/**
 * Class representing one of the blacklisted station items.
 */
public class BlackListedPlayableItem  extends PlayableItem
{
    public static final String TAG = BlackListedPlayableItem.class.getSimpleName();


    public BlackListedPlayableItem(final StrippedStation station, final String searchTerm)
    {
        super(station, searchTerm);
    }

    public BlackListedPlayableItem(StrippedStation station)
    {
        super(station);
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.BLACK_LISTED_PLAYABLE_STATION;
    }


    @Override
    public long getItemId()
    {
        // Delegates to PlayableItem, so the id is the station's id, and two items built for the
        // same station report the same id.
        return super.getItemId();
    }

    @Override
    public StrippedStation getStation()
    {
        return super.getStation();
    }
}
