/*
 * Wraps one song as a SONG row whose id is the song's own id; the song is fixed at construction.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.Song;

/**
 * Class representing one of the song items.
 */
public class SongItem implements Item
{
    public static final String TAG = SongItem.class.getSimpleName();
    final public Song mSong;
    
    public Song getSong() 
    {
        return mSong;
    }

    public SongItem(final Song song)
    {
       mSong  = song;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.SONG;
    }


    @Override
    public long getItemId()
    {
        // Dereferences mSong, so an item made with a null song throws NullPointerException here
        // rather than in the constructor.
        return mSong.getId();
    }
}
