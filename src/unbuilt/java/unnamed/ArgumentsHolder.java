/*
 * Holds the value arguments of a cached element and computes them lazily. The constructor builds a
 * LazyArguments over the database store of the cache index's source, together with an Initializer
 * bound to this holder. getAllValueArguments reads that lazy value through a delegate keyed by the
 * single KProperty in PROPERTIES.
 */
package unnamed;

import java.util.Map;

public final class ArgumentsHolder extends PropertyHolder {
    public static final KProperty[] PROPERTIES = {new PropertyReference2(ArgumentsHolder.class, "allValueArguments", "getAllValueArguments()Ljava/util/Map;", 0)};
    public final LazyArguments allValueArgumentsLazy;
    public ArgumentsHolder(ParentOwner parent, DatabaseCacheIndex cacheIndex) {
        super(cacheIndex, parent, Kind.ARGUMENTS);
        // The getClass calls act as null checks: a null parent or index throws
        // NullPointerException before anything is stored.
        parent.getClass();
        cacheIndex.getClass();
        // The cast requires the index's loadPodcastDetailData to be an ArgumentsSource; any other
        // type throws ClassCastException.
        ArgumentsStore argumentsStore = ((ArgumentsSource) cacheIndex.loadPodcastDetailData).database;
        Initializer initializer = new Initializer(this, 25);
        argumentsStore.getClass();
        this.allValueArgumentsLazy = new LazyArguments(argumentsStore, initializer);
    }
    @Override
    public final Map getAllValueArguments() {
        // Index 0 is the only entry, and it names the allValueArguments property with its getter
        // signature.
        KProperty property = PROPERTIES[0];
        return (Map) Delegates.getValue(this.allValueArgumentsLazy, property);
    }

}
