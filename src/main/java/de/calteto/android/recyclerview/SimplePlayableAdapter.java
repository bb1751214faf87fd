/*
 * Lists stations as playable items on top of ItemAdapter, with an optional search header and a
 * prime teaser inserted at index 3. Callers append pages with addStations or addStationsForSearch,
 * or reset the list with replaceWithStations. Each of these ends with notifyDataSetChanged, so the
 * RecyclerView redraws the whole list. Item and view holder creation come from the base class,
 * which this adapter passes through unchanged.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.ViewGroup;

import de.calteto.android.listeners.PlayableActionListener;
import de.calteto.android.managers.RemoteConfigManager;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.PrimeTeaserItem;
import de.calteto.android.recyclerview.items.SearchHeaderItem;
import de.calteto.android.util.AppUtils;
import de.calteto.android.viewmodel.type.StationSectionType;
import de.calteto.player.api.model.StrippedStation;
import de.calteto.player.util.DeviceUtils;

import java.util.List;

/**
 * Basic adapter to display a list with {@link StrippedStation}s
 */
public final class SimplePlayableAdapter extends ItemAdapter
{
    public static final String TAG = SimplePlayableAdapter.class.getSimpleName();

    /**
     * Eight density-independent pixels, converted to pixels once for the given context.
     */
    public final int padding;

    public SimplePlayableAdapter( Context context, PlayableActionListener playableActionListener, OnItemClickListener onItemClickListener )
    {
        super( onItemClickListener );
        mPlayableActionListener = playableActionListener;
        padding = DeviceUtils.dpToPx( context, 8 );
        // Both listeners are kept in inherited fields, and the click listener is also handed to
        // the super constructor.
        mOnClickListener = onItemClickListener;

    }

    @Override
    public int getItemCount()
    {
        return super.getItemCount();
    }

    @Override
    public BaseViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        return super.onCreateViewHolder( parent, viewType );
    }

    /**
     * Only playable and numbered playable stations report enabled; every other view type reports
     * disabled.
     */
    public boolean isEnabled( int position )
    {
        return getItemViewType( position ) == ItemTypes.PLAYABLE_STATION || getItemViewType( position ) == ItemTypes.NUMBERED_PLAYABLE_STATION;
    }

    public void addStations( List< StrippedStation > stations, StationSectionType stationsType, String ordering, boolean addPrimeTeaser )
    {
        for ( StrippedStation s : stations )
        {
            addItem( createPlayableItem( s, stationsType, ordering ) );
        }
        // The teaser is inserted only when teasers are enabled in the app, the caller asks for it,
        // the remote config key is on, and no teaser already sits at index 3. That last check
        // means appending a later page adds no second teaser there. Inserting shifts the item
        // previously at index 3, and every item after it, down by one.
        if ( AppUtils.shouldShowPrimeTeasers() && addPrimeTeaser &&
                RemoteConfigManager.INSTANCE.getBoolean( "prime_teaser_lists" ) &&
                !(getItem( 3 ) instanceof PrimeTeaserItem) )
        {
            addItemInPosition( new PrimeTeaserItem(), 3 );
        }

        notifyDataSetChanged();
    }

    public void addStationInPosition( int position, StrippedStation station, StationSectionType stationSectionType )
    {
        // A single inserted station is created with no ordering.
        addItemInPosition( createPlayableItem( station, stationSectionType, null ), position );
    }

    public void replaceWithStations( List< StrippedStation > stations, StationSectionType stationsType, String searchHeaderItemText, String ordering )
    {
        // super.clear is called rather than the overridden clear, so only the calls below notify
        // the view.
        super.clear();
        if ( searchHeaderItemText != null && !searchHeaderItemText.isEmpty() && getItemCount() == 0 )
        {
            addItem( new SearchHeaderItem( searchHeaderItemText ) );
        }
        addStations( stations, stationsType, ordering, false );
        notifyDataSetChanged();
    }

    public void addStationsForSearch( List< StrippedStation > stations, StationSectionType stationsType, String searchHeaderItemText, String ordering )
    {
        // The header is added only while the list is empty, so it appears once on the first page
        // and later pages are appended below it without another header.
        if ( searchHeaderItemText != null && !searchHeaderItemText.isEmpty() && getItemCount() == 0 )
        {
            addItem( new SearchHeaderItem( searchHeaderItemText ) );
        }
        addStations( stations, stationsType, ordering, false );
        notifyDataSetChanged();
    }

    @Override
    public void clear()
    {
        super.clear();
        notifyDataSetChanged();
    }

}
