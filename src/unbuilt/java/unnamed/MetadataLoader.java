/*
 * Reads serialized metadata into name resolvers and protobuf messages, and builds JVM member
 * signatures from those messages. Each read method decodes the string array to bytes and reads a
 * string table from the front of the stream to make a JvmNameResolver. It then parses one message
 * from the rest of the stream with the shared extension registry. The signature methods prefer an
 * explicit name or descriptor carried in a JVM extension. Otherwise they derive the descriptor
 * from types, and return null if any type has no class name.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class MetadataLoader {
    /**
     * Built once when the class loads and passed to every parse here, so the extensions read
     * below, such as method and property signatures, are available on the parsed messages.
     */
    public static final ExtensionRegistry extensionRegistry = LocaleHelper.createExtensionRegistry(ProtoExtensions.REGISTRY);

    public static MemberSignature functionSignature(ProtoFunction function, NameResolver nameResolver, TypeTable typeTable) {
        String descriptor;
        JvmMethodSignature signature = (JvmMethodSignature) ExtensionHelper.getExtension(function, JvmProtoBuf.methodSignature);
        // Bit 1 of the signature marks an explicit name; without it the name is "<init>".
        String name = (signature == null || !((signature.bits & 1) == 1)) ? "<init>" : nameResolver.getString(signature.name);
        // Bit 2 marks an explicit descriptor; without it the descriptor is built from the value
        // parameters.
        if (signature == null || !((signature.bits & 2) == 2)) {
            Iterable valueParameters = function.valueParameters;
            ArrayList descriptors = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(valueParameters, 10));
            for (ValueParameter valueParameter : (Iterable<ValueParameter>) valueParameters) {
                String desc = typeDescriptor(FlowCollector.typeOf(valueParameter, typeTable), nameResolver);
                // One parameter whose type has no class name makes the whole signature null.
                if (desc == null) {
                    return null;
                }
                descriptors.add(desc);
            }
            // Joins parameter descriptors with no separator between "(" and ")V"; for parameters
            // "LA;" and "LB;" this gives "(LA;LB;)V".
            descriptor = CollectionsHelper.joinToString(descriptors, "", "(", ")V", null, 56);
        } else {
            descriptor = nameResolver.getString(signature.desc);
        }
        return new MemberSignature(name, descriptor);
    }

    public static PropertySignature propertySignature(ProtoProperty proto, NameResolver nameResolver, TypeTable typeTable, boolean onlyVolatile) {
        JvmPropertySignature signature = (JvmPropertySignature) ExtensionHelper.getExtension(proto, JvmProtoBuf.propertySignature);
        // The field part counts only when bit 1 of the property signature is set.
        JvmFieldSignature field = (JvmFieldSignature) (signature != null ? ((signature.bits & 1) == 1) ? signature.field : null : null);
        // Returns null when there is no signature at all, or when onlyVolatile is true and no
        // field part exists.
        if (signature == null || onlyVolatile && field == null) {
            return null;
        }
        // Name and descriptor each come from the field part if its bit 1 or bit 2 is set, and
        // otherwise from the property itself.
        int name = (field == null || !((field.bits & 1) == 1)) ? proto.name : field.name;
        String typeDescriptor = (field == null || !((field.bits & 2) == 2)) ? typeDescriptor(FlowCollector.returnTypeOf(proto, typeTable), nameResolver) : nameResolver.getString(field.desc);
        if (typeDescriptor == null) {
            return null;
        }
        return new PropertySignature(nameResolver.getString(name), typeDescriptor);
    }

    public static MemberSignature constructorSignature(ProtoConstructor proto, NameResolver nameResolver, TypeTable typeTable) {
        String constructorSignature;
        JvmMethodSignature signature = (JvmMethodSignature) ExtensionHelper.getExtension(proto, JvmProtoBuf.constructorSignature);
        // The name stays a string-table index until the end, taken from the signature when its bit
        // 1 is set and otherwise from the proto.
        int name = (signature == null || !((signature.bits & 1) == 1)) ? proto.name : signature.name;
        if (signature == null || !((signature.bits & 2) == 2)) {
            List ownerTypes = ListsHelper.listOf(FlowCollector.ownerTypeOf(proto, typeTable));
            Iterable valueParameters = proto.valueParameters;
            ArrayList parameterTypes = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(valueParameters, 10));
            for (ValueParameter valueParameter : (Iterable<ValueParameter>) valueParameters) {
                parameterTypes.add(FlowCollector.typeOf(valueParameter, typeTable));
            }
            // Parameters are the owner type first, then each value parameter type in order.
            ArrayList allParameters = CollectionsHelper.plus(ownerTypes, parameterTypes);
            ArrayList descriptors = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(allParameters, 10));
            for (ProtoType type : (ArrayList<ProtoType>) allParameters) {
                String typeDescriptor = typeDescriptor(type, nameResolver);
                if (typeDescriptor == null) {
                    return null;
                }
                descriptors.add(typeDescriptor);
            }
            String returnDescriptor = typeDescriptor(FlowCollector.resultTypeOf(proto, typeTable), nameResolver);
            if (returnDescriptor == null) {
                return null;
            }
            // Example: owner "LA;", one parameter "LB;" and result "LC;" give "(LA;LB;)LC;".
            constructorSignature = CollectionsHelper.joinToString(descriptors, "", "(", ")", null, 56).concat(returnDescriptor);
        } else {
            constructorSignature = nameResolver.getString(signature.desc);
        }
        return new MemberSignature(nameResolver.getString(name), constructorSignature);
    }

    public static final boolean hasFlag(ProtoProperty proto) {
        // Reads the flags extension as a number and tests the IS_MOVED_FROM_INTERFACE_COMPANION
        // flag in it.
        Object extension = proto.getExtension(JvmProtoBuf.flags);
        int value = ((Number) extension).intValue();
        return Flags.IS_MOVED_FROM_INTERFACE_COMPANION.isSet(value);
    }

    public static String typeDescriptor(ProtoType type, NameResolver nameResolver) {
        // Only types that carry a class name get a descriptor; any other type yields null, which
        // every caller here passes on as a null signature.
        if (type.hasClassName()) {
            return DescriptorUtils.toDescriptor(nameResolver.getClassName(type.className));
        }
        return null;
    }

    public static final Pair readPackageData(String[] data, String[] strings) {
        try {
            // The decoded bytes hold a length-delimited string table followed by the package
            // message, so the resolver must be read first from the same stream.
            byte[] bytes = MetadataDecoder.decode(data);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            JvmNameResolver nameResolver = createNameResolver(input, strings);
            Parser parser = ProtoPackage.PARSER;
            ProtoInputStream protoInput = new ProtoInputStream(input);
            AbstractGenerator generator = (AbstractGenerator) parser.parsePartialFrom(protoInput, extensionRegistry);
            try {
                // Checks that the parse ended cleanly; on failure the exception's a is set to the
                // parsed message before it is rethrown.
                protoInput.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                e.a = generator;
                throw e;
            }
            // A message missing required fields is rejected with the uninitialized-message text.
            if (!generator.isInitialized()) {
                String message = new UninitializedMessageException().getMessage();
                InvalidProtocolBufferException e = new InvalidProtocolBufferException(message);
                e.a = generator;
                throw e;
            }
            ProtoPackage proto = (ProtoPackage) generator;
            return new Pair(nameResolver, proto);
        } catch (Throwable undeclared) {
            // Checked exceptions from parsing leave this method unchecked, through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Same steps as readPackageData, but parses with ProtoConstructor.PARSER and returns that
     * message.
     */
    public static final Pair readClassData(String[] data, String[] strings) {
        try {
            byte[] bytes = MetadataDecoder.decode(data);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            JvmNameResolver nameResolver = createNameResolver(input, strings);
            Parser parser = ProtoConstructor.PARSER;
            ProtoInputStream protoInput = new ProtoInputStream(input);
            AbstractGenerator generator = (AbstractGenerator) parser.parsePartialFrom(protoInput, extensionRegistry);
            try {
                protoInput.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                e.a = generator;
                throw e;
            }
            if (!generator.isInitialized()) {
                String message = new UninitializedMessageException().getMessage();
                InvalidProtocolBufferException e = new InvalidProtocolBufferException(message);
                e.a = generator;
                throw e;
            }
            ProtoConstructor proto = (ProtoConstructor) generator;
            return new Pair(nameResolver, proto);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public static JvmNameResolver createNameResolver(ByteArrayInputStream input, String[] strings) {
        // Reads one length-prefixed message and leaves the stream just past it; a null result
        // throws NullPointerException.
        StringTableTypes types = (StringTableTypes) StringTableTypes.PARSER.parseDelimitedFrom(input, MetadataLoader.extensionRegistry);
        return new JvmNameResolver(Objects.requireNonNull(types), strings);
    }

    /**
     * Same steps as readPackageData, with ProtoTypeAlias.PARSER.
     */
    public static final Pair readTypeAliasData(String[] data, String[] strings) {
        try {
            byte[] bytes = MetadataDecoder.decode(data);
            ByteArrayInputStream input = new ByteArrayInputStream(bytes);
            JvmNameResolver nameResolver = createNameResolver(input, strings);
            Parser parser = ProtoTypeAlias.PARSER;
            ProtoInputStream protoInput = new ProtoInputStream(input);
            AbstractGenerator generator = (AbstractGenerator) parser.parsePartialFrom(protoInput, extensionRegistry);
            try {
                protoInput.checkLastTagWas(0);
            } catch (InvalidProtocolBufferException e) {
                e.a = generator;
                throw e;
            }
            if (!generator.isInitialized()) {
                String message = new UninitializedMessageException().getMessage();
                InvalidProtocolBufferException e = new InvalidProtocolBufferException(message);
                e.a = generator;
                throw e;
            }
            ProtoTypeAlias proto = (ProtoTypeAlias) generator;
            return new Pair(nameResolver, proto);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The RuntimeException return type lets callers write throw sneakyThrow(t); the method
        // itself never returns normally.
        throw (T) thrown;
    }
}
