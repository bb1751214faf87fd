/*
 * Fills an EventMessage's message, event and flags fields. Each setter calls copyOnWrite() before
 * writing to the inherited instance.
 */
package unnamed;

public final class MessageBuilder extends AbstractMessageBuilder {

    public void setMessageField(MessageFieldBuilder messageFieldBuilder) {
        copyOnWrite();
        // The cast assumes this builder was created with an EventMessage default instance; any
        // other type fails here.
        EventMessage.setMessage((EventMessage) instance, (MessageField) messageFieldBuilder.build());
    }

    public void setEventField(EventFieldBuilder eventFieldBuilder) {
        copyOnWrite();
        EventMessage.setEvent((EventMessage) instance, (EventField) eventFieldBuilder.build());
    }

    public void setFlags(int flags) {
        copyOnWrite();
        EventMessage.setFlags((EventMessage) instance, flags);
    }

    public MessageBuilder(BaseMessage defaultInstance) {
        super(defaultInstance);
    }
}
