/*
 * Hands a ConfigSource to ConfigBase and adds no behavior of its own.
 */
package unnamed;

public final class ConfigSourceWrapper extends ConfigBase
{
    public ConfigSourceWrapper(final ConfigSource source) {
        super(source);
    }
}
