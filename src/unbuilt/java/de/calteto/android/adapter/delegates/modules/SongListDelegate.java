/*
 * Shows song items as list rows with a title, an artist, and a store search button. Method a
 * accepts any Song, c inflates the row, and b builds a search term from the song's title and
 * artist, falling back to its raw info. That term is stored as the row tag, read by the row click
 * listener built in the constructor, and encoded into a Play Store search link for the button.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.domain.models.Song;
import de.calteto.android.domain.models.UiListItem;
import de.calteto.android.ui.MainActivity;

import f.g.a.a;

import java.util.List;

/**
 * List delegate to handle song items.
 *
 */
public class SongListDelegate extends a<List<UiListItem>> {
    
    /**
     * Used to start the store search activity from the button listener created in b.
     */
    public Context context;
    /**
     * Shared by every row; it reads the search term each row stores as its tag.
     */
    public final View.OnClickListener clickListener;
    
    public SongListDelegate( Context context ) {
        this.context = context;
        
        this.clickListener = v -> {
            // The view's context is cast to MainActivity, so rows must live in that activity or
            // the click throws ClassCastException.
            if ( v.getContext() != null ) {
                Bundle args = new Bundle();
                // Only a String tag adds the search term and initial tab 4; otherwise the search
                // screen is opened with an empty Bundle.
                if ( v.getTag() instanceof String ) {
                    args.putString( "BUNDLE_KEY_SEARCH_TERM", (String) v.getTag() );
                    args.putInt( "BUNDLE_KEY_INITIAL_TAB", 4 );
                }
                
                ( (MainActivity) v.getContext() ).selectTabAndNavigate( R.id.searchFragment, args );
            }
        };
    }
    
    @Override
    public boolean a( @NonNull List<UiListItem> items, int position ) {
        // Any Song is accepted regardless of display type; position must be inside the list or
        // items.get throws.
        return items.get( position ) instanceof Song;
    }
    
    @Override
    public void b( @NonNull List<UiListItem> items, int position, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads ) {
        
        // The holder is cast before the item check, so a non-SongViewHolder throws even when the
        // item is not a Song.
        SongViewHolder playableViewHolder = (SongViewHolder) viewHolder;
        if ( items.get( position ) instanceof Song ) {
            Song song = (Song) items.get( position );
            
            playableViewHolder.itemView.setOnClickListener( clickListener );
            // The term joins title and artist with "%20"; for example title "Hello" and artist
            // "Adele" give "Hello%20Adele", and an empty title with artist "Adele" gives
            // "%20Adele".
            String searchTerm = "";

            if ( TextUtils.isEmpty( song.getTitle() ) ) {
                playableViewHolder.songTitle.setVisibility( View.GONE );
            }
            else {
                searchTerm = song.getTitle();
                playableViewHolder.songTitle.setText( song.getTitle() );
                playableViewHolder.songTitle.setVisibility( View.VISIBLE );
            }
            
            if ( TextUtils.isEmpty( song.getArtist() ) ) {
                playableViewHolder.songArtist.setVisibility( View.GONE );
            }
            else {
                searchTerm = new StringBuilder().append( searchTerm )
                                 .append( "%20" )
                                 .append( song.getArtist() ).toString();
                playableViewHolder.songArtist.setText( song.getArtist() );
                playableViewHolder.songArtist.setVisibility( View.VISIBLE );
            }
            
            // With both fields empty the raw info replaces the term and is shown in the artist
            // view, while the title view stays hidden from the earlier branch.
            if (TextUtils.isEmpty( song.getArtist() ) && TextUtils.isEmpty( song.getTitle() ) ){
                searchTerm = song.getRawInfo();
                
                playableViewHolder.songArtist.setText( song.getRawInfo() );
                playableViewHolder.songArtist.setVisibility( View.VISIBLE );
                
            }
            
            // With a null term, the row tag is cleared.
            if (searchTerm != null) {
                
                playableViewHolder.itemView.setTag( searchTerm.replace( "%20", " " ) );
            }
            else {
                playableViewHolder.itemView.setTag( null );
            }
            
            
            // use a copy for the click handler because java...
            final String finalSearchTerm = searchTerm == null ? "" : Uri.encode( searchTerm.replace( "%20", " " ) );
            playableViewHolder.playstoreBtn.setOnClickListener(
                    v -> {
                        Intent shareIntent = new Intent( Intent.ACTION_VIEW,
                                Uri.parse( "https://play.google.com/store/search?q=" + finalSearchTerm ) );
                        
                        // The stored context may not be an Activity, and starting an activity from
                        // a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
                        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK );
                        
                        context.startActivity( shareIntent );
                    }
            );
        }
    }
    
    @NonNull
    @Override
    public RecyclerView.ViewHolder c( @NonNull ViewGroup parent ) {
        // Inflating with attachToRoot false leaves adding the row to the parent to the caller.
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_song, parent, false );
        return new SongViewHolder( view );
    }
    
    public static class SongViewHolder extends RecyclerView.ViewHolder {
    
        @BindView ( R.id.songTitle )
        public TextView songTitle;
    
        @BindView ( R.id.songArtist )
        public TextView songArtist;
        
        @BindView ( R.id.playStoreButton )
        public ImageView playstoreBtn;
        
        /**
         * Binding in the constructor fills the three view fields before b reads them.
         */
        public SongViewHolder( View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
