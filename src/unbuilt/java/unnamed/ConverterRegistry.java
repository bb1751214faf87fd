/*
 * Builds, once at class load, one shared encoder configuration that maps three classes to their
 * encoder singletons and uses the session default as the fallback value encoder.
 */
package unnamed;

import java.util.HashMap;

public abstract class ConverterRegistry
{
    public static final EncoderConfig registry;
    
    static {
        final HashMap encoders = new HashMap<>();
        final HashMap valueEncoders = new HashMap<>();
        final ValueEncoder fallback = SessionCallbackBase.defaultEncoder;
        encoders.put(ConverterRegistry.class, RegistryEncoder.INSTANCE);
        // The value-encoder map only ever has these classes removed, so it stays empty and no
        // class appears in both maps.
        valueEncoders.remove(ConverterRegistry.class);
        encoders.put(BatchMessage.class, BatchMessageEncoder.INSTANCE);
        valueEncoders.remove(BatchMessage.class);
        encoders.put(EntryMessage.class, EntryMessageEncoder.INSTANCE);
        valueEncoders.remove(EntryMessage.class);
        // Both maps are copied into new HashMaps before being handed to the configuration.
        registry = new EncoderConfig(20, new HashMap(encoders), new HashMap(valueEncoders), fallback);
    }
}
