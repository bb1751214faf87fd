/*
 * Pairs two operations with an argument inside a TypedHolder pipeline, and also keeps the argument
 * for direct access.
 */
package unnamed;

public final class PairHolder {
    public final Object argument;
    public final TypedHolder pipeline;
    public PairHolder(Operation first, Operation second, Object argument) {
        this.pipeline = new TypedHolder(15, first, second, argument);
        this.argument = argument;
    }
}
