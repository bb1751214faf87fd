/*
 * Section with id -1 holding a copy of its translated tags, a type tag and an index-to-string map
 * filled by addCharsToReplace.
 */
package de.calteto.android.viewmodel.model;

import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.Section;
import de.calteto.player.api.model.TranslatedTag;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TranslatedTagSection extends Section {
    public TranslatedTagSectionType type;
    public List<TranslatedTag> translatedTags = new ArrayList<>();
    public HashMap<Integer, String> charsToReplace = new HashMap<>();

    public TranslatedTagSection(String name, List<TranslatedTag> translatedTags, TranslatedTagSectionType type) {
        super(name, -1);
        this.type = type;
        this.translatedTags.addAll(translatedTags);
    }

    /**
     * A later call with the same index replaces the earlier string.
     */
    public void addCharsToReplace(int indexToReplace, String character) {
        charsToReplace.put(indexToReplace, character);
    }

    public TranslatedTagSectionType getType() {
        return this.type;
    }

    public List<TranslatedTag> getTranslatedTags() {
        return this.translatedTags;
    }

    @Override
    public int getNumberOfElements() {
        // Counts one element per full group of three tags, plus one: 0 tags give 1, 7 give 3 and 9
        // give 4.
        return (translatedTags.size() / 3) + 1;
    }

    public int getCountOfElements() {
        return translatedTags.size();
    }
}
