package unnamed;

/**
 * Final concrete ImplBase that adds no members of its own.
 */
public final class DefaultImpl extends ImplBase {}
