/*
 * Exposes a metric's enabled flag, its config and ratio, and a resolve step that takes a
 * continuation.
 */
package unnamed;

public interface MetricSource {
    Boolean isEnabled();

    Object resolve(Continuation2 continuation);

    MetricConfig getConfig();

    Double getRatio();
}
