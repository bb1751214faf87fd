/*
 * Declaration element that also exposes its parameters, overrides, original, dispatch receiver and
 * suspend flag.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public interface ValueParameterOwner extends DeclarationElement {
    Collection getOverriddenDescriptors();

    DescriptorRef getOriginal();

    List getParameters();

    ClassifierDecl getDispatchReceiver();

    boolean isSuspend();
}
