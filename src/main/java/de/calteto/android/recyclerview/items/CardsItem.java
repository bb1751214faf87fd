/*
 * Bundles exactly ROW_ITEMS translated tags with a section type into one CARDS row. The
 * constructor rejects any other count, so code reading the row can rely on three entries. The list
 * reference is stored as passed, and the id is always -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

/**
 * Class representing a card item holding a row of translated tags
 */
public class CardsItem implements Item
{
    public    static final String TAG           = CardsItem.class.getSimpleName();
    public    static final int    ROW_ITEMS     = 3;
    public    static final int    COLUMN_ITEMS  = 3;

    public final List<TranslatedTag> mTranslatedTags;
    public final TranslatedTagSectionType mTagType;

    public CardsItem(final List<TranslatedTag> translatedTags, final TranslatedTagSectionType tagType)
    {
        // Only the size is checked against ROW_ITEMS. A list of 2 or 4 tags throws
        // IllegalArgumentException, and a null list throws NullPointerException from size().
        if(translatedTags.size() != ROW_ITEMS)
        {
            throw new IllegalArgumentException("Number of translated tags must be: " + ROW_ITEMS);
        }

        mTranslatedTags = translatedTags;
        mTagType        = tagType;
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.CARDS;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }

    public TranslatedTagSectionType getTagType()
    {
        return mTagType;
    }

    public List<TranslatedTag> getTranslatedTags()
    {
        return mTranslatedTags;
    }
}
