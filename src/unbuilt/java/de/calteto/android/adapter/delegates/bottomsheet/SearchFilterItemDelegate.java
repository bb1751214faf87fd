/*
 * Shows search filter options as checkable chips, as one delegate inside a row-delegate adapter.
 * Binding copies each SearchFilterItem's label and checked flag onto its chip. A chip click flips
 * that item's checked flag and reports the new state to the listener through toggleFilter.
 */
package de.calteto.android.adapter.delegates.bottomsheet;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.chip.Chip;

import de.calteto.android.R;
import de.calteto.android.ui.fragment.search.SearchResultListFragment;

import common.generated.outline.calls.Strings;
import common.delegates.base.RowDelegate;

import app.main.ui.models.sheet.items.SearchFilterItem;
import app.main.ui.common.listeners.FilterListener;

import java.util.List;

public class SearchFilterItemDelegate extends RowDelegate
{
    /**
     * Declared as a FilterListener, but toggleFilter casts it to SearchResultListFragment. Any
     * other implementation makes the first chip click throw ClassCastException.
     */
    final public FilterListener listener;
    
    public SearchFilterItemDelegate( FilterListener filterListener ) {
        this.listener = filterListener;
    }
    
    @Override
    public boolean isForViewType( final Object items, final int position ) {
        // Claims every non-null entry. The cast assumes the list holds SearchFilterItem objects.
        return ( (List<SearchFilterItem>) items).get( position ) != null;
    }
    
    @Override
    public void onBindViewHolder(
            final Object items,
            final int position,
            final RecyclerView.ViewHolder holder,
            final List payloads )
    {
        final List<SearchFilterItem> list = (List<SearchFilterItem>) items;
        final SheetRowViewHolder viewHolder = (SheetRowViewHolder) holder;
        final SearchFilterItem item = list.get( position );
        
        viewHolder.chip.setText( item.label );
        // The chip's checked state comes from the item, so a recycled chip never keeps a previous
        // row's state.
        viewHolder.chip.setChecked( item.checked );
        
        // The lambda captures this exact item, so a click toggles the same object the row was
        // bound from.
        viewHolder.chip.setOnClickListener( view -> toggleFilter( item, view ) );
      
        viewHolder.itemView.setTag( item.value );
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup viewGroup ) {
        final View view = Strings.inflate(viewGroup, R.layout.view_searchfilter_listitem, viewGroup, false );
        return new SheetRowViewHolder( view );
    }
    
    /**
     * Flips the item's flag first, then reports the new state. For example, an unchecked item
     * becomes checked and triggers onFilterSelected with its value and id. A second click unchecks
     * it and triggers onFilterDeselected.
     */
    public void toggleFilter( SearchFilterItem item, View view ) {
        item.checked = !item.checked;
        if ( item.checked ) {
            ( (SearchResultListFragment) listener ).onFilterSelected( item.value, item.id );
        }
        else {
            ( (SearchResultListFragment) listener ).onFilterDeselected( item.value, item.id );
        }
    }
    
    @SuppressWarnings( "WeakerAccess" )
    public static class SheetRowViewHolder
    extends RecyclerView.ViewHolder
    {
        @BindView( R.id.title )
        public Chip chip;
    
        private SheetRowViewHolder( final View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
