package unnamed;

/**
 * Marker interface.
 */
public interface ContentMarker extends Marker {
}
