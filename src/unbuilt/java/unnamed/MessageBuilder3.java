/*
 * Concrete builder that forwards its default message instance to MessageBuilder2.
 */
package unnamed;

public final class MessageBuilder3 extends MessageBuilder2 {
    public MessageBuilder3(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
