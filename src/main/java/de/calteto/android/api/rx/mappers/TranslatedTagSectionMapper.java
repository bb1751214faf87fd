/*
 * Wraps a list of translated tags into a TranslatedTagSection with a header and type fixed at
 * construction, as an RxJava Func1; the tags are neither sorted nor filtered.
 */
package de.calteto.android.api.rx.mappers;

import android.content.Context;

import de.calteto.android.util.SectionHeaderUtils;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.functions.Func1;

public class TranslatedTagSectionMapper implements Func1<List<TranslatedTag>, TranslatedTagSection> {

    public final TranslatedTagSectionType type;
    public final String header;

    public TranslatedTagSectionMapper(Context context, TranslatedTagSectionType type) {
        this.type = type;
        // The header is resolved from the context and type once, so each call reuses it.
        header = SectionHeaderUtils.getTranslatedTagSectionHeader(context, type);
    }

    @Override
    public TranslatedTagSection call(final List<TranslatedTag> translatedTags) {
        return new TranslatedTagSection(this.header, translatedTags, type);
    }
}
