/*
 * Marker interface that adds no members to Adapter and only tags implementing types.
 */
package unnamed;

public interface AdapterMarker extends Adapter {}
