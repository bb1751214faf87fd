/*
 * Model contract for loading articles filtered by labels; results arrive through callbacks.
 */
package zendesk.support.guide;

import I8.f_2;

import java.util.List;

import zendesk.support.SectionItem;

public interface HelpMvp$Model {
    void getArticles(List<Long> categoryIds, List<Long> sectionIds, String[] labels, f_2 callback);

    /**
     * Narrows the fetch to a single section.
     */
    void getArticlesForSection(SectionItem section, String[] labels, f_2 callback);
}
