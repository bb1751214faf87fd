/*
 * Maps a list of translated tags to the localized text of the entry whose English name matches a
 * given tag, ignoring case, for use as an Rx mapping function. The result is logged and is null
 * when no entry matches.
 */
package de.calteto.android.push.helpers;

import de.calteto.player.api.model.TranslatedTag;

import java.util.List;

import rx.functions.Func1;

import timber.log.Timber;

public class ExtractTranslatedTag implements Func1<List<TranslatedTag>, String> {
    public static final String TAG = ExtractTranslatedTag.class.getSimpleName();

    public String englishTag;

    /**
     * Lowercases the tag once here so each comparison only has to lowercase the list entry; a null
     * tag throws NullPointerException at construction.
     */
    public ExtractTranslatedTag(String englishTag) {
        this.englishTag = englishTag.toLowerCase();
    }

    @Override
    public String call(List<TranslatedTag> translatedTags) {
        String translatedTag = extractTranslatedTag(translatedTags, englishTag);
        Timber.tag(TAG).d("onNext() called with: englishTag = [" + englishTag + "]\ttranslatedTag:[" + translatedTag + "]");

        return translatedTag;
    }

    private String extractTranslatedTag(List<TranslatedTag> tags, String englishTag) {
        for (int i = 0, size = tags.size(); i < size; i++) {
            TranslatedTag tag = tags.get(i);
            // The first match wins; for example, the tag "Rock" against the entries "pop" and
            // "ROCK" returns the localized text of the second entry.
            if (tag.getSystemEnglish().toLowerCase().compareTo(englishTag) == 0) {
                return tag.getLocalized();
            }
        }

        return null;
    }
}
