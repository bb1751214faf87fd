/*
 * Shows a non-paged list of Playable items driven by Resource updates: onResource shows
 * placeholders while loading with no data, applies the list on success and shows the empty view on
 * NOT_FOUND. The last applied list is kept in items so the next update can be diffed against it.
 * scrollPosition, read back from saved state, is reapplied once items are shown. The adapter field
 * must be set before these methods run, and resetAdapter clears it unless keepAdapter is set.
 */
package de.calteto.android.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import de.calteto.android.R;
import de.calteto.android.adapter.UiListAdapter;
import de.calteto.android.core.util.helper.Utils;
import de.calteto.android.data.resource.Resource;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.placeholder.PlaceholderFactory;

import java.util.List;

public abstract class UnPagedItemListFragment extends ItemListFragment
{
    public UiListAdapter adapter;
    public int scrollPosition;
    public List<Playable> items;

    @Override
    public void resetAdapter()
    {
        if ( adapter != null && !keepAdapter )
        {
            adapter = null;
        }
    }

    public void showPlaceholders()
    {
        if ( getView() != null )
        {
            getView().setVisibility( View.VISIBLE );

            // Placeholders replace the adapter content, and their count comes from an integer
            // resource, not from the data.
            adapter.replaceItems( PlaceholderFactory.createPlaceholders(
                    getResources().getInteger( R.integer.number_of_placeholders_in_full_list ),
                    DisplayType.LIST
            ), true );
            applyListState( listState );
        }
    }

    public void updateItems( List<Playable> newItems )
    {
        // On the first load items is still null, so there is nothing to diff against and the
        // adapter list is refilled directly.
        if ( null != items )
        {
            adapter.applyDiff( items, newItems );
        }
        else
        {
            adapter.itemList.clear();
            adapter.itemList.addAll( newItems );
            adapter.notifyDataSetChanged();
        }

        if ( newItems.isEmpty() )
        {
            showEmptyView();
        }
        else
        {
            // Even after a diff, showItems clears adapter.itemList, refills it with newItems and
            // refreshes the whole list.
            showItems( newItems );
            restoreScrollPosition();
        }
    }

    @Override
    public void onRestoreState( @Nullable Bundle savedInstanceState )
    {
        super.onRestoreState( savedInstanceState );

        if ( savedInstanceState != null )
        {
            // getInt returns 0 when the key is absent, and restoreScrollPosition treats 0 as no
            // scroll.
            scrollPosition = savedInstanceState.getInt( "BUNDLE_KEY_LIST_SCROLL_POSITION" );
        }
    }

    public void onResource( Resource<List<Playable>> resource )
    {
        if ( Utils.isLoadingWithoutData( resource.status, items ) )
        {
            showLoadingState();
            showPlaceholders();
        }
        else if ( Utils.isSuccessful( resource ) )
        {
            List<Playable> newItems = resource.data;

            // items is assigned only after updateItems, so the diff still compares against the
            // previous list.
            if ( shouldUpdateList( items, resource.status, false ) )
            {
                hideLoadingState();
                updateItems( newItems );
                items = newItems;
            }
        }
        else if ( resource.status == Resource.Status.NOT_FOUND )
        {
            showEmptyView();
        }
    }

    public void showItems( List<? extends UiListItem> items )
    {
        hideEmptyView();

        // Replace the current entries by the items
        adapter.itemList.clear();
        adapter.itemList.addAll( items );
        adapter.notifyDataSetChanged();

        updateItemCount( items.size() );
    }

    public void restoreScrollPosition()
    {
        // The position must be positive and inside the list. For example, scrollPosition 5 needs
        // at least 6 items, while 0 never scrolls.
        if ( scrollPosition > 0 && adapter.getItemCount() > scrollPosition )
        {
            mRecyclerView.g( scrollPosition );
        }
    }

}
