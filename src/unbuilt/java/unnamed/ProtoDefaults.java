/*
 * Holds one shared entry descriptor that pairs a string key kind and a message value kind with the
 * default entry message.
 */
package unnamed;

public abstract class ProtoDefaults {

    public static final EntryMetadata messageInfo;

    static {
        messageInfo = new EntryMetadata(FieldKind.STRING, FieldKind.MESSAGE, EntryMessage.defaultInstance());
    }

}
