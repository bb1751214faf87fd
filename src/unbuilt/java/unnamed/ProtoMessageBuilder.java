/*
 * Builder for a ProtoMessageBase, passing the message through to ProtoBuilderBase.
 */
package unnamed;

public final class ProtoMessageBuilder extends ProtoBuilderBase {
    public ProtoMessageBuilder(ProtoMessageBase message) {
        super(message);
    }
}
