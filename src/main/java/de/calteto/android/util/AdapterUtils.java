/*
 * Turns lists of strings into two-column cursors of an _id and a text column, builds a
 * SimpleCursorAdapter over them for suggestion lists, and filters such cursors into new ones. Both
 * public entry points build their cursor through createMatrixCursor, so ids always count from 0 in
 * list order.
 */
package de.calteto.android.util;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import androidx.annotation.NonNull;
import androidx.cursoradapter.widget.SimpleCursorAdapter;

import de.calteto.android.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterUtils {
    
    public static SimpleCursorAdapter convertArrayAdapterIntoCursorAdapter(Context con, List<String> recentSearchTerms) {
        // This list is a .. though problem: we do convert the content given as array into a MatrixCursor, since the SimpleCursorAdapter needs a Cursor..
        String[] columnNames = { "_id", "text" };
        // CursorAdapter needs a column named _id, so each term gets its row number as its id.
        MatrixCursor cursor = createMatrixCursor(recentSearchTerms, columnNames);
        String[] from = { "text" };
        int[] to = { android.R.id.text1, android.R.id.icon };

        //Creates a SimpleCursorAdapter for the auto complete list
        return new SimpleCursorAdapter(con,
                R.layout.list_item_simple_with_icon,
                cursor,
                from,
                to,
                0);
    }
    
    public static Cursor filterStringsFromCursor(Cursor cursor, String filter) {
        String[] columnNames = { "_id", "text" };
        ArrayList<String> filteredResultes = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do{
                String result = cursor.getString(1);
                // The match ignores case and surrounding spaces, e.g. filter ' Rock ' keeps
                // 'Classic rock'; an empty filter keeps every row.
                if(result.toLowerCase().trim().contains(filter.toLowerCase().trim()))
                    filteredResultes.add(result);
            }while(cursor.moveToNext());
        }
        // Rows that pass are renumbered from 0 rather than keeping their old ids.
        MatrixCursor filteredCursor = createMatrixCursor(filteredResultes, columnNames);
        return filteredCursor;
    }

    @NonNull
    public static MatrixCursor createMatrixCursor(List<String> recentSearchTerms, String[] columnNames) {
        MatrixCursor cursor = new MatrixCursor(columnNames);
        String[] array = new String[recentSearchTerms.size()];
        recentSearchTerms.toArray(array);
        String[] temp = new String[2];
        int id = 0;
        for (String item : array) {
            temp[0] = Integer.toString(id++);
            temp[1] = item;
            cursor.addRow(temp);
        }
        return cursor;
    }

}
