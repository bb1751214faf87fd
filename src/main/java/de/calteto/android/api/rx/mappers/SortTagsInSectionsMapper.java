/*
 * Groups translated tags into alphabetical sections and sorts the tags within each. sortTags asks
 * AlphabetSections for a map from first letter to position, maps each tag's trimmed, uppercased
 * first character through it to a section letter, and collects tags per section letter in a
 * TreeMap. Sections come out ordered by section letter, and each section's tags are sorted
 * case-insensitively after AlphabetSections' multi-letter replacement.
 */
package de.calteto.android.api.rx.mappers;

import de.calteto.android.recyclerview.fastscroll.AlphabetSections;
import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import rx.functions.Func1;

/**
 * Sort the tags into alphabetical sections, one per section letter.
 */
public class SortTagsInSectionsMapper implements Func1<List<TranslatedTag>, List<TranslatedTagSection>> {

    public static final String TAG = SortTagsInSectionsMapper.class.getSimpleName();
    public final TranslatedTagSectionType mType;
    /**
     * Static, so every instance shares it, and each sortTags call replaces it with the map for the
     * latest tag list.
     */
    public static HashMap<String, Integer> mAlphabetSections; //hold the position of each section


    public SortTagsInSectionsMapper(TranslatedTagSectionType translatedTagSectionType) {
        mType = translatedTagSectionType;
    }

    @Override
    public List<TranslatedTagSection> call(List<TranslatedTag> translatedTags) {
        // An empty list gives an immutable empty list.
        if (translatedTags.isEmpty()) {
            return Collections.emptyList();
        }
        return sortTags(mType, translatedTags);
    }


    public static List<TranslatedTagSection> sortTags(TranslatedTagSectionType type, List<TranslatedTag> translatedTags) {
        List<TranslatedTagSection> newSections;
        mAlphabetSections = AlphabetSections.getChaSet(translatedTags);
        Map<String, TranslatedTagSection> auxHash = new TreeMap<>();
        for (TranslatedTag t : translatedTags) {
            String tagLetter = String.valueOf(t.getLocalized().trim().charAt(0)).toUpperCase();
            // Each tag's first letter must be a key in the map, since unboxing a missing entry
            // throws NullPointerException.
            int position = mAlphabetSections.get(tagLetter);
            String sectionLetter = AlphabetSections.getSectionLetter(position);
            if (auxHash.get(sectionLetter) != null) {
                TranslatedTagSection section = auxHash.get(sectionLetter);
                section.getTranslatedTags().add(t);
            } else {
                // A new ArrayList is used so later tags can be added to it and it can be sorted in
                // place.
                List<TranslatedTag> newTagList = new ArrayList<>();
                newTagList.add(t);
                TranslatedTagSection alphabeticalSection = new TranslatedTagSection(String.valueOf(sectionLetter), newTagList, type);
                auxHash.put(sectionLetter, alphabeticalSection);
            }
        }
        newSections = new ArrayList<>(auxHash.values());
        //now sort the tags inside the section
        for (TranslatedTagSection s : newSections) {
            // Example: if the replacement leaves them unchanged, a section built from "rock" and
            // "Rap" ends as "Rap", "rock".
            Collections.sort(s.getTranslatedTags(), new Comparator<TranslatedTag>() {
                @Override
                public int compare(TranslatedTag lhs, TranslatedTag rhs) {
                    // compare case-insensitively after the multi-letter replacement
                    String firstTag = AlphabetSections.getTagAfterMutliLetterReplacement(lhs.getLocalized());
                    String secondTag = AlphabetSections.getTagAfterMutliLetterReplacement(rhs.getLocalized());
                    return firstTag.toLowerCase().compareTo(secondTag.toLowerCase());
                }
            });
        }
        return newSections;
    }

}
