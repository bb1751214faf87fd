/*
 * Message type with one shared default instance, which the static block registers with
 * ClientConfig; newBuilder casts that instance's createBuilder result, and dynamicMethod answers
 * numbered requests.
 */
package unnamed;

public final class DefaultMessage extends ClientConfig {
    private static final DefaultMessage DEFAULT_INSTANCE = new DefaultMessage();
    private int bitField;

    static {
        ClientConfig.registerDefaultInstance(DefaultMessage.class, DEFAULT_INSTANCE);
    }
    public static DefaultMessageBuilder newBuilder() {
        return (DefaultMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    @Override
    public final Object dynamicMethod(int i) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {""};
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new DefaultMessage();
            case 4:
                return new DefaultMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public static DefaultMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Overwrites the whole bit field with 16; earlier bits are not kept.
     */
    public static void setFlags(DefaultMessage defaultMessage) {
        defaultMessage.bitField = 16;
    }

    public final int getFlags() {
        return this.bitField;
    }
}
