/*
 * Pairs a station id with one podcast episode to form a PLAYABLE_EPISODE row, with both values
 * fixed at construction. The row's id comes from the episode rather than the station, so episodes
 * of one station get distinct ids whenever their episode values differ.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.PodcastUrl;

/**
 * Class representing one of the episodes.
 */
public class PlayableEpisodeItem implements Item
{
    public static final String TAG = PlayableEpisodeItem.class.getSimpleName();

    final public long mStationId;
    final public PodcastUrl mEpisode;

    public PlayableEpisodeItem(final long stationId, final PodcastUrl episode)
    {
        mStationId  = stationId;
        mEpisode    = episode;
    }

    public long getStationId()
    {
        return mStationId;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.PLAYABLE_EPISODE;
    }

    @Override
    public long getItemId()
    {
        // Dereferences mEpisode, so an item built with a null episode throws NullPointerException
        // here rather than in the constructor.
        return mEpisode.getEpisode();
    }

    public PodcastUrl getPodcastUrl()
    {
        return mEpisode;
    }
}
