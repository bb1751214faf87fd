/*
 * Wraps one station for a PLAYABLE_STATION row and is the parent of the blacklisted, numbered and
 * card variants, which reuse its station, search-term and id logic and override only the type. The
 * id is the station's id. The now-playing text and the search term are two mutable strings that
 * both start empty.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.StrippedStation;

/**
 * Class representing one of the station items
 */
public class PlayableItem implements Item
{
    public static final String TAG = PlayableItem.class.getSimpleName();
    public static final int MAX_GENRES = 3;

    public String mNowPlaying = "";
    public String mSearchTerm = "";
    final public StrippedStation mStation;

    public PlayableItem(final StrippedStation station)
    {
        mStation =  station;
    }

    public PlayableItem(final StrippedStation station, final String searchTerm)
    {
        mStation     =  station;
        mSearchTerm  =  searchTerm;
    }

    public boolean hasSearchTerm()
    {
        // Treats both null and empty as having no search term; the two-argument constructor can
        // store null, and this check covers that case.
        return ((null != mSearchTerm) && !mSearchTerm.isEmpty());
    }

    public String getSearchTerm()
    {
        return mSearchTerm;
    }

    public void setNowPlaying(String nowPlaying)
    {
        this.mNowPlaying = nowPlaying;
    }

    public String getNowPlaying()
    {
        return mNowPlaying;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.PLAYABLE_STATION;
    }

    @Override
    public long getItemId()
    {
        // Throws NullPointerException if the item was built with a null station.
        return mStation.getId();
    }

    public StrippedStation getStation()
    {
        return mStation;
    }
}
