/*
 * Builds ArgumentMessage protobuf messages from three optional fields: variance, a nested type
 * message and a reference id. presenceBits marks which fields are set, with bit 1 for variance,
 * bit 2 for the type and bit 4 for the id. buildPartial copies the fields and these bits into a
 * new message, and build also requires that message to be initialized. Merging copies each present
 * field, merges nested type messages and appends unknown fields. Parsing from input keeps whatever
 * was read, even when parsing fails.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException;

public final class ProtoBuilder extends BaseProtoBuilder implements ProtoMessageSource {
    public int presenceBits;
    public VarianceKind variance;
    public TypeMessage typeMessage;
    public int referenceId;

    /**
     * A new builder starts with INV variance and the default type instance, so its object fields
     * are not null.
     */
    public static ProtoBuilder create() {
        ProtoBuilder protoBuilder = new ProtoBuilder();
        protoBuilder.variance = VarianceKind.INV;
        protoBuilder.typeMessage = TypeMessage.DEFAULT_INSTANCE;
        return protoBuilder;
    }

    @Override
    public final ArgumentMessage build() {
        ArgumentMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        // Thrown when the partial message reports that it is not initialized; buildPartial skips
        // this check.
        throw new UninitializedMessageException();
    }

    @Override
    public final BaseProtoBuilder mergeFrom(ProtoInput input, ProtoExtensions extensions) {
        ArgumentMessage parsed;
        try {
            ArgumentMessage.PARSER.getClass();
            parsed = new ArgumentMessage(input, extensions);
        } catch (Throwable e) {
            // Keep whatever was read before the parse failed
            if (e instanceof InvalidProtocolBufferException) {
                ArgumentMessage partial = (ArgumentMessage) ((InvalidProtocolBufferException) e).a;
                if (partial != null) {
                    mergeFrom(partial);
                }
            }
            // sneakyRethrow throws the original throwable itself and never returns, so the throw
            // keyword here only ends this path.
            throw sneakyRethrow(e);
        }
        mergeFrom(parsed);
        return this;
    }

    @Override
    public final Object clone() {
        ProtoBuilder protoBuilder = create();
        // The clone goes through a partial build, so it gets the same fields and presence bits
        // without the initialization check.
        protoBuilder.mergeFrom(buildPartial());
        return protoBuilder;
    }

    @Override
    public final BaseProtoBuilder mergeFrom(BaseProtoMessage message) {
        mergeFrom((ArgumentMessage) message);
        return this;
    }

    public final ArgumentMessage buildPartial() {
        ArgumentMessage message = new ArgumentMessage(this);
        int fromBits = this.presenceBits;
        // Bit 1 is set here and bits 2 and 4 are added below. For example, presenceBits 5 gives
        // toBits 1 here, then 5 once bit 4 is added.
        int toBits = (fromBits & 1) == 1 ? 1 : 0;
        // Field values are copied whether or not their bit is set; only presenceBits says which of
        // them count.
        message.variance = this.variance;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        message.typeMessage = this.typeMessage;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        message.referenceId = this.referenceId;
        message.presenceBits = toBits;
        return message;
    }

    public final void mergeFrom(ArgumentMessage message) {
        // Merging the default instance changes nothing, not even the unknown fields.
        if (message == ArgumentMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((message.presenceBits & 1) == 1) {
            VarianceKind otherVariance = message.variance;
            // For a null variance, getClass throws NullPointerException before any builder state
            // changes.
            otherVariance.getClass();
            this.presenceBits |= 1;
            this.variance = otherVariance;
        }
        if ((message.presenceBits & 2) == 2) {
            TypeMessage otherType = message.typeMessage;
            // The incoming type replaces ours when ours is unset or is the default instance;
            // otherwise the two are combined through a type builder.
            if ((this.presenceBits & 2) != 2 || this.typeMessage == TypeMessage.DEFAULT_INSTANCE) {
                this.typeMessage = otherType;
            } else {
                TypeMessageBuilder typeBuilder = TypeMessage.newBuilder(this.typeMessage);
                typeBuilder.mergeFrom(otherType);
                this.typeMessage = typeBuilder.buildPartial();
            }
            this.presenceBits |= 2;
        }
        if ((message.presenceBits & 4) == 4) {
            int i = message.referenceId;
            this.presenceBits |= 4;
            this.referenceId = i;
        }
        // Unknown fields are concatenated, with ours first and the message's after.
        this.unknownFields = this.unknownFields.concat(message.unknownFields);
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the throwable leaves with its real type and is not
        // wrapped.
        throw (T) thrown;
    }
}
