/*
 * Binds every mapped column as translated text: setViewValue reads the column as a string, runs it
 * through TranslationHelper with the configured prefixes and map, and writes the result into the
 * view. The view must be a TextView. It always returns true, so the adapter's default binding
 * never runs.
 */
package de.calteto.android.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.calteto.android.util.TranslationHelper;

import java.util.Map;

public class MapViewBinder implements SimpleCursorAdapter.ViewBinder
{
    private Context context;
    private Map<String, Integer> translationMap;
    private String[] prefixes;
    
    public MapViewBinder(Context context, Map<String, Integer> translationMap, String[] prefixes)
    {
        this.context = context;
        this.translationMap = translationMap;
        this.prefixes = prefixes;
    }
    
    @Override
    public boolean setViewValue(View view, Cursor c, int columnIndex)
    {
        String key = c.getString(columnIndex);
        // A null or empty column value yields "". Any other value needs a non-null map and
        // prefixes.
        String value = TranslationHelper.translate(this.context, this.translationMap, this.prefixes, key);
        TextView textView = (TextView)view;
        textView.setText(value);
        return true;
    }
    
}
