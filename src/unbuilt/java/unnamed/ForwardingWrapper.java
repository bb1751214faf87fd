/*
 * Final WrapperBase subclass that only hands its source to the base constructor.
 */
package unnamed;

public final class ForwardingWrapper
extends WrapperBase {
    public ForwardingWrapper(WrapperSource source) {
        super(source);
    }
}
