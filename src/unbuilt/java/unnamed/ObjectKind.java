/*
 * Defines three distinct stateless KindBase instances, told apart only by identity.
 */
package unnamed;

public final class ObjectKind extends KindBase {
    public static final ObjectKind PRIMARY = new ObjectKind();
    public static final ObjectKind SECONDARY = new ObjectKind();
    public static final ObjectKind TERTIARY = new ObjectKind();
}
