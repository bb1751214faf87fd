/*
 * Shows Playable items as carousel cells in a RecyclerView: c inflates carousel_item_playable into
 * a CarouselItemViewHolder, whose views ButterKnife binds, and b fills a holder for one position
 * with the title, the logo and a left inset on the first cell. Every cell shares the one click
 * listener given to the constructor, and b tags each cell's itemView with its Playable before
 * attaching that listener.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.helpers.app.AppUtils;

import de.calteto.android.R;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;

import f.g.a.a;

import java.util.List;

public abstract class CarouselDelegate<T extends UiListItem> extends a {

    /**
     * Shared by every cell; the Playable set as each cell's tag in b is what tells the cells
     * apart.
     */
    public final View.OnClickListener clickListener;
    public final Context              context;

    public CarouselDelegate( final Context context, final View.OnClickListener clickListener ) {
        this.context = context;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder c( final ViewGroup parent ) {
        // The view is inflated with parent for its layout params but not attached (false), since
        // RecyclerView attaches holder views itself.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.carousel_item_playable, parent, false );
        return new CarouselItemViewHolder( view );
    }

    @Override
    public void b( final Object _items, final int position, final RecyclerView.ViewHolder holder, final List payloads ) {

        @SuppressWarnings( "unchecked" )
        List<T>                             items = (List<T>) _items;
        CarouselDelegate.CarouselItemViewHolder vh    = (CarouselDelegate.CarouselItemViewHolder) holder;
        // Items are read as Playable whatever T is, so every item this delegate binds must be a
        // Playable or the cast throws.
        Playable                            item  = (Playable) items.get( position );

        // Name
        vh.name.setText( item.getTitle() );

        // Click listener
        vh.itemView.setTag( item );
        vh.itemView.setOnClickListener( this.clickListener );

        // 'clear' the padding for recycled views
        if ( position == 0 ) {
            // Example: the cell at position 0 gets a left padding of
            // list_module_coursel_margin_horizontal pixels, while position 1 and beyond get 0 on
            // all sides.
            final int padding = context.getResources().getDimensionPixelOffset( R.dimen.list_module_coursel_margin_horizontal );
            vh.carouselItem.setPadding( padding, 0, 0, 0 );
        }
        else {
            vh.carouselItem.setPadding( 0, 0, 0, 0 );
        }

        // Logo
        AppUtils.loadImage( context, item.getIconUrl(), vh.playableLogo );
    }

    public static class CarouselItemViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.carousel_item )
        public View carouselItem;

        @BindView( R.id.playableLogo )
        public ImageView playableLogo;

        @BindView( R.id.playableName )
        public TextView name;

        public CarouselItemViewHolder( final View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
