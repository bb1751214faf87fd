/*
 * Backs a list view of Broadcast objects. getView inflates a row or reuses a recycled one, keeps
 * its child views in a ViewHolder, and fills them from the Broadcast at that position. It shows
 * the name, translated country and genre, bitrate, current track, a favourite marker, a rating
 * image and the station icon. When a CheckCallback is given, rows show checkboxes; their listener
 * writes the selected flag back into the Broadcast, keeps a set of chosen broadcasts and reports
 * each change. With createSections, an alphabetical fast-scroll index is also built from the first
 * letter of each name, over the list as it was at that moment.
 */
package de.calteto.android.view;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import de.calteto.android.R;
import de.calteto.android.model.Broadcast;
import de.calteto.android.service.RadioService;
import de.calteto.android.util.TranslationHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BroadcastAdapter extends BaseAdapter implements SectionIndexer
{
    private static final String TAG = "BroadcastAdapter";
    /**
     * The receiver gets the whole selection set plus its size before the change. For example,
     * checking the first row calls checked(set of one, 0).
     */
    public interface CheckCallback
    {
        public void checked(Set<Broadcast> checked, int size);
    }
    
    /**
     * A ViewHolder is stored as the row's tag, so a recycled row skips the findViewById lookups.
     * id holds the id of the broadcast last bound to the row.
     */
    public static class ViewHolder
    {
        public int id;
        public TextView name;
        public TextView from;
        public TextView genre;
        public TextView current;
        public TextView bitrate;
        public ImageView stationImage;
        public ImageView ratingImage;
        public ImageView favoriteImage;
        public CheckBox checkBox;
        public CheckListener listener;
    }
    
    /**
     * Each inflated row has exactly one listener. pos is reassigned on every bind, so a recycled
     * row updates whichever broadcast it currently shows.
     */
    private class CheckListener implements CheckBox.OnCheckedChangeListener
    {
        int pos;
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
        {
            Broadcast b = broadcasts.get(pos);
            // The flag is kept on the Broadcast itself so getView can restore the checkbox when
            // the row scrolls back into view.
            broadcasts.get(pos).selected = isChecked;
            
            // The size is read before the change. Adding a broadcast that is already in the set
            // leaves the size the same, so oldsize then equals the new size.
            int oldsize = selectedBroadcasts.size();
            if (isChecked)
                selectedBroadcasts.add(b);
            else
                selectedBroadcasts.remove(b);
            callback.checked(selectedBroadcasts, oldsize);
        }
    }
    
    /**
     * The array is indexed by twice the rating, so ratings must lie in 0..5 in half steps. For
     * example, 3.5 gives index 7, which is rating_35.
     */
    public static final int[] RATING_RESROUCES =
    {R.drawable.rating_0, R.drawable.rating_05, R.drawable.rating_10, R.drawable.rating_15, R.drawable.rating_20,
        R.drawable.rating_25, R.drawable.rating_30, R.drawable.rating_35, R.drawable.rating_40, R.drawable.rating_45,
        R.drawable.rating_50};
    
    private Activity activity;
    private List<Broadcast> broadcasts;
    private LayoutInflater inflater;
    private ImageCache imageCache;
    private CheckCallback callback;
    private String fromString;
    private String noTrackString;
    private String[] prefixes;
    private Map<String, Integer> translationMap;
    /**
     * Changed only by CheckListener and never cleared by the adapter.
     */
    private Set<Broadcast> selectedBroadcasts = new HashSet<Broadcast> ();
    private RadioService radioService;
    /**
     * A single buffer is reused for every row's "from" text, so binding has to stay on one thread.
     */
    private StringBuilder sbuf = new StringBuilder();
    private Map<String,Integer> sectionPos;
    private String[] sections;
    private boolean listIsExpanded = false;

    /**
     * The string resources are read once here. If sections are requested, they are built at once,
     * which requires a non-null broadcast list.
     */
    public BroadcastAdapter(Activity activity, RadioService  radioService, ImageCache imageCache, List<Broadcast> broadcasts, boolean createSections, String[] prefixes, Map<String, Integer> translationMap)
    {
        this.activity = activity;
        this.broadcasts = broadcasts;
        this.radioService = radioService;
        this.inflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.imageCache = imageCache;
        this.fromString = activity.getString(R.string.broadcast_list_from);
        this.noTrackString = activity.getString(R.string.broadcast_list_no_track);
        this.prefixes = prefixes;
        this.translationMap = translationMap;
        if (createSections)
        {
            createSections();
        }
    }

    public BroadcastAdapter(Activity activity, RadioService  radioService, ImageCache imageCache, List<Broadcast> broadcasts, boolean createSections, boolean listIsExpanded, String[] prefixes, Map<String, Integer> translationMap)
    {
        // The same as the primary constructor, plus a flag that is forwarded to the image cache on
        // every icon request.
        this(activity, radioService, imageCache, broadcasts, createSections, prefixes, translationMap);
        this.listIsExpanded = listIsExpanded;
    }
    
    public BroadcastAdapter(Activity activity, RadioService  radioService, ImageCache imageCache, List<Broadcast> broadcasts, boolean createSections, CheckCallback callback, String[] prefixes, Map<String, Integer> translationMap)
    {
        // A non-null callback switches the adapter into selection mode: checkboxes are shown and
        // favourite markers are hidden.
        this(activity, radioService, imageCache, broadcasts, createSections, prefixes, translationMap);
        this.callback = callback;
    }
    
    public List<Broadcast> getBroadcasts()
    {
        return this.broadcasts;
    }
    
    public int getCount()
    {
        // A null list is reported as zero rows, so the list never asks for items from it.
        return this.broadcasts != null ? this.broadcasts.size() : 0;
    }
    
    public Object getItem(int pos)
    {
        return this.broadcasts.get(pos);
    }
    
    public long getItemId(int pos)
    {
        return ((Broadcast)this.getItem(pos)).id;
    }
    
    @SuppressWarnings("boxing")
    public View getView(int pos, View convertView, ViewGroup parent)
    {
        ViewHolder holder;
        if (convertView == null)
        {
            convertView = this.inflater.inflate(R.layout.listitem_broadcast, null);
            holder = new ViewHolder();
            holder.name = (TextView)convertView.findViewById(R.id.broadcast_list_name);
            holder.from = (TextView)convertView.findViewById(R.id.broadcast_list_from);
            holder.genre = (TextView)convertView.findViewById(R.id.broadcast_list_genre);
            holder.current = (TextView)convertView.findViewById(R.id.broadcast_list_playing);
            holder.current.setSelected(true);
            holder.bitrate = (TextView)convertView.findViewById(R.id.broadcast_list_bitrate);
            holder.stationImage = (ImageView)convertView.findViewById(R.id.broadcast_list_pic);
            holder.favoriteImage = (ImageView)convertView.findViewById(R.id.broadcast_list_favorite_img);
            holder.ratingImage = (ImageView)convertView.findViewById(R.id.broadcast_list_rating_img);
            holder.checkBox = (CheckBox)convertView.findViewById(R.id.broadcast_list_cbx);
            holder.listener = new CheckListener();
            holder.checkBox.setOnCheckedChangeListener(holder.listener);
            // Visibility is decided once per inflated row. It depends only on the callback, which
            // stays fixed for the adapter, so recycled rows stay correct.
            holder.checkBox.setVisibility(this.callback != null ? View.VISIBLE : View.GONE);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)convertView.getTag();
        }
         
        Broadcast b = (Broadcast)this.getItem(pos);
        
        holder.name.setText(b.name);

        // The shared buffer is emptied first so text from the previous row does not carry over.
        this.sbuf.setLength(0);
        String country = b.country;
        // Without a map, the stored country text is shown as it is. With one, several
        // comma-separated countries become a translated "A, B" list.
        if (this.translationMap != null)
            country = TranslationHelper.translate(this.activity, this.translationMap, this.prefixes, country);
        this.sbuf.append(this.fromString).append(" ").append(country).append(":");
        holder.from.setText(this.sbuf.toString());

        String genre = b.oneGenre;
        if (this.translationMap != null) {
            genre = TranslationHelper.translate(this.activity, this.translationMap, this.prefixes, genre);
        }
        holder.genre.setText(genre);
        
        if (b.bitrate > 0)
        {
            holder.bitrate.setVisibility(View.VISIBLE);
            holder.bitrate.setText(Integer.toString(b.bitrate));
        }
        else
        {
            // INVISIBLE rather than GONE keeps the bitrate's space, so row layouts stay the same
            // whether or not a bitrate is known.
            holder.bitrate.setVisibility(View.INVISIBLE);
        }
        
        if (b.currentTrack != null && b.currentTrack.length() > 0)
            holder.current.setText(b.currentTrack);
        else
            holder.current.setText(this.noTrackString);
        
        holder.id = b.id;
        // The favourite marker appears only in plain lists, and only for broadcasts the
        // RadioService reports as favourites.
        holder.favoriteImage.setVisibility(this.callback == null && this.radioService.isFavorite(b.id) ? View.VISIBLE : View.GONE);
        // detach the listener while restoring the checked state so recycled views don't fire callbacks
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setChecked(b.selected);
        holder.checkBox.setOnCheckedChangeListener(holder.listener);
        // pos is updated after the checked state was restored with no listener attached, so the
        // restore can never report a change under a stale position.
        holder.listener.pos = pos;
        // The cast drops any remainder below a half step. For example, 2.7 becomes 5.4, then index
        // 5, which is rating_25.
        holder.ratingImage.setImageResource(RATING_RESROUCES[(int)(2*b.rating)]);
        
        // The target ImageView goes straight to the image cache, which fills it with the icon for
        // the given URL.
        this.imageCache.getBitmap(b.iconUrl, holder.stationImage, 0, this.listIsExpanded);
        
        return convertView;
    }

    /**
     * Assumes the list is sorted by name, and starts a new section at each change of the
     * uppercased first letter. For example, the names "Alpha", "beta", "Bravo", "Cat" give
     * sections A, B, C at positions 0, 1 and 3.
     */
    public void createSections() 
    {
        List<String> sectionsList = new ArrayList<String>();
        this.sectionPos = new HashMap<String, Integer>();
        char lastC = 0;
        int position = 0;
        for (Broadcast b : this.broadcasts)
        {
            if (b.name != null)
            {
                char c = Character.toUpperCase(b.name.charAt(0));
                if (lastC != c)
                {
                    // The comparison and the key both use the uppercased character, so "a" and
                    // "A" share one run and one key.
                    String key = ""+Character.toUpperCase(c);
                    sectionsList.add(key);
                    this.sectionPos.put(key, position);
                }
                // Broadcasts with a null name are skipped here, so they neither start nor end a
                // run of letters.
                lastC = c;
            }
            // position counts every broadcast, including those with a null name, so stored
            // positions match list indices.
            position++;
        }
        this.sections = sectionsList.toArray(new String[sectionsList.size()]);
    }
    
    @SuppressWarnings("boxing")
    public int getPositionForSection(int sectionInt)
    {
        // When sections were never created, both fields are null and fast scrolling jumps to the
        // top.
        if (this.sectionPos == null) {
            Log.d(TAG,"sectionPos null");
            return 0;
        }
        
        if (this.sections == null) {
            Log.d(TAG,"sections null");
            return 0;
        }
        
        // sectionInt must be a valid index into sections.
        return this.sectionPos.get(this.sections[sectionInt]);
    }
 
    public int getSectionForPosition(int position)
    {
        Log.d(TAG,"getSectionForPosition");
        return 0;
    }
 
    public Object[] getSections()
    {
        // An empty array stands for "no sections" so callers never receive null.
        return this.sections != null ? this.sections : new String[0];
    }
}
