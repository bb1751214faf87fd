/*
 * Checks that SortTagsInSectionsMapper groups translated tags into sections by first letter,
 * ignoring case and filing umlauts with their base vowel. The names helper reads the localized
 * text of every tag in a section in order, so each assertion compares both a section's contents
 * and its order.
 */
package de.calteto.android.api.rx.mappers;

import static org.junit.Assert.assertEquals;

import de.calteto.android.viewmodel.model.TranslatedTagSection;
import de.calteto.android.viewmodel.type.TranslatedTagSectionType;
import de.calteto.player.api.model.TranslatedTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SortTagsInSectionsMapperTest {

    private static List<String> names(TranslatedTagSection section) {
        List<String> names = new ArrayList<>();
        for (TranslatedTag tag : section.getTranslatedTags()) {
            names.add(tag.getLocalized());
        }
        return names;
    }

    @Test
    public void tagsAreSortedIntoLetterSectionsWithUmlautsUnderTheirVowel() {
        List<TranslatedTag> tags = new ArrayList<>();
        // The six tags mix a digit start, upper and lower case, and two umlauts. Only localized is
        // set on each tag.
        for (String name : new String[]{"Rock", "Öko", "Oldies", "rap", "Ärzte", "80s"}) {
            TranslatedTag tag = new TranslatedTag();
            tag.localized = name;
            tags.add(tag);
        }

        List<TranslatedTagSection> sections = new SortTagsInSectionsMapper(TranslatedTagSectionType.GENRES).call(tags);

        // 80s comes first and Ärzte fills the A section alone. Within a section, tags sort as if Ö
        // were O and case were ignored, so Öko (k) comes before Oldies (l) and rap comes before
        // Rock.
        assertEquals(4, sections.size());
        assertEquals(Arrays.asList("80s"), names(sections.get(0)));
        assertEquals(Arrays.asList("Ärzte"), names(sections.get(1)));
        assertEquals(Arrays.asList("Öko", "Oldies"), names(sections.get(2)));
        assertEquals(Arrays.asList("rap", "Rock"), names(sections.get(3)));
    }
}
