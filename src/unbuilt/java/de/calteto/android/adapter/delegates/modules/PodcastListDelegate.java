/*
 * Shows podcast playables as list rows. Method a accepts podcast items whose display type is
 * unset, LIST or NUMBERED_LIST, and c inflates the row and binds its views. Method b fills the row
 * through bindPodcastInfo, then changes selection controls or favorite state depending on whether
 * payloads were passed, and finally sets the list number. The click listener, built in the
 * constructor and attached to each row, reads the Playable that bindPodcastInfo stores as the row
 * tag and opens the podcast detail screen. Each holder's PodcastPresenter receives the menu
 * listener and is wired to the favorite button.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import d.b.a.l_2;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.consts.PlayableType;
import de.calteto.android.domain.models.Playable;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.views.FavoriteButton;

import shared.app.utils.AppUtils;

import radio.core.app.adapter.delegates.base.BaseListDelegate;
import radio.core.app.adapter.delegates.base.PodcastPresenter;
import radio.core.app.ui.drag.ItemDragListener;
import radio.core.app.ui.listeners.PlayablePresenter;
import radio.core.app.ui.listeners.ItemActionListener;
import radio.core.app.ui.listeners.ItemMenuListener;
import radio.core.app.ui.listeners.ItemSelectionListener;

import java.util.List;

/**
 * Adapter delegate for displaying a list of podcasts
 */
public class PodcastListDelegate extends BaseListDelegate<UiListItem> {
    
    /**
     * The four listeners go to the base class; itemMenuListener is read again in c, where it is
     * handed to each holder's presenter.
     */
    public PodcastListDelegate( ItemSelectionListener selectionListener, ItemDragListener dragListener,
                               ItemActionListener actionListener, ItemMenuListener itemMenuListener ) {
        super( selectionListener, dragListener, actionListener, itemMenuListener );
        
        // when a podcast item is clicked, open the podcast details
        clickListener = v -> {
            // Only a tag that is a Playable triggers an action; the tag is set in bindPodcastInfo,
            // so a row that was never bound does nothing on click.
            if (v.getTag() instanceof Playable) {
                Playable playable = (Playable) v.getTag();
                
                // The detail arguments are built from getIdentifier with the flags false and true
                // and go, with the podcastDetailFragment id and the shared nav options, to the
                // call chain starting at l_2.
                l_2.j_2.E0( v ).f( R.id.podcastDetailFragment, AppUtils.getDetailArguments( playable.getIdentifier(), false, true ), AppUtils.getNavOptions() );
            }
        };
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder c( @NonNull ViewGroup parent ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_podcast_playable, parent, false );
        // PlayableViewHolder's constructor does not bind its own fields, so c does it right after
        // construction; without this the view fields stay null and b throws.
        RecyclerView.ViewHolder viewHolder = new PlayableViewHolder( view, itemMenuListener );
        ButterKnife.bind( viewHolder, viewHolder.itemView );
        
        return viewHolder;
    }
    
    @Override
    public boolean a( @NonNull List<UiListItem> items, int position ) {
        // For example, a podcast with display type LOADING_LIST or a station with type LIST both
        // return false; a position outside the list makes items.get throw.
        if ( items.get( position ) instanceof Playable ) {
            Playable playable = (Playable) items.get( position );
            return playable != null && playable.getType() == PlayableType.PODCAST &&
                    (playable.getDisplayType() == null || playable.getDisplayType() == DisplayType.LIST || playable.getDisplayType() == DisplayType.NUMBERED_LIST);
        }
        return false;
    }
    
    @Override
    public void b( @NonNull List<UiListItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads ) {
        // Guards only an empty list and a negative position; a position at or past the list size
        // still reaches items.get and throws.
        if ( items.isEmpty() || position < 0 ) {
            return;
        }
        
        if ( viewHolder instanceof PlayableViewHolder ) {
            // The cast assumes a already accepted this item; a non-Playable at this position
            // throws ClassCastException.
            Playable playable = (Playable) items.get( position );
            if ( playable == null ) {
                return;
            }
            PlayableViewHolder playableViewHolder = (PlayableViewHolder) viewHolder;
            
            // Texts, the row tag, the click listener and the logo are refreshed on every bind,
            // whether or not payloads are present.
            bindPodcastInfo( playableViewHolder, playable );
            
            // Selection controls and the favorite button's visibility change only on partial binds
            // that carry payloads. A full bind leaves them as the layout or the last partial bind
            // set them, and sets the favorite state, tag and listener.
            if ( !payloads.isEmpty() ) {
                // Only the selection flag and the selectionFrom and selectionTo range are read
                // from the payload state here.
                ListState listState = ListState.from( payloads );
                
                if ( listState.inSelectionMode ) {
                    bindSelectionMode( playable, playableViewHolder, listState.selectionFrom, listState.selectionTo, playableViewHolder.dragButton, playableViewHolder.checkBox, playableViewHolder.podcastContainer );
                    // In selection mode the favorite button is hidden so it does not compete with
                    // the checkbox and drag handle that bindSelectionMode manages.
                    playableViewHolder.favButton.setVisibility( View.GONE );
                }
                else {
                    // Leaving selection mode restores the normal row: the click listener opens
                    // details again, the checkbox and drag handle are hidden, the favorite button
                    // is shown and bound to this podcast.
                    playableViewHolder.itemView.setOnClickListener( clickListener );
                    playableViewHolder.favButton.setVisibility( View.VISIBLE );
                    playableViewHolder.checkBox.setVisibility( View.GONE );
                    playableViewHolder.dragButton.setVisibility( View.GONE );
                    playableViewHolder.favButton.setFavorite( playable.isFavorite(), false );
                    // The favorite button's tag holds the id string, while the row's own tag holds
                    // the whole Playable.
                    playableViewHolder.favButton.setTag( playable.getId() );
                    playableViewHolder.favButton.setInteractionListener( playableViewHolder.presenter );
                }
            }
            else {
                playableViewHolder.favButton.setFavorite( playable.isFavorite(), false );
                playableViewHolder.favButton.setTag( playable.getId() );
                playableViewHolder.favButton.setInteractionListener( playableViewHolder.presenter );
            }
    
            // Runs after either branch, so the list number follows the current position on full
            // and partial binds alike.
            bindListNumber( playable, playableViewHolder.listNumberText, position );
        }
    }
    
    /**
     * Sets the title, stores the Playable as the row tag for the click listener, fills or hides
     * the category line, and loads the logo image.
     */
    private void bindPodcastInfo( @NonNull PlayableViewHolder playableViewHolder, @NonNull Playable playable ) {
        // load texts
        playableViewHolder.name.setText( playable.getTitle() );
        playableViewHolder.itemView.setTag( playable );
        playableViewHolder.itemView.setOnClickListener( clickListener );
        
        // When the joined category text is empty the info line is set to GONE so it takes no
        // space; otherwise it shows that text and is made visible again, since a recycled row may
        // have hidden it.
        if ( !TextUtils.isEmpty( AppUtils.joinToString( playable.getCategories() ) ) ) {
            playableViewHolder.info.setText( AppUtils.joinToString( playable.getCategories() ) );
            playableViewHolder.info.setVisibility( View.VISIBLE );
        }
        else {
            playableViewHolder.info.setVisibility( View.GONE );
        }
        
        // load image
        Context context = playableViewHolder.podcastLogo.getContext();
        // The image is loaded through the logo view's own context into that view.
        AppUtils.loadImage( context, playable.getIconUrl(), playableViewHolder.podcastLogo );
    }
    
    /**
     * Holds the podcast row's views plus a presenter; its view fields stay null until c binds
     * them.
     */
    public final static class PlayableViewHolder extends RecyclerView.ViewHolder {
        
        @BindView ( R.id.podcastLogo )
        public ImageView podcastLogo;
        
        @BindView ( R.id.podcastName )
        public TextView name;
        
        @BindView ( R.id.podCastInfo )
        public TextView info;
        
        @BindView ( R.id.favButton )
        public FavoriteButton favButton;
        
        @BindView ( R.id.checkbox )
        public CheckBox checkBox;
        
        @BindView ( R.id.dragButton )
        public View dragButton;
        
        @BindView ( R.id.listNumber )
        public TextView listNumberText;
        
        @BindView( R.id.podcastContainer ) public ViewGroup podcastContainer;
        
        /**
         * Passed to the favorite button as its interaction listener in b.
         */
        public PlayablePresenter presenter;
        
        public PlayableViewHolder( View view, ItemMenuListener interactionHandler ) {
            super( view );
            // The presenter is created before c binds the view fields, so it receives the holder
            // while those fields are still null.
            presenter = new PodcastPresenter( this, interactionHandler, view );
        }
    }
}
