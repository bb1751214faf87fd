/*
 * Shows songs as a flat list on top of SectionedMixedAdapter. isEnabled reports false at every
 * position, and replaceWith rebuilds the items.
 */
package de.calteto.android.recyclerview;

import android.content.Context;

import de.calteto.android.content.BookmarkProvider;
import de.calteto.android.recyclerview.items.SongItem;
import de.calteto.player.api.model.Song;

import java.util.List;

public class SimpleSongAdapter extends SectionedMixedAdapter
{
    public SimpleSongAdapter( Context context, BookmarkProvider bookmarkProvider )
    {
        super( context, bookmarkProvider );
    }

    @Override
    public boolean isEnabled( int position )
    {
        return false;
    }

    public void replaceWith( List< Song > songs )
    {
        clear();
        if ( !songs.isEmpty() )
        {
            for ( Song song : songs )
            {
                addItem( new SongItem( song ) );
            }
        }
        // An empty item is always appended last, even when songs is empty.
        addEmptyItem();
        notifyDataSetChanged();
    }
}
