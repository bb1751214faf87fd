/*
 * Renders the row shown when a search finds nothing: a claims list items whose display type is
 * EMPTY, c inflates list_item_search_empty into an ItemViewHolder, and b puts a message naming the
 * search term into its text view. The message depends on the item's search type and, for two of
 * the types, on whether a filter is active.
 */
package de.calteto.android.adapter.delegates.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import de.calteto.android.R;
import de.calteto.android.domain.consts.DisplayType;
import de.calteto.android.domain.models.EmptyListItem;
import de.calteto.android.domain.models.UiListItem;

import f.g.a.a;

import java.util.List;

public class EmptyListDelegate<T extends UiListItem> extends a {
    public final Context context;

    public EmptyListDelegate( Context context ) {
        this.context = context;
    }

    @Override
    public boolean a( final Object items, final int position ) {
        // The raw list is read as UiListItem values; a position outside the list makes get throw
        // rather than return false.
        return ( (List<T>) items ).get( position ).getDisplayType() == DisplayType.EMPTY;
    }

    @Override
    public void b( final Object _items, final int position, final RecyclerView.ViewHolder holder, final List payloads ) {
        @SuppressWarnings( "unchecked" )
        List<T>           items = (List<T>) _items;
        ItemViewHolder    vh    = (ItemViewHolder) holder;
        // Any item with display type EMPTY must be an EmptyListItem, or this cast throws.
        EmptyListItem     item  = (EmptyListItem) items.get( position );


        // Cases go by the search type's ordinal, not its name: ordinals 1 to 4 pick the station,
        // podcast, episode and song texts, and ordinal 0 or any ordinal above 4 falls to the
        // default text, so reordering that enum changes the message shown.
        switch ( item.getSearchType().ordinal() ) {
            case 1: {
                vh.emptyText.setText( context.getString( R.string.search_not_found_station, item.getSearchTerm() ) );
                break;
            }
            case 2: {
                // Example: ordinal 2 with an active filter uses search_not_found_podcast_filter
                // and without one search_not_found_podcast; each text receives the search term as
                // its format argument.
                int text = item.hasActiveFilter()
                           ? R.string.search_not_found_podcast_filter
                           : R.string.search_not_found_podcast;

                vh.emptyText.setText( context.getString( text, item.getSearchTerm() ) );
                break;
            }
            case 3: {
                int text = item.hasActiveFilter()
                           ? R.string.search_not_found_episode_filter
                           : R.string.search_not_found_episode;

                vh.emptyText.setText( context.getString( text, item.getSearchTerm() ) );
                break;
            }
            case 4: {
                vh.emptyText.setText( context.getString( R.string.search_not_found_song, item.getSearchTerm() ) );
                break;
            }
            default: {
                vh.emptyText.setText( context.getString( R.string.search_not_found_default, item.getSearchTerm() ) );
                break;
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder c( final ViewGroup parent ) {
        View view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_search_empty, parent, false );
        return new ItemViewHolder( view );
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView( R.id.empty_item_text )
        public TextView emptyText;

        public ItemViewHolder( final View view ) {
            super( view );
            ButterKnife.bind( this, view );
        }
    }
}
