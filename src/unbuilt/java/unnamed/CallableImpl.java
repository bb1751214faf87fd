/*
 * Describes one parameter of a callable. It keeps the callable, its signature entry, its position
 * and its owner, and builds its type descriptor from the given type source only when the type is
 * first asked for. isConst and isSupported read the same flag from the signature. isSupported
 * first accepts only constructors, callables held by a PackageContainer, or top-level callables,
 * and reports any other callable.
 */
package unnamed;

public final class CallableImpl extends ParameterDescriptorBase {

    public final CallableDescriptor callable;
    public final ParameterInfo signature;
    public final int index;
    public final ParameterOwner containingClass;
    public final String name;
    public final LazyValue typeDescriptor;

    public CallableImpl(CallableDescriptor callable, ParameterInfo signature, int index, ParameterOwner containingClass,
            TypeSource typeDescriptorSource) {
        super();

        // Calling getClass makes a null callable, signature or type source fail here with
        // NullPointerException; containingClass is not checked and may be null.
        callable.getClass();
        signature.getClass();
        typeDescriptorSource.getClass();

        this.callable = callable;
        this.signature = signature;
        this.index = index;
        this.containingClass = containingClass;

        String sigName = signature.name;
        // A signature name starting with "<", such as "<x>", gives a null name; any other name is
        // kept as it is.
        this.name = StringHelpers.startsWith(sigName, "<", false) ? null : sigName;

        TypeInitializer initializer = new TypeInitializer(this, false, 15, typeDescriptorSource);
        // getTypeDescriptor reads through this lazy holder, so the TypeInitializer does its work
        // only when the type is first requested.
        this.typeDescriptor = Lazies.create(LazyMode.PUBLICATION, initializer);
    }

    @Override
    public final CallableRef getCallable() {
        return callable;
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean isConst() {
        PropertyRef[] kProps = ParameterFlags.properties;
        ParameterInfo sig = signature;
        sig.getClass();
        // Reads flag entry 54 of the shared properties table from the signature.
        return ParameterFlags.defaultFlag.read(ParameterFlags.properties[54], sig);
    }

    @Override
    public final int getIndex() {
        return index;
    }

    @Override
    public final ParameterOwner getContainingClass() {
        return containingClass;
    }

    @Override
    public final TypeRef getTypeDescriptor() {
        return (TypeRef) typeDescriptor.getValue();
    }

    @Override
    public final boolean isSupported() {
        CallableDescriptor callable = this.callable;
        // Only a constructor, a callable whose container is a PackageContainer, or one that
        // CallableChecks treats as top-level gets past this test.
        if (!(callable instanceof ConstructorDescriptor) && !(callable.getContainer() instanceof PackageContainer)
                && !CallableChecks.isTopLevel(callable)) {
            UnsupportedCallables.report(new StringBuilder("Only constructors and top-level callables are supported for now: ")
                    .append(callable.getContainer()), callable.getName(), this.name);
            return false;
        }
        PropertyRef[] kProps = ParameterFlags.properties;
        ParameterInfo sig = this.signature;
        sig.getClass();
        // Once the container check passes, the answer is the same as isConst.
        return ParameterFlags.defaultFlag.read(ParameterFlags.properties[54], sig);
    }

    @Override
    public final boolean hasDefaultValue() {
        // True whenever the signature carries any default value.
        return signature.defaultValue != null;
    }
}
