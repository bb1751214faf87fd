/*
 * Binds a list of playlist entries to list rows. getCount and getItem read the list directly, and
 * getItemId is simply the position. getView fills a recycled or newly inflated row with the
 * entry's name and author, plus the single icon url given to the constructor.
 */
package de.calteto.android.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.model.PlaylistEntry;

import java.util.List;

/**
 * Lists the episodes of a podcast's playlist, each row with the podcast's icon, the episode name
 * and its author.
 */
public class PlaylistAdapter extends BaseAdapter
{
    private LayoutInflater inflater;
    /**
     * Kept as passed, so getCount and getView read the caller's list on each call.
     */
    private List<PlaylistEntry> playlist;
    private ImageCache imageCache;
    private String iconUrl;

    public PlaylistAdapter(Context context, List<PlaylistEntry> playlist, ImageCache imageCache, String iconUrl)
    {
        this.inflater = LayoutInflater.from(context);
        this.playlist = playlist;
        this.imageCache = imageCache;
        this.iconUrl = iconUrl;
    }

    public int getCount()
    {
        return playlist.size();
    }

    public Object getItem(int pos)
    {
        return playlist.get(pos);
    }

    public long getItemId(int pos)
    {
        return pos;
    }

    public View getView(int pos, View convertView, ViewGroup parent)
    {
        // Inflating with attachToRoot false lets the parent list add the row itself.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.listitem_playlist, parent, false);
        PlaylistEntry entry = playlist.get(pos);
        ((TextView) row.findViewById(R.id.playlist_name)).setText(entry.name);
        ((TextView) row.findViewById(R.id.playlist_author)).setText(entry.author);
        // Every row passes the same iconUrl, so all rows show one icon whatever their entry.
        imageCache.getBitmap(iconUrl, (ImageView) row.findViewById(R.id.playlist_icon), R.drawable.fallback100);
        return row;
    }
}
