/*
 * Turns bottom sheet action items into rows with an icon and a title, as one delegate inside a
 * row-delegate adapter. isForViewType and onBindViewHolder both treat the items object as a list
 * of BottomSheetItem. Every row shares one click listener passed in by the caller. Each row
 * carries its item's tag, so that listener can tell which action was picked.
 */
package de.calteto.android.adapter.delegates.bottomsheet;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;

import common.generated.outline.calls.Strings;
import common.delegates.base.RowDelegate;

import app.main.ui.models.sheet.items.BottomSheetItem;

import support.core.content.Drawables;

import java.util.List;

public class ActionItemDelegate extends RowDelegate
{
    final public Context context;
    /**
     * Shared by every row this delegate binds, and set again on each bind.
     */
    final public View.OnClickListener clickListener;
    
    public ActionItemDelegate( final Context context, View.OnClickListener clickListener ) {
        this.context = context;
        this.clickListener = clickListener;
    }
    
    @Override
    public boolean isForViewType( final Object items, final int position ) {
        // Claims every non-null entry at the position. The cast assumes the adapter's item list
        // holds BottomSheetItem objects.
        return ( (List<BottomSheetItem>) items).get( position ) != null;
    }
    
    @Override
    public void onBindViewHolder(
            final Object items,
            final int position,
            final RecyclerView.ViewHolder holder,
            final List payloads )
    {
        final List<BottomSheetItem> list = (List<BottomSheetItem>) items;
        final SheetRowViewHolder viewHolder = (SheetRowViewHolder) holder;
        final BottomSheetItem item = list.get( position );
        
        viewHolder.title.setText( item.title );
        // The icon resource is resolved against the context given at construction.
        viewHolder.icon.setImageDrawable( Drawables.load(context, item.iconRes ));
        
        viewHolder.itemView.setOnClickListener( clickListener );
        // The item's tag goes on the clicked view itself, which is what the shared listener
        // receives.
        viewHolder.itemView.setTag( item.tag );
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( final ViewGroup viewGroup ) {
        // Inflated with attachToRoot false, because RecyclerView attaches the row itself.
        final View view = Strings.inflate(viewGroup, R.layout.view_bottomsheet_listitem, viewGroup, false );
        return new SheetRowViewHolder( view );
    }
    
    @SuppressWarnings( "WeakerAccess" )
    public static class SheetRowViewHolder
    extends RecyclerView.ViewHolder
    {
        @BindView( R.id.icon )
        public ImageView icon;
    
        @BindView( R.id.title )
        public TextView title;
    
        private SheetRowViewHolder( final View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
