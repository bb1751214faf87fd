/*
 * Final holder for a module's source, item list, filter and label, stored as passed with no checks
 * or copies; its static block sets EMPTY to 0.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ModuleSpec {

    public static final int EMPTY;

    static {
        EMPTY = 0;
        Collections.unmodifiableList(new ArrayList());
    }

    public final ModuleSource source;
    public final List items;
    public final ModuleFilter filter;
    public final String label;

    public ModuleSpec(ModuleSource source, List items, ModuleFilter filter, String label) {
        this.source = source;
        this.items = items;
        this.filter = filter;
        this.label = label;
    }
}
