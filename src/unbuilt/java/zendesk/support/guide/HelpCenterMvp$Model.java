/*
 * Model contract for settings lookup and filtered search; void methods return results only through
 * callbacks.
 */
package zendesk.support.guide;

import I8.f_2;

import java.util.List;

public interface HelpCenterMvp$Model {
    void getSettings(f_2 callback);

    void search(List<Long> categoryIds, List<Long> sectionIds, String locale, String[] labels, f_2 callback);
}
