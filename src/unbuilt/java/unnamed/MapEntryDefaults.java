package unnamed;

/**
 * Helper class for map entry defaults.
 *
 */
public abstract class MapEntryDefaults {
  /** Default entry with a string key and a message value. */
  public static final MapEntrySpec DEFAULT_ENTRY =
      new MapEntrySpec(WireValueType.STRING, WireValueType.MESSAGE, DefaultMessage.instance());
}
