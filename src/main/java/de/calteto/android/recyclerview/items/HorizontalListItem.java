/*
 * Groups a list of stations with a section type into one HORIZONTAL_LIST_STATIONS row. The station
 * list is final and kept by reference, while the section type sits in a public field that callers
 * can reassign after construction.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;

import java.util.List;

/**
 * Class representing horizontal sliding row of station items.
 */
public class HorizontalListItem implements Item
{
    public static final String TAG           = HorizontalListItem.class.getSimpleName();
    public static final int    MAX_GENRES     = 3;


    /**
     * Starts as an empty string and changes only through direct writes to the field, since this
     * class has no setter for it.
     */
    public        String             mNowPlaying = "";
    public        StationSectionType mType;
    public final  List<StrippedStation> mStations;

    public HorizontalListItem(final String genreName, final List<StrippedStation> stations, final StationSectionType type)
    {
        mStations    = stations;
        mType        = type;
    }

    public StationSectionType getSectionType()
    {
        return mType;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.HORIZONTAL_LIST_STATIONS;
    }

    @Override
    public long getItemId()
    {
        // todo here we need a proper ID
        return ItemTypes.HORIZONTAL_LIST_STATIONS;
    }

    public List<StrippedStation> getStations()
    {
        return mStations;
    }
}
