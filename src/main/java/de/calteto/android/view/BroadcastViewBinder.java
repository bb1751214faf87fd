/*
 * Controls how a SimpleCursorAdapter fills a broadcast row from a database cursor. setViewValue is
 * called for each mapped view and acts on the view's id. It handles the translated genre and
 * origin, favourite and checkbox visibility, the rating image, rank, bitrate and now-playing text.
 * Returning true tells the adapter the view is done; false lets the adapter apply its default text
 * binding. Settings are fixed at construction, and sbuf is reused across calls.
 */
package de.calteto.android.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.service.RadioService;
import de.calteto.android.util.TranslationHelper;

import java.util.Map;

public class BroadcastViewBinder implements SimpleCursorAdapter.ViewBinder
{
    private static final int[] RATING_RESROUCES =
    {R.drawable.rating_0, R.drawable.rating_05, R.drawable.rating_10, R.drawable.rating_15, R.drawable.rating_20,
        R.drawable.rating_25, R.drawable.rating_30, R.drawable.rating_35, R.drawable.rating_40, R.drawable.rating_45,
        R.drawable.rating_50};
    
    /**
     * Longest origin text shown in full. A 20-character name keeps its first 17 characters and
     * gains "...".
     */
    private static final int MAX_LENGTH = 17;
    
    private boolean showCheckBox;
    private boolean showRanking;
    private RadioService radioService;
    private CompoundButton.OnCheckedChangeListener listener;
    private String fromString;
    private String noTrackString;
    private String[] prefixes;
    private Map<String, Integer> translationMap;
    private Context context;
    private StringBuilder sbuf = new StringBuilder();
    
    public BroadcastViewBinder(Context context, RadioService radioService, boolean showCheckBox, boolean showRanking,
            String[] prefixes, Map<String, Integer> translationMap)
    {
        this.context = context;
        this.fromString = context.getString(R.string.broadcast_list_from);
        this.radioService = radioService;
        this.showCheckBox = showCheckBox;
        this.showRanking = showRanking;
        this.noTrackString = context.getString(R.string.broadcast_list_no_track);
        this.prefixes = prefixes;
        this.translationMap = translationMap;
    }
    
    public BroadcastViewBinder(Context context, RadioService radioService, boolean showCheckBox, boolean showRanking,
        String[] prefixes, Map<String, Integer> translationMap, CompoundButton.OnCheckedChangeListener listener)
    {
        this(context, radioService, showCheckBox, showRanking, prefixes, translationMap);
        // The listener is attached to checkboxes only when showCheckBox is also true.
        this.listener = listener;
    }

    @SuppressWarnings("boxing")
    @Override
    public boolean setViewValue(View view, Cursor c, int columnIndex)
    {
        boolean finished = false;
        // The genre is handled only when a map exists and the value is non-empty. Otherwise the
        // method returns false and the adapter shows the raw column text.
        if (this.translationMap != null && view.getId()==R.id.broadcast_list_genre)
        {
            TextView genreView = (TextView)view;
            String key = c.getString(columnIndex);
            if (key != null && key.length() != 0)
            {
                String value;
                if (this.translationMap != null)
                    value = TranslationHelper.translate(this.context, this.translationMap, this.prefixes, key);
                else
                    value = key;
                genreView.setText(value);
                finished = true;
            }
        }
        else if (view.getId()==R.id.broadcast_list_favorite_img)
        {
            ImageView favImg = (ImageView)view;
            int id = c.getInt(columnIndex);
            // In checkbox mode the favourite marker is always hidden. This view must be mapped to
            // the broadcast id column, since the value is read as an id.
            favImg.setVisibility(this.showCheckBox ? View.GONE : this.radioService.isFavorite(id) ? View.VISIBLE : View.GONE);
            finished = true;
        }
        else if (view.getId()==R.id.broadcast_list_from)
        {
            this.sbuf.setLength(0);
            
            TextView fromView = (TextView)view;
            String from = c.getString(columnIndex);
            if (this.translationMap != null)
                from = TranslationHelper.translate(this.context, this.translationMap, this.prefixes, from);
            
            String _from; 
            if (from == null) 
                _from = "";
            else if (from.length()>MAX_LENGTH)
                _from = from.substring(0,MAX_LENGTH)+"...";
            else
                _from = from;
            this.sbuf.append(this.fromString).append(" ");
            this.sbuf.append(_from).append(":");
            fromView.setText(this.sbuf.toString());
            finished = true;
        }
        else if (view.getId()==R.id.broadcast_list_rating_img)
        {
            ImageView ratingView  = (ImageView) view;
            // A stored 4.5 becomes 9.0, which gives index 9, rating_45. The value must lie in
            // 0..5.
            float rating = 2*c.getFloat(columnIndex);
            int index = (int)rating;
            ratingView.setImageResource(RATING_RESROUCES[index]);
            finished = true;
        }
        else if (view.getId() == R.id.broadcast_list_cbx)
        {
            CheckBox cbox  = (CheckBox) view;
            cbox.setVisibility(this.showCheckBox ? View.VISIBLE : View.GONE);
            if (this.showCheckBox && this.listener != null)
            {
                int bId  = c.getInt(columnIndex);
                // The broadcast id is stored as the checkbox tag so the one shared listener can
                // tell which row changed.
                cbox.setTag(bId);
                cbox.setOnCheckedChangeListener(this.listener);
            }
            finished = true;
        }
        else if (view.getId() == R.id.broadcast_list_rank)
        {
            // When showRanking is false, the rank view keeps the visibility set in its layout.
            if (this.showRanking)
            {
                view.setVisibility(View.VISIBLE);
                TextView rView = (TextView)view;
                // The column value is zero-based and is shown one-based, so 0 appears as "1".
                int rank = c.getInt(columnIndex) + 1;
                rView.setText(Integer.toString(rank));
            }
            finished = true;
        }
        else if (view.getId() == R.id.broadcast_list_bitrate)
        {
            int bitrate = c.getInt(columnIndex);
            TextView bView = (TextView)view;
            if (bitrate > 0)
            {
                bView.setVisibility(View.VISIBLE);
                bView.setText(Integer.toString(bitrate));
            }
            else
            {
                bView.setVisibility(View.INVISIBLE);
            }
            finished = true;
        }
        else if (view.getId() == R.id.broadcast_list_playing)
        {
            String nowPlaying = c.getString(columnIndex);
            TextView pView = (TextView)view;
            if (nowPlaying != null && nowPlaying.length()>0)
            {
                pView.setText(nowPlaying);
                pView.setSelected(true);
            }
            else
            {
                pView.setText(this.noTrackString);
                // The selected state is cleared for the placeholder so a recycled view does not
                // keep it from an earlier row.
                pView.setSelected(false);
            }
            finished = true;
        }
        return finished;
    }
}
