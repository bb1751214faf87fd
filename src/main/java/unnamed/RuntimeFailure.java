/*
 * Declares a final unchecked exception type with no added members.
 */
package unnamed;

public final class RuntimeFailure extends RuntimeException {
}
