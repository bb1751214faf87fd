/*
 * Shows station playables as list rows with a play button and an equalizer. Method a accepts
 * station items whose display type is unset, LIST or NUMBERED_LIST, and c inflates the row into a
 * PlayableViewHolder. Method b fills the row through bindStationInfo on every bind; when payloads
 * are present it also applies play button state, the playing item and selection mode from them.
 * The click listener built in the constructor reads the Playable stored as the row tag, reports
 * its id to the StationClickListener, and opens the station detail screen. The PlaybackActivity
 * given to the constructor is handed to each row's play button.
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
import de.calteto.android.ui.views.EqualizerView;
import de.calteto.android.ui.views.play.PlayPauseButton;

import shared.app.utils.AppUtils;

import radio.core.app.adapter.delegates.base.BaseListDelegate;
import radio.core.app.ui.drag.ItemDragListener;
import radio.core.app.ui.listeners.ItemActionListener;
import radio.core.app.ui.listeners.ItemMenuListener;
import radio.core.app.ui.listeners.ItemSelectionListener;
import radio.core.app.ui.listeners.PlaybackActivity;
import radio.core.app.ui.listeners.StationClickListener;

import java.util.List;

/**
 * Adapter delegate for displaying a list of stations
 */
public class StationListDelegate extends BaseListDelegate {
    
    /**
     * Assigned to every bound play button in bindStationInfo, so all rows share this one
     * controller.
     */
    public PlaybackActivity playbackController;
    
    public StationListDelegate( ItemSelectionListener selectionListener, ItemDragListener dragListener, ItemActionListener actionListener, ItemMenuListener itemMenuListener,
                                PlaybackActivity playbackController, StationClickListener listener ) {
        super( selectionListener, dragListener, actionListener, itemMenuListener );
        this.playbackController = playbackController;
        
        // when a station item is clicked, open the station details
        clickListener = v -> {
            // Rows are tagged with their Playable in bindStationInfo; an untagged row does nothing
            // on click.
            if (v.getTag() instanceof Playable) {
                Playable playable = (Playable) v.getTag();
                String ident = playable.getId();
                if (listener != null) {
                    // The listener receives getId, while the detail arguments below use
                    // getIdentifier; a null listener skips only this notification.
                    listener.onStationClicked( ident );
                }
                
                // The arguments come from getIdentifier with the flags false and true and go, with
                // the stationDetailFragment id and shared nav options, to the call chain starting
                // at l_2.
                l_2.j_2.E0( v ).f( R.id.stationDetailFragment, AppUtils.getDetailArguments( playable.getIdentifier(), false, true ), AppUtils.getNavOptions() );
            }
        };
    }
    
    @Override
    public boolean a( @NonNull Object items, int position ) {
        // The base class is used without a type argument, so items arrives as Object and this
        // unchecked cast requires a List of UiListItem.
        List<UiListItem> listItems = (List<UiListItem>) items;
        if ( listItems.get( position ) instanceof Playable ) {
            Playable playable = (Playable) listItems.get( position );
            // For example, a station with display type NUMBERED_LIST returns true, while a podcast
            // or a station with LOADING_LIST returns false.
            return playable != null && playable.getType() == PlayableType.STATION &&
                    (playable.getDisplayType() == null || playable.getDisplayType() == DisplayType.LIST || playable.getDisplayType() == DisplayType.NUMBERED_LIST);
        }
        return false;
    }
    
    @Override
    public void b( @NonNull Object items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads ) {
        List<UiListItem> listItems = (List<UiListItem>) items;
        // Only an empty list and a negative position are rejected; a position past the end still
        // reaches listItems.get and throws.
        if ( listItems.isEmpty() || position < 0 ) {
            return;
        }
        
        if ( viewHolder instanceof PlayableViewHolder ) {
            // The cast relies on a having accepted this item; a non-Playable here throws
            // ClassCastException.
            Playable playable = (Playable) listItems.get( position );
            if ( playable == null ) {
                return;
            }
            PlayableViewHolder playableViewHolder = (PlayableViewHolder) viewHolder;
            
            // Texts, tag, click listener, play button wiring and logo are refreshed on every bind,
            // full or partial.
            bindStationInfo( playableViewHolder, playable );
            
            if ( !payloads.isEmpty() ) {
                ListState listState = ListState.from( payloads );
                // Play button state is applied only on partial binds that carry payloads; a full
                // bind leaves the button in its previous state.
                playableViewHolder.playButton.setState( listState.playButtonState );
                
                // Without a playing item in the payload state the playing state of the button and
                // equalizer is left as it was.
                if (listState.playingItem != null) {
                    // listItems.get(position) is the same item as playable.
                    updatePlayingState( listItems.get( position ), playableViewHolder.playButton, playableViewHolder.equalizer, listState.playingItem, listState.playingState );
                }
                
                if ( listState.inSelectionMode ) {
    
                    // In selection mode the play button is hidden so the checkbox and drag handle
                    // managed by bindSelectionMode take its place.
                    bindSelectionMode( playable, playableViewHolder, listState.selectionFrom, listState.selectionTo, playableViewHolder.dragButton, playableViewHolder.checkBox, playableViewHolder.stationContainer );
                    playableViewHolder.playButton.setVisibility( View.GONE );
                }
                else {
                    // Leaving selection mode restores the normal row: details open on click, the
                    // checkbox and drag handle are hidden, and the play button is shown again.
                    playableViewHolder.itemView.setOnClickListener( clickListener );
                    playableViewHolder.checkBox.setVisibility( View.GONE );
                    playableViewHolder.dragButton.setVisibility( View.GONE );
                    playableViewHolder.playButton.setVisibility( View.VISIBLE );
                }
            }
    
            // Runs on every bind, so the list number follows the current position.
            bindListNumber( playable, playableViewHolder.listNumberText, position );
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder c( @NonNull ViewGroup parent ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_station_playable, parent, false );
        return new PlayableViewHolder( view );
    }
    
    /**
     * Sets the title and now-playing text, tags the row with its Playable for the click listener,
     * builds the info line, wires the play button to this station, and loads the logo.
     */
    private void bindStationInfo( @NonNull PlayableViewHolder playableViewHolder, @NonNull Playable playable ) {
        // load texts
        playableViewHolder.name.setText( playable.getTitle() );
        playableViewHolder.itemView.setTag( playable );
        playableViewHolder.itemView.setOnClickListener( clickListener );
        
        String countryName = playable.getCountry();
        List<String> genres = playable.getGenres();
        String infoText;
        // Both a country and at least one genre are needed; for example "Germany" with genres Pop
        // and Rock gives "Germany, " followed by the joined genres, while a missing country or
        // empty genre list gives an empty line that stays visible.
        if ( !TextUtils.isEmpty( countryName ) && genres != null && !genres.isEmpty() ) {
            infoText = String.format( "%s, %s", countryName, AppUtils.joinToString( genres ) );
        }
        else {
            infoText = "";
        }
        
        playableViewHolder.info.setText( infoText );
        playableViewHolder.playingSong.setText( playable.getPlayableInfo() );
        
        // set up play button
        playableViewHolder.playButton.mediaIdentifier = playable.getMediaIdentifier();
        playableViewHolder.playButton.playbackController = playbackController;
        
        // load image
        Context context = playableViewHolder.stationLogo.getContext();
        // The image is loaded through the logo view's own context into that view.
        AppUtils.loadImage( context, playable.getIconUrl(), playableViewHolder.stationLogo );
    }
    
    public static class PlayableViewHolder extends RecyclerView.ViewHolder {
    
        @BindView ( R.id.stationLogo )
        public ImageView stationLogo;
    
        @BindView ( R.id.playableName )
        public TextView name;
    
        @BindView ( R.id.stationInfo )
        public TextView info;
    
        @BindView ( R.id.stationPlayingSong )
        public TextView playingSong;
        
        @BindView ( R.id.dragButton )
        public View dragButton;
    
        @BindView ( R.id.listNumber )
        public TextView listNumberText;
    
        @BindView( R.id.checkbox )
        public CheckBox checkBox;
        
        @BindView ( R.id.stationContainer )
        public ViewGroup stationContainer;
    
        @BindView ( R.id.playButton )
        public PlayPauseButton playButton;
        
        @BindView ( R.id.equalizer )
        public EqualizerView equalizer;
    
        /**
         * Binding in the constructor fills the view fields before b or bindStationInfo reads them.
         */
        public PlayableViewHolder( View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
