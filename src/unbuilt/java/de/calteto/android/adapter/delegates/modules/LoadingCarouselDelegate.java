/*
 * Supplies placeholder rows for a horizontal carousel while real content is missing. Method a
 * accepts an item only when its display type is LOADING_CAROUSEL, c inflates the
 * carousel_item_loading_placeholder layout into a CarouselItemViewHolder, and b adjusts that
 * holder for its position. The holder finds its ShimmerFrameLayout once, in its constructor, so b
 * only works with the stored field. The Context given to the constructor is used only to read the
 * start padding dimension.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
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
 * List delegate to handle placeholder items for a carousel
 *
 */
public class LoadingCarouselDelegate<T extends UiListItem> extends a<List<T>> {
    
    /**
     * Used only in b, to turn the carousel margin dimension into pixels.
     */
    public final Context context;
    
    public LoadingCarouselDelegate( Context context ) {
        this.context = context;
    }
    
    @Override
    public boolean a( @NonNull List<T> items, int position ) {
        // items.get throws for a position outside the list, so the position must index an existing
        // item.
        return items.get( position ).getDisplayType() == DisplayType.LOADING_CAROUSEL;
    }
    
    @Override
    public void b( @NonNull List<T> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads ) {
        
        // The cast assumes the holder was made by c; a holder of any other type throws
        // ClassCastException here.
        CarouselItemViewHolder carouselViewHolder = (CarouselItemViewHolder) viewHolder;
        
        // only the first item gets the start padding
        if (position == 0) {
            // The top, end and bottom padding are set to 0, replacing any padding the layout gave
            // the shimmer view on those sides.
            carouselViewHolder.carouselItem.setPadding( context.getResources().getDimensionPixelOffset( R.dimen.list_module_coursel_margin_horizontal ), 0, 0, 0 );
            carouselViewHolder.carouselItem.b();
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder c( @NonNull ViewGroup parent ) {
        final View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.carousel_item_loading_placeholder, parent, false );
        return new CarouselItemViewHolder( view );
    }
    
    public static class CarouselItemViewHolder extends RecyclerView.ViewHolder {
    
        @BindView ( R.id.placeholder_item )
        public ShimmerFrameLayout carouselItem;
        
        /**
         * Binding in the constructor means carouselItem is set before b can read it.
         */
        public CarouselItemViewHolder( View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
