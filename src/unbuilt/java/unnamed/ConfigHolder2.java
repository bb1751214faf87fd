/*
 * Builds one shared ConfigValues when the class loads. primaryBlock fills a fresh ConfigBuilder
 * over an empty ValueMap, and a snapshot of that builder becomes config.
 */
package unnamed;

public abstract class ConfigHolder2 {
    public static final ConfigValues config;

    static {
        ConfigFactory factory = ConfigDefaults.factory;
        ConfigLambdas primaryBlock = ConfigLambdas.primaryBlock;
        // Throws NullPointerException at class load if the default factory is null.
        factory.getClass();
        ConfigBuilder builder = new ConfigBuilder(new ValueMap());
        primaryBlock.invoke(builder);
        config = new ConfigValues(MapSnapshots.snapshot(builder));
        ConfigLambdas secondaryBlock = ConfigLambdas.secondaryBlock;
        ConfigBuilder secondBuilder = new ConfigBuilder(new ValueMap());
        secondaryBlock.invoke(secondBuilder);
        MapSnapshots.snapshot(secondBuilder);
    }
}
