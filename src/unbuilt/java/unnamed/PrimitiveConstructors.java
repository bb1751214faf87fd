/*
 * Single factory linking KeyType to PrimitiveType through PrimitiveFunctions.defaultFactory.
 */
package unnamed;

public abstract class PrimitiveConstructors {
    public static final PrimitiveFactory CONSTRUCTOR = new PrimitiveFactory(KeyType.class, PrimitiveType.class, PrimitiveFunctions.defaultFactory);
}
