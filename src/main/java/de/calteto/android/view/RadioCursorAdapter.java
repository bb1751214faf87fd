package de.calteto.android.view;

import android.content.Context;
import android.database.Cursor;
import android.widget.AlphabetIndexer;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import de.calteto.android.R;
import de.calteto.android.content.BroadcastContentProvider;

/**
 * Shows broadcast rows of a BroadcastContentProvider cursor in listitem_broadcast. The columns go
 * to the row's views as below; a BroadcastViewBinder set on the adapter formats them, and the
 * station icon is loaded through the image cache, and set only if the recycled row still shows
 * that station.
 */
public class RadioCursorAdapter extends SimpleCursorAdapter implements SectionIndexer
{
    private static final String[] FROM = {
        BroadcastContentProvider.KEY_BCT_NAME, BroadcastContentProvider.KEY_BCT_TRACK,
        BroadcastContentProvider.KEY_BCT_COUNTRY, BroadcastContentProvider.KEY_BCT_GENRE,
        BroadcastContentProvider.KEY_BCT_ID, BroadcastContentProvider.KEY_BCT_RATING,
        BroadcastContentProvider.KEY_BCT_ID, BroadcastContentProvider.KEY_BCT_RANK,
        BroadcastContentProvider.KEY_BCT_BITRATE, BroadcastContentProvider.KEY_BCT_ICON_URL };
    private static final int[] TO = {
        R.id.broadcast_list_name, R.id.broadcast_list_playing,
        R.id.broadcast_list_from, R.id.broadcast_list_genre,
        R.id.broadcast_list_favorite_img, R.id.broadcast_list_rating_img,
        R.id.broadcast_list_cbx, R.id.broadcast_list_rank,
        R.id.broadcast_list_bitrate, R.id.broadcast_list_pic };

    private ImageCache imageCache;
    /**
     * Sections by the first letter of the name; null when the list has no sections.
     */
    private AlphabetIndexer indexer;

    public RadioCursorAdapter(ImageCache imageCache, Context context, int layout, Cursor c, boolean createSections)
    {
        super(context, layout, c, FROM, TO);
        this.imageCache = imageCache;
        if (createSections)
            indexer = new AlphabetIndexer(c, c.getColumnIndex(BroadcastContentProvider.KEY_BCT_NAME),
                    " ABCDEFGHIJKLMNOPQRSTUVWXYZ");
    }

    @Override
    public void setViewImage(ImageView v, String url)
    {
        imageCache.getBitmap(url, v, R.drawable.fallback100, false);
    }

    public int getPositionForSection(int section)
    {
        return indexer != null ? indexer.getPositionForSection(section) : 0;
    }

    public int getSectionForPosition(int position)
    {
        return indexer != null ? indexer.getSectionForPosition(position) : 0;
    }

    public Object[] getSections()
    {
        return indexer != null ? indexer.getSections() : new Object[0];
    }
}
