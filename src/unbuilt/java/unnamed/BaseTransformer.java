/*
 * Abstract base that implements Transformer and declares no members of its own.
 */
package unnamed;

public abstract class BaseTransformer implements Transformer {
}
