/*
 * Lists translated tags grouped into named sections and supplies fast-scroll bubble text for them.
 * replaceWith flattens the sections into a header item followed by that section's tag items, then
 * appends a trailing empty item. onCreateViewHolder picks a layout and holder for each view type.
 * getTextToShowInBubble reads the first character of whichever item sits at the scrolled position.
 */
package de.calteto.android.recyclerview;

import android.content.Context;
import androidx.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.calteto.android.R;
import de.calteto.android.recyclerview.fastscroll.BubbleTextGetter;
import de.calteto.android.recyclerview.holders.BaseViewHolder;
import de.calteto.android.recyclerview.holders.EmptyItemViewHolder;
import de.calteto.android.recyclerview.holders.HeaderItemViewHolder;
import de.calteto.android.recyclerview.holders.TranslatedTagItemViewHolder;
import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.recyclerview.interfaces.OnItemClickListener;
import de.calteto.android.recyclerview.items.BasicHeaderItem;
import de.calteto.android.recyclerview.items.TranslatedTagItem;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import timber.log.Timber;

public final class TranslatedTagWithFastScrollAdapter extends SectionedAdapter implements BubbleTextGetter
{
    public static final String TAG = TranslatedTagWithFastScrollAdapter.class.getSimpleName();

    public TranslatedTagWithFastScrollAdapter( Context context, OnItemClickListener clickListener )
    {
        super( clickListener );
    }

    public void replaceWith( List< TranslatedTagSection > tags )
    {
        clear();

        // Order follows the input exactly. For two sections holding two and three tags, the list
        // becomes header, 2 tags, header, 3 tags, then the empty item: 8 items in all.
        for ( TranslatedTagSection translatedTagSection : tags )
        {
            addItem( new BasicHeaderItem( translatedTagSection.getName() ) );
            for ( TranslatedTag translatedTag : translatedTagSection.getTranslatedTags() )
            {
                addItem( new TranslatedTagItem( translatedTag ) );
            }
        }

        addEmptyItem();

        notifyDataSetChanged();
    }

    @Override
    public BaseViewHolder onCreateViewHolder( @NonNull ViewGroup parent, int viewType )
    {
        View view;
        switch ( viewType )
        {
            case ItemTypes.TRANSLATED_TAG:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_translated_tag, parent, false );
                return new TranslatedTagItemViewHolder( view, mOnClickListener );
            case ItemTypes.EMPTY:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_empty, parent, false );
                return new EmptyItemViewHolder( view );
            case ItemTypes.HEADER_WITH_LINE:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.header_grey, parent, false );
                return new HeaderItemViewHolder( view );
            // Unknown view types are logged and still get a tag holder on the simple layout, so a
            // holder is always returned.
            default:
                view = LayoutInflater.from( parent.getContext() ).inflate( R.layout.list_item_simple, parent, false );
                Timber.tag( TAG ).e( "onCreateViewHolder UNKNOWN ITEM TYPE" );
                return new TranslatedTagItemViewHolder( view, mOnClickListener );
        }
    }

    @Override
    public String getTextToShowInBubble( int pos )
    {
        // The first character is returned as written, without upper-casing, so a tag localized as
        // "rock" shows "r". The localized name and the header must be non-empty, since charAt(0)
        // throws on an empty string. Any other item, such as the trailing empty item, yields an
        // empty bubble text.
        Item item = getItem( pos );
        if ( item instanceof TranslatedTagItem )
        {
            return Character.toString( ( ( TranslatedTagItem ) item ).getTranslatedTag().getLocalized().charAt( 0 ) );
        }
        if ( item instanceof BasicHeaderItem )
        {
            return Character.toString( ( ( BasicHeaderItem ) item ).getHeader().charAt( 0 ) );
        }

        return "";
    }
}
