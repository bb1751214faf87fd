/*
 * Shared metadata for map entries whose keys and values are both strings.
 */
package unnamed;

public abstract class DefaultStringFields {
  public static final MapEntryMetadata DEFAULT_STRING =
      new MapEntryMetadata(WireType.STRING, WireType.STRING, "");
}
