/*
 * Protobuf-lite style settings message with a presence bitfield and seven scalar fields. A static
 * block creates the single default instance and registers it by class. dispatchMethod returns, by
 * request number, an initialization marker, schema info, a new instance, a builder or the default
 * instance.
 */
package unnamed;

public final class ProtoSettings extends ProtoMessage {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField;
    private int mode;
    private int retryCount;
    private boolean debug;
    private boolean enabled;
    private int timeoutSeconds;
    private int versionCode;
    private boolean verbose;

    static {
        ProtoSettings settings = new ProtoSettings();
        DEFAULT_INSTANCE = settings;
        // Registration lets the runtime find the default instance from the class alone.
        ProtoMessage.registerDefaultInstance(ProtoSettings.class, settings);
    }

    public ProtoSettings() {
    }

    @Override
    public final Object dispatchMethod(int method, ProtoMessage protoMessage) {
        // The request is shifted to zero-based first. Request 1 becomes 0 and returns byte 1;
        // request 6 becomes 5 and returns DEFAULT_INSTANCE. Request 2 becomes 1, matches no branch
        // and throws NullPointerException.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoBuilder(DEFAULT_INSTANCE);
                }
                return new ProtoSettings();
            }
            // Schema objects handed to RawMessageInfo, including a shared state value and the enum
            // verifier for settings.
            Object[] objects = {"", "", "", EmptyState.value, "", "", "", EnumVerifiers.settingsVerifier, "", ""};

            return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
        }
        return (byte) 1;
    }
}
