/*
 * Shows translated tags as coloured cards and opens a station list for the tapped tag. setItems
 * copies the given tags into the adapter's own list and redraws it. onBindViewHolder sets the
 * text, a click handler and a background colour taken from a string array resource. A tap goes
 * through onTagClicked, which builds tag facets and launches StationsListWithTabsActivity with the
 * section type fixed at construction.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.activity.StationsListWithTabsActivity;
import de.calteto.android.recyclerview.holders.CardItemViewHolder;
import de.calteto.android.util.FacetUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.ArrayList;
import java.util.List;

public class TranslatedTagsAdapter extends RecyclerView.Adapter< CardItemViewHolder > implements CardItemViewHolder.OnTagClickedListener
{
    public static final String TAG = TranslatedTagsAdapter.class.getSimpleName();

    public final List< TranslatedTag > mItems = new ArrayList<>();
    public final String[] mItemsColors;
    public final StationSectionType stationSectionType;
    public final Context mContext;

    public TranslatedTagsAdapter( Context con, StationSectionType stationSectionType )
    {
        this.stationSectionType = stationSectionType;
        mContext = con;
        // Colour strings are read once from resources. The array must not be empty, since binding
        // takes the position modulo its length; with 5 colours, position 7 gets colour 2.
        mItemsColors = con.getResources().getStringArray( R.array.genres_items_background_colors );
    }

    @Override
    public int getItemCount()
    {
        return mItems.size();
    }

    @Override
    public CardItemViewHolder onCreateViewHolder( ViewGroup parent, int viewType )
    {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_tag_card, parent, false );
        return new CardItemViewHolder( view );
    }

    @Override
    public void onBindViewHolder( CardItemViewHolder holder, int position )
    {
        final TranslatedTag translatedTag = mItems.get( position );
        holder.tvTag.setText( translatedTag.getLocalized() );
        // The listener captures the bound position, and onTagClicked looks the tag up in mItems by
        // that index at click time.
        holder.card.setOnClickListener( new View.OnClickListener()
        {
            @Override
            public void onClick( View view )
            {
                onTagClicked( position );
            }
        });
        // The colour array is reused in a cycle when mItems has more entries. Each entry must be a format
        // Color.parseColor accepts, otherwise it throws IllegalArgumentException.
        holder.card.setCardBackgroundColor( Color.parseColor( mItemsColors[position % mItemsColors.length] ) );
    }

    @Override
    public int getItemViewType( int position )
    {
        // Every card uses the same layout, so one constant view type is returned for all
        // positions.
        return -1;
    }

    @Override
    public long getItemId( int position )
    {
        return position;
    }

    @Override
    public void onTagClicked( int position )
    {
        // The facets are built from both the English system name and the localized name of the
        // tag.
        final TranslatedTag translatedTag = mItems.get( position );
        StationsListWithTabsActivity.show(
                mContext,
                stationSectionType,
                FacetUtils.buildFacetsForStationsByTag( translatedTag.getSystemEnglish(), translatedTag.getLocalized() )
        );
    }

    public void setItems( List< TranslatedTag > tags )
    {
        // Clearing first makes this a replacement of the previous tags, not an append.
        mItems.clear();
        mItems.addAll( tags );
        notifyDataSetChanged();
    }

}
