/*
 * A message with two optional submessages, config settings and extra settings, whose presence is
 * tracked in a bit field. A shared default instance is created and registered with ClientConfig
 * when the class loads. parseFrom passes that instance to the base parser as the prototype for the
 * bytes.
 */
package unnamed;

import com.google.android.gms.internal.pal.zzadi;

public final class ConfigMessage2 extends ClientConfig {
    private static final ConfigMessage2 DEFAULT_INSTANCE;
    private int bitField;
    private ConfigSettings config;
    private ExtraSettings extra;

    static {
        ConfigMessage2 defaultInstance = new ConfigMessage2();
        DEFAULT_INSTANCE = defaultInstance;
        ClientConfig.registerDefaultInstance(ConfigMessage2.class, defaultInstance);
    }

    public static ConfigMessage2 parseFrom(byte[] data, ParseRegistry registry) throws zzadi {
        return (ConfigMessage2) ClientConfig.parseMessage(DEFAULT_INSTANCE, data, registry);
    }

    public final ConfigSettings getConfig() {
        ConfigSettings settings = this.config;
        // A missing config reads as the shared default instance rather than null, so only
        // hasConfig tells absence apart from an empty config.
        return settings == null ? ConfigSettings.getDefaultInstance() : settings;
    }

    public final ExtraSettings getExtra() {
        ExtraSettings settings = this.extra;
        return settings == null ? ExtraSettings.getDefaultInstance() : settings;
    }

    public final boolean hasConfig() {
        // Bit 0 marks config presence and bit 1 marks extra presence.
        return (this.bitField & 1) != 0;
    }

    public final boolean hasExtra() {
        return (this.bitField & 2) != 0;
    }

    @Override
    public final Object dispatch(int i) {
        // The base class passes a 1-based code. After subtracting one, 0 returns the initialized
        // flag 1, 2 the message info, 3 a fresh instance, 4 a builder and 5 the default instance;
        // any other code returns null.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 == 2) {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            }
            if (i2 != 3) {
                if (i2 == 4) {
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                if (i2 != 5) {
                    return null;
                }
                return DEFAULT_INSTANCE;
            }
            return new ConfigMessage2();
        }
        return (byte) 1;
    }
}
