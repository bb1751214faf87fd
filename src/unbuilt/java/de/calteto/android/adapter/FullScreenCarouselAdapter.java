/*
 * Shows the logos of a media session queue as a horizontal carousel of image rows. getItemCount
 * and onBindViewHolder both read queueItems, and each bind pulls one item's
 * MediaDescriptionCompat. It loads that item's icon URI into the row's ImageView and leaves the
 * description on the row view for later lookup. Rows are inflated from one layout, and their
 * single view reference is filled through ButterKnife.
 */
package de.calteto.android.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;

import common.generated.outline.calls.Strings;
import common.images.request.ImageLoadRequest;
import common.util.shared.AppUtils;

import app.main.ui.common.ImageLoadRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import logging.tree.Logger;

public class FullScreenCarouselAdapter extends RecyclerView.Adapter
{
    public Context context;
    /**
     * Owned and replaced by callers. The adapter sends no change notifications itself, so whoever
     * edits this list has to notify RecyclerView afterwards.
     */
    public List<MediaSessionCompat.QueueItem> queueItems = new ArrayList<>();

    public FullScreenCarouselAdapter( Context context )
    {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return queueItems.size();
    }

    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder holder, int position ) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;

        MediaDescriptionCompat entry = queueItems.get( position ).getDescription();

        Uri logoUri = entry.getIconUri();
        Logger.forTag( "FullScreenCarouselAdapter" ).verbose( "Using logoUri [%s] for Media [%s]", logoUri, entry.getMediaId() );

        // The request is built as a drawable load. The cast to ImageLoadRequestBuilder assumes the
        // loader returns that concrete type, or it throws ClassCastException. The same default
        // logo serves as both the placeholder and the error image.
        ImageLoadRequest request = AppUtils.imageRequests( context ).asDrawable();
        request.load( logoUri );
        ( (ImageLoadRequestBuilder) request )
                .placeholder( R.drawable.default_station_logo_100 )
                .error( R.drawable.default_station_logo_100 )
                .into( itemViewHolder.playableLogo );

        // Keyed by R.id.mediaDescription so it doesn't clash with other view tags; code holding
        // only the item view can read back which queue entry it shows.
        itemViewHolder.itemView.setTag( R.id.mediaDescription, entry );
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        View view = Strings.inflate( parent, R.layout.full_screen_player_carousel_item, parent, false );
        return new ItemViewHolder( view );
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView( R.id.playableLogo )
        public ImageView playableLogo;

        private ItemViewHolder( final View itemView ) {
            super( itemView );

            // ButterKnife finds the matching ItemViewHolder _ViewBinding class by name and fills
            // playableLogo from itemView.
            ButterKnife.bind( this, itemView );
        }
    }
}
