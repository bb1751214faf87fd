/*
 * Lists tags alphabetically in a paged list and groups them under letter sections. Each bind
 * records which absolute list index starts a letter in sectionLetters. The row then shows a header
 * letter when it starts a section, and a separator when the section ends after it. Every row
 * shares this adapter as its click listener, with its position stored as a view tag. A click opens
 * the tag's subcategories, or its playables when it has none.
 */
package de.calteto.android.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import support.navigation.helpers.NavHelper;
import support.paging.PagedAdapter;
import support.diff.util.DiffHelper;

import de.calteto.android.R;
import de.calteto.android.domain.models.Tag;

import common.generated.outline.calls.Strings;
import common.util.shared.AppUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import logging.tree.Logger;

public class TagFullListAdapter
extends PagedAdapter
implements View.OnClickListener
{
    public static final String TAG = TagFullListAdapter.class.getSimpleName();
    
    /**
     * Maps an absolute list index to the initial letter whose section starts there. Entries are
     * only ever added, so each letter keeps its first recorded index for the adapter's lifetime.
     */
    public final Map<Integer,Character> sectionLetters = new HashMap<>();

    public TagFullListAdapter() {
        // Rows count as the same tag when their system names match, and as unchanged only when the
        // whole Tag is equal.
        super(new DiffHelper.ItemComparator() {
            @Override
            public boolean areItemsTheSame( Object oldItem, Object newItem ) {
                return Objects.equals( ((Tag) oldItem).getSystemName(), ((Tag) newItem).getSystemName() );
            }

            @Override
            public boolean areContentsTheSame( Object oldItem, Object newItem ) {
                return ((Tag) oldItem).equals( (Tag) newItem );
            }
        });
    }
    
    @Override
    public void onBindViewHolder( RecyclerView.ViewHolder viewHolder, int position ) {
        TagViewHolder holder = (TagViewHolder) viewHolder;
        Tag tag = (Tag) getItem( position );
        if ( tag != null ) {
            // Read back in onClick. Storing the position as a tag lets one shared listener serve
            // every row.
            holder.itemView.setTag(R.integer.list_item_position_tag, Integer.valueOf(position));
            holder.itemView.setOnClickListener( this );
            holder.tagName.setText( tag.getName() );
            // The paged storage offset turns the adapter position into an index in the full list.
            // For example, position 5 with offset 40 gives index 45, so section starts stay stable
            // as pages load.
            int index = position + (getCurrentList() == null ? 0 : getCurrentList().storage.positionOffset);
            // Assumes a non-empty name, since charAt(0) throws on an empty string. Upper-casing
            // puts "apple" and "Apple" under the same letter A.
            char firstChar = Character.toUpperCase( tag.getName().charAt( 0 ) );
            // the first item bound for a letter becomes the start of its section
            if ( !sectionLetters.containsValue( firstChar ) ) {
                sectionLetters.put( index, firstChar );
            }
            // INVISIBLE rather than GONE keeps the letter column's width, so tag names stay
            // aligned whether or not a header shows.
            if ( sectionLetters.get( index ) != null ) {
                Character c = sectionLetters.get( index );
                if ( c != null ) {
                    holder.sectionIndex.setText( String.valueOf( c ) );
                    holder.sectionIndex.setVisibility( View.VISIBLE );
                }
            }
            else {
                holder.sectionIndex.setVisibility( View.INVISIBLE );
            }
    
            // A next row with another initial, or a section starting at the next index, means this
            // row ends the current one.
            Tag next = position + 1 < getItemCount() ? (Tag) getItem( position + 1 ) : null;
            // Example: a row at index 9 named "Bass" followed by "Cello" gets a visible separator.
            // A following "Blues" keeps it hidden, unless index 10 already starts a recorded
            // section.
            if ( sectionLetters.get( index + 1 ) != null
                    || ( next != null && Character.toUpperCase( next.getName().charAt( 0 ) ) != firstChar ) ) {
                holder.separator.setVisibility( View.VISIBLE );
            }
            else {
                holder.separator.setVisibility( View.INVISIBLE );
            }
        }
    }
    
    @Override
    public void onClick( View v ) {
        // Unboxes the Integer set in onBindViewHolder.
        int position = (int) v.getTag( R.integer.list_item_position_tag );
        
        Logger.forTag( TAG ).debug( "onClick() called with: position = [%s]", position );
        
        // The stored position can outlast a shrinking list, so stale clicks beyond the current
        // count are dropped.
        if ( getItemCount() <= position ) {
            return;
        }
        
        Tag tag = (Tag) getItem( position );
        if ( tag != null) {
            Bundle args = AppUtils.tagArguments(tag);
            
            // A tag without subcategories goes straight to its playables list. Otherwise the
            // subcategory screen opens with the same arguments.
            if ( tag.getSubCategories().isEmpty() ) {
                NavHelper.Finder.findController( v ).navigate(R.id.playablesByTagFragment, args, AppUtils.navOptions());
            } else {
                NavHelper.Finder.findController( v ).navigate(R.id.tagSubcategoriesFragment, args, AppUtils.navOptions());
            }
        }
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup parent, int viewType ) {
        return new TagViewHolder( Strings.inflate( parent, R.layout.list_item_tag, parent, false ) );
    }
    
    public static final class TagViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sectionIndex)
        public TextView sectionIndex;

        @BindView(R.id.tagName)
        public TextView tagName;

        @BindView(R.id.separator)
        public View separator;

        private TagViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind( this, itemView );
        }
    }
}
