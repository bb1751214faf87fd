/*
 * Stands in for local declarations in Kotlin reflection. The collection, by-name and class
 * accessors throw NotSupportedError with one fixed message, while the two by-index lookups return
 * null instead of throwing.
 */
package unnamed;

import java.util.Collection;

public final class UnsupportedLocalMembers extends DeclarationContainer {
    /**
     * The class has no instance fields, so this single shared instance serves every caller.
     */
    public static final UnsupportedLocalMembers instance = new UnsupportedLocalMembers();

    @Override
    public final Collection getFunctions() {
        throw new NotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getProperties() {
        throw new NotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Collection getFunctionsByName(NameSegment name) {
        throw new NotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    /**
     * Returns null rather than throwing, so a caller probing by index sees no property instead of
     * an error.
     */
    @Override
    public final Property getPropertyByIndex(int index) {
        return null;
    }

    /**
     * Returns null like getPropertyByIndex, unlike the collection and by-name accessors, which
     * throw.
     */
    @Override
    public final Function getFunctionByIndex(int index) {
        return null;
    }

    @Override
    public final Collection getPropertiesByName(NameSegment name) {
        throw new NotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }

    @Override
    public final Class getJClass() {
        throw new NotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection");
    }
}
