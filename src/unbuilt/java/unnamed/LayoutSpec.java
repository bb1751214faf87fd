/*
 * Immutable description of a named layout: x and y bounds, margins, spacing, an item list and
 * extra entries. equals compares every field, and hashCode combines the same fields in a fixed
 * order with multiplier 31, so equal specs hash alike. Iteration is handed to an ArrayIterator
 * built over this spec.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class LayoutSpec extends cya implements Iterable, a75 {
    public final float maxX;
    public final float minY;
    public final String name;
    public final List items;
    public final float minX;
    public final float marginY;
    public final float spacing;
    public final float marginX;
    public final float maxY;
    public final List extras;


    /**
     * Fields are stored exactly as passed. The lists are not copied, so later changes to the
     * caller's lists show through this spec and change its equality and hash.
     */
    public LayoutSpec(String name, float minX, float minY, float maxX, float maxY, float marginX, float marginY, float spacing, List items, ArrayList extras) {
        super();
        this.name = name;
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        this.marginX = marginX;
        this.marginY = marginY;
        this.spacing = spacing;
        this.items = items;
        this.extras = extras;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof LayoutSpec)) {
            return false;
        }
        LayoutSpec layoutSpec = (LayoutSpec) other;
        // Float fields are compared with ==. A spec whose bound is NaN therefore never equals
        // another instance, while 0.0f and -0.0f count as equal.
        if (nu4.f(this.name, layoutSpec.name) && this.minX == layoutSpec.minX && this.minY == layoutSpec.minY && this.maxX == layoutSpec.maxX && this.maxY == layoutSpec.maxY && this.marginX == layoutSpec.marginX && this.marginY == layoutSpec.marginY && this.spacing == layoutSpec.spacing && nu4.f(this.items, layoutSpec.items) && nu4.f(this.extras, layoutSpec.extras)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Starts from name.hashCode() times 31, mixes in each float through FloatHasher.d in field
        // order, mixes the items through Hashing.i, and adds the extras' hash last. A null name or
        // null extras makes this throw.
        return this.extras.hashCode() + Hashing.i(FloatHasher.d(FloatHasher.d(FloatHasher.d(FloatHasher.d(FloatHasher.d(FloatHasher.d(FloatHasher.d(this.name.hashCode() * 31, this.minX, 31), this.minY, 31), this.maxX, 31), this.maxY, 31), this.marginX, 31), this.marginY, 31), this.spacing, 31), 31, this.items);
    }

    @Override
    public final Iterator iterator() {
        return new ArrayIterator(this);
    }
}
