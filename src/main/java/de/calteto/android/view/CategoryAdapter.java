/*
 * A cursor adapter for category rows that adds fast-scroll sections through an AlphabetIndexer
 * over the "category" column, covering digits then A to Z. When a translation map is passed, it
 * installs a converter that returns the row's raw "category" value as its string form. Neither the
 * prefixes nor the map are stored.
 */
package de.calteto.android.view;

import android.content.Context;
import android.database.Cursor;
import android.util.Log;
import android.widget.AlphabetIndexer;
import android.widget.SectionIndexer;
import android.widget.SimpleCursorAdapter;

import java.util.Map;

public class CategoryAdapter extends SimpleCursorAdapter implements SectionIndexer
{
    private static final String TAG = "CategoryAdapter";
    private AlphabetIndexer indexer;
    
    private class MappingStringConverter implements CursorToStringConverter
    {
        @Override
        public CharSequence convertToString(Cursor c)
        {
            // Returns the untranslated column value; the map plays no part here.
            String s = c.getString(c.getColumnIndex("category"));
            Log.d(TAG, "convert: " + s);
            return s;
        }
    }
    
    
    public CategoryAdapter(Context context, int layout, Cursor c, String[] from, int[] to)
    {
        // Passing a null map means no string converter is installed.
        this(context, layout, c, from, to, null, null);
    }
    
    public CategoryAdapter(Context context, int layout, Cursor c, String[] from, int[] to, String[] prefixes,
            Map<String, Integer> translationMap)
    {
        super(context, layout, c, from, to);
        // The cursor must be non-null, sorted by "category" and contain that column. A missing
        // column makes getColumnIndex return -1.
        this.indexer = new AlphabetIndexer(c, c.getColumnIndex("category"),
                "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ");
        if (translationMap != null)
        {
            Log.d(TAG, "mapping");
            setCursorToStringConverter(new MappingStringConverter());
        }
    }
    
    public int getPositionForSection(int section)
    {
        return this.indexer.getPositionForSection(section);
    }
    
    public int getSectionForPosition(int position)
    {
        return this.indexer.getSectionForPosition(position);
    }
    
    public Object[] getSections()
    {
        return this.indexer.getSections();
    }
}
