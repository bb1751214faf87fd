/*
 * Read-only holder of a title, a description and a set of entries. Its attributes map is always
 * empty and defaultValue is fixed to DefaultOptions.DEFAULT.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class AttributeSet2
{
    public Integer cachedHash;
    public final Set frozenEntries;

    public final String description;
    public final String title;
    public final Map attributes;
    public final Set entries;
    public final DefaultOptions defaultValue;

    public AttributeSet2(String title, String description, Set set) {
        Set base;
        // A null set becomes the empty set. Otherwise entries is a read-only view, so later
        // changes the caller makes to its own set still show through.
        if (set == null) {
            base = Collections.EMPTY_SET;
        } else {
            base = Collections.unmodifiableSet(set);
        }
        this.entries = base;
        this.attributes = Collections.EMPTY_MAP;
        this.title = title;
        this.description = description;
        this.defaultValue = DefaultOptions.DEFAULT;
        Set inflatedEntries = new HashSet(this.entries);
        Iterator iterator = this.attributes.values().iterator();
        if (iterator.hasNext()) {
            throw BundleFactory.toError(iterator);
        }
        // frozenEntries is a copy taken during construction, so it does not follow those later
        // changes.
        this.frozenEntries = Collections.unmodifiableSet(inflatedEntries);
    }

}
