/*
 * Adapts a declaration descriptor into a callable view whose parts are produced on demand: the
 * constructor wires five LazyValue fields to loaders, and each getter invokes its LazyValue and
 * casts the result. Subclasses supply the underlying declaration through getDescriptor(), which
 * visibility, modality and parameter building all read. createValueParameters flattens receivers
 * and value parameters into one list of CallableParameter objects with contiguous indices. It
 * names context receivers from deserialized metadata when the declaration carries it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractCallableDescriptor extends CallableBase {
    public final LazyValue typeParametersLazy;
    public final LazyValue returnTypeLazy;
    public final LazyValue contextReceiversLazy;
    public final LazyValue valueParametersLazy;
    public final LazyValue annotationsLazy;

    public AbstractCallableDescriptor(DeclarationContainer containingDeclarationParameter) {
        super(containingDeclarationParameter);
        // Loader selectors 0, 1 and 2 feed annotations, context receivers and value parameters.
        // The type loaders below also receive the containing declaration, with selector 0 for the
        // return type and 1 for type parameters.
        this.annotationsLazy = LazyValues.create(null, new CallablePropertyLoader(this, 0));
        this.contextReceiversLazy = LazyValues.create(null, new CallablePropertyLoader(this, 1));
        this.valueParametersLazy = LazyValues.create(null, new CallablePropertyLoader(this, 2));
        this.returnTypeLazy = LazyValues.create(null, new CallableTypeLoader(this, containingDeclarationParameter, 0));
        this.typeParametersLazy = LazyValues.create(null, new CallableTypeLoader(this, containingDeclarationParameter, 1));
    }

    @Override
    public final List getContextReceivers() {
        return (List) this.contextReceiversLazy.invoke();
    }

    @Override
    public final List getAnnotations() {
        return (List) this.annotationsLazy.invoke();
    }

    @Override
    public final List getParameters() {
        return (List) this.valueParametersLazy.invoke();
    }

    @Override
    public final CallableType getReturnType() {
        return (CallableType) this.returnTypeLazy.invoke();
    }

    @Override
    public final List getTypeParameters() {
        return (List) this.typeParametersLazy.invoke();
    }

    public abstract CallableMemberDecl getDescriptor();

    /**
     * Maps the declared visibility to VisibilityKind; PRIVATE and PRIVATE_TO_THIS both become
     * PRIVATE, and any other visibility yields null, so callers must accept a null result.
     */
    @Override
    public final VisibilityKind getVisibility() {
        DeclVisibility visibility = getDescriptor().getVisibility();
        QualifiedName toVisibilityMap = CallableUtils.DEFAULT_NAME;
        if (visibility.equals(VisibilityConstants.PUBLIC)) {
            return VisibilityKind.PUBLIC;
        }
        if (visibility.equals(VisibilityConstants.PROTECTED)) {
            return VisibilityKind.PROTECTED;
        }
        if (visibility.equals(VisibilityConstants.INTERNAL)) {
            return VisibilityKind.INTERNAL;
        }
        if (visibility.equals(VisibilityConstants.PRIVATE) || visibility.equals(VisibilityConstants.PRIVATE_TO_THIS)) {
            return VisibilityKind.PRIVATE;
        }
        return null;
    }

    public abstract CallerRef getContainingDeclaration();

    /**
     * Builds the list in a fixed order: instance receiver, context receivers, extension receiver,
     * then value parameters, with receivers only when includeReceivers is true. Each entry's index
     * is the list size at the moment it is added, so indices stay contiguous. Example: an instance
     * receiver, one context receiver, an extension receiver and two value parameters give INSTANCE
     * 0, CONTEXT 1, EXTENSION_RECEIVER 2, VALUE 3 and VALUE 4. With includeReceivers false the
     * same function gives VALUE 0 and VALUE 1.
     */
    public final ArrayList createValueParameters(boolean includeReceivers) {
        CallableDecl descriptor = getDescriptor();
        ArrayList arrayList = new ArrayList<>();
        if (includeReceivers) {
            ReceiverParameterDecl instanceReceiver = CallableUtils.getInstanceReceiver(this);
            if (instanceReceiver != null) {
                Object companion = CallableParameter.COMPANION;
                arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.INSTANCE,
                        new ReceiverTypeSupplier(instanceReceiver, 0)));
            }
            // Context receivers are named from the deserialized metadata, if there is any.
            ValuePair contextSource;
            // Deserialized functions and properties carry a name table and context receiver
            // entries. An accessor borrows them from its property only when that property is
            // deserialized, and every other case leaves the source null.
            if (descriptor instanceof DeserializedFunctionDecl) {
                DeserializedFunctionDecl function = (DeserializedFunctionDecl) descriptor;
                contextSource = new ValuePair(function.nameResolver, function.proto.contextReceivers);
            } else if (descriptor instanceof DeserializedPropertyDecl) {
                DeserializedPropertyDecl property = (DeserializedPropertyDecl) descriptor;
                contextSource = new ValuePair(property.nameResolver, property.proto.contextReceivers);
            } else if (descriptor instanceof PropertyAccessorDecl) {
                PropertyDeclBase correspondingProperty = ((PropertyAccessorDecl) descriptor).getCorrespondingProperty();
                DeserializedPropertyDecl property;
                if (correspondingProperty instanceof DeserializedPropertyDecl) {
                    property = (DeserializedPropertyDecl) correspondingProperty;
                } else {
                    property = null;
                }
                if (property != null) {
                    contextSource = new ValuePair(property.nameResolver, property.proto.contextReceivers);
                } else {
                    contextSource = null;
                }
            } else {
                contextSource = null;
            }
            Collection contextParameters;
            if (contextSource == null) {
                // Without metadata no context parameters are produced at all, even if the
                // declaration lists context receivers.
                contextParameters = EmptyLists.INSTANCE;
            } else {
                StringTable nameResolver = (StringTable) contextSource.first;
                List entries = (List) contextSource.second;
                Iterable receivers = descriptor.getContextReceiverParameters();
                ArrayList mapped = new ArrayList<>(CollectionUtils.sizeOrDefault(receivers, 10));
                int index = 0;
                // Entries are read by the same index as the declaration's context receivers, so
                // the metadata list must have at least as many entries. The negative-index check
                // guards the counter against int overflow.
                for (Object element : receivers) {
                    int next = index + 1;
                    if (index < 0) {
                        ListsHelper.throwIndexOverflow();
                        throw null;
                    }
                    ReceiverParameterDecl receiver = (ReceiverParameterDecl) element;
                    mapped.add(new ValueParameterDecl(descriptor, null, index, receiver.getAnnotations(),
                            Identifier.of(nameResolver.getString(((ContextReceiverEntry) entries.get(index)).nameIndex)),
                            receiver.getType(), false, false, false, null, SourceElements.NO_SOURCE));
                    index = next;
                }
                contextParameters = mapped;
            }
            int size = contextParameters.size();
            // Each context entry gets a supplier over the mapped list, built with selector 1 and
            // its position i.
            for (int i = 0; i < size; i++) {
                Object companion = CallableParameter.COMPANION;
                arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.CONTEXT,
                        new IndexedElementSupplier(i, 1, contextParameters)));
            }
            ReceiverParameterDecl extensionReceiver = descriptor.getExtensionReceiverParameter();
            if (extensionReceiver != null) {
                Object companion = CallableParameter.COMPANION;
                arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.EXTENSION_RECEIVER,
                        new ReceiverTypeSupplier(extensionReceiver, 1)));
            }
        }
        int valueCount = descriptor.getValueParameters().size();
        for (int i = 0; i < valueCount; i++) {
            Object companion = CallableParameter.COMPANION;
            arrayList.add(new CallableParameter(this, arrayList.size(), ParameterKind.VALUE,
                    new IndexedElementSupplier(i, 2, descriptor)));
        }
        // Sorting with IndexedComparator applies only when CallableFlags allows it, the
        // declaration is a ForeignConstructorDecl and there are at least two parameters.
        if (CallableFlags.shouldSortParameters(this) && (descriptor instanceof ForeignConstructorDecl) && arrayList.size() > 1) {
            ListSorting.sortWith(new IndexedComparator(25), arrayList);
        }
        // No further elements are added in this method, so spare capacity is dropped before
        // returning.
        arrayList.trimToSize();
        return arrayList;
    }

    @Override
    public final ModalityKind getModality() {
        // A modality already set on owner wins. Otherwise the declared modality is mapped by
        // ordinal: 0 FINAL, 1 SEALED, 2 OPEN, 3 ABSTRACT.
        ModalityKind modality = owner.modality;
        if (modality != null) {
            return modality;
        }
        DeclModality declared = getDescriptor().getModality();
        switch (declared.ordinal()) {
            case 0:
                return ModalityKind.FINAL;
            case 1:
                return ModalityKind.SEALED;
            case 2:
                return ModalityKind.OPEN;
            case 3:
                return ModalityKind.ABSTRACT;
            default:
                // Any other ordinal goes to Assertions.fail(); the null return is only reached if
                // that call returns.
                Assertions.fail();
                return null;
        }
    }

    @Override
    public final boolean hasDefaultVisibility() {
        // True only when the declared visibility equals SpecialVisibilities.DEFAULT under
        // Objects2.areEqual.
        return Objects2.areEqual(getDescriptor().getVisibility(), SpecialVisibilities.DEFAULT);
    }
}
