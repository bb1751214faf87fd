/*
 * Describes one invariant type parameter named PluginConfigT whose only upper bound is a type for
 * Object, built on first request from the shared TypeSystemHolder factory.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class PluginConfigTypeParameter extends TypeParameterBase {
    public final String name;

    public final Variance variance;

    /**
     * Cached value of {@code upperBounds}. See {@link #getUpperBounds()}.
     */
    public volatile List upperBoundsCache;

    @Override
    public final String getName() {
        return this.name;
    }

    @Override
    public final Variance getVariance() {
        return this.variance;
    }

    @Override
    public final List getUpperBounds() {
        // Because the cache is volatile, readers see a fully built list. Two threads racing here
        // may each build one, and whichever writes last is kept.
        List result = this.upperBoundsCache;
        if (result == null) {
            TypeFactory factory = TypeSystemHolder.factory;
            List arguments = Collections.EMPTY_LIST;
            result = ListsHelper.listOf(factory.createType(factory.classOf(Object.class), arguments, true));
            this.upperBoundsCache = result;
        }

        return result;
    }

    public PluginConfigTypeParameter(Object owner) {
        super(owner);
        this.name = "PluginConfigT";
        this.variance = Variance.INVARIANT;
    }
}
