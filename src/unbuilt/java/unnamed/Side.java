/*
 * Lists four sides in ordinal order: bottom, top, start and end.
 */
package unnamed;

public enum Side {
    BOTTOM,
    TOP,
    START,
    END;

    public static final SideCompanion companion = new SideCompanion();

    private Side() {
    }
}
