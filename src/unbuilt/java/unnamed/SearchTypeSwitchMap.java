/*
 * Maps SearchType ordinals to the case numbers 1, 2 and 3 so that a switch can branch on these
 * three search types. Each entry is guarded, so a missing constant leaves its slot at 0.
 */
package unnamed;

import de.calteto.android.base.consts.SearchType;

public abstract class SearchTypeSwitchMap {
    public static final int[] $SwitchMap$de$radio$android$base$consts$SearchType;

    static {
        // The table is sized to every constant; any type without an entry maps to 0.
        int[] map = new int[SearchType.values().length];
        try {
            map[SearchType.SEARCH_STATIONS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[SearchType.SEARCH_PODCASTS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            map[SearchType.SEARCH_EPISODES.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$de$radio$android$base$consts$SearchType = map;
    }
}
