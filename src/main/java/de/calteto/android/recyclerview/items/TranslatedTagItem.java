/*
 * Wraps one translated tag as a TRANSLATED_TAG row, exposing both the tag and its localized text;
 * its id is always -1.
 */
package de.calteto.android.recyclerview.items;

import de.calteto.android.recyclerview.interfaces.Item;
import de.calteto.android.recyclerview.interfaces.ItemTypes;
import de.calteto.player.api.model.TranslatedTag;

/**
 * Class representing a translated version of a tag.
 */
public class TranslatedTagItem implements Item
{
    /**
     * Unlike TAG in the other item classes, this one is an instance field rather than static, so
     * it is assigned on each construction instead of once per class.
     */
    final public String        TAG  = TranslatedTagItem.class.getSimpleName();
    final public TranslatedTag mTranslatedTag;

    public TranslatedTagItem(final TranslatedTag translatedTag)
    {
        mTranslatedTag = translatedTag;
    }

    public String getLocalizedTranslatedTag()
    {
        // Forwards to the tag's getLocalized, so an item built with a null tag throws
        // NullPointerException here.
        return mTranslatedTag.getLocalized();
    }

    @Override
    public int getItemType()
    {
        return ItemTypes.TRANSLATED_TAG;
    }

    @Override
    public long getItemId()
    {
        return -1L;
    }

    public TranslatedTag getTranslatedTag()
    {
        return mTranslatedTag;
    }
}
