/*
 * Message type with a presence bit field, a timeout defaulting to -1 and an interval defaulting to
 * 1000; its static default instance is registered with ClientConfig when the class loads.
 */
package unnamed;

public final class ProtoConfig extends ClientConfig {
    private static final ProtoConfig DEFAULT_INSTANCE;
    private int bitField0_;
    private long timeoutMs_ = -1;
    private int intervalMs_ = 1000;

    static {
        ProtoConfig protoConfig = new ProtoConfig();
        DEFAULT_INSTANCE = protoConfig;
        ClientConfig.registerDefaultInstance(ProtoConfig.class, protoConfig);
    }

    @Override
    public final Object dynamicMethod(int method) {
        // Dispatches on method minus one: method 1 gives byte 1, 3 gives message info built on the
        // default instance, 4 a new instance, 5 a builder, 6 the shared default, and any other
        // value gives null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                Object[] objects = {"", "", "", ValueVerifier.INSTANCE};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoConfig();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
