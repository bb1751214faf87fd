/*
 * Declares a long ad flag created with 60000 under the key gads:rendering:timeout_ms.
 */
package unnamed;

public abstract class RenderingConfig {
    public static final AdFlag RENDERING_TIMEOUT_MS = AdFlag.ofLong(60000, "gads:rendering:timeout_ms");
}
