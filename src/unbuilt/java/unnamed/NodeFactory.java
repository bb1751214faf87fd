/*
 * A single-method factory that builds an he6 from a vsc, so it can be given as a lambda.
 */
package unnamed;

public interface NodeFactory {
    he6 create(vsc source);
}
