/*
 * Carries one Station for the header row of a details list; the view type is always
 * STATION_DETAILS_HEADER and the id always -1, and getStation returns the same reference as the
 * public field.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.Station;

/**
 * Class representing the header of the station details list
 */
public class StationDetailsHeaderItem implements Item
{
    public final Station mStation;

    public StationDetailsHeaderItem(final Station station)
    {
        mStation = station;
    }

    public Station getStation()
    {
        return mStation;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.STATION_DETAILS_HEADER;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }
}
