/*
 * Supplies placeholder rows for a vertical list while content is missing. Method a accepts an item
 * only when its display type is LOADING_LIST, c inflates the list_item_loading_placeholder layout
 * into an ItemViewHolder, and b calls into the stored shimmer view on every bind. Unlike the
 * carousel variant, b makes no change based on position, and the class keeps no state of its own.
 */
package de.calteto.android.adapter.delegates.modules;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.shimmer.ShimmerFrameLayout;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.UiListItem;

import f.g.a.a;

import java.util.List;

/**
 * List delegate to handle placeholder items for a linear list
 *
 */
public class LoadingListDelegate<T extends UiListItem> extends a<List<T>> {
    
    @Override
    public boolean a( @NonNull List<T> items, int position ) {
        // An index outside the list makes items.get throw, so the position must be valid; any
        // display type other than LOADING_LIST returns false.
        return items.get( position ).getDisplayType() == DisplayType.LOADING_LIST;
    }
    
    @Override
    public void b( @NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads ) {
        
        // The cast assumes c made the holder; any other holder type throws ClassCastException.
        ItemViewHolder playableViewHolder = (ItemViewHolder) viewHolder;
        playableViewHolder.listItem.b();
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder c( @NonNull ViewGroup parent ) {
        // Inflating with attachToRoot false leaves adding the row to the parent to the caller.
        final View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_loading_placeholder, parent, false );
        return new ItemViewHolder( view );
    }
    
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        
        @BindView ( R.id.placeholder_item )
        public ShimmerFrameLayout listItem;
        
        public ItemViewHolder( View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
