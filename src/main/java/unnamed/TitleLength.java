/*
 * Names four title lengths; ordinals run FULL 0, LONG 1, MEDIUM 2, SHORT 3.
 */
package unnamed;

public enum TitleLength {
    FULL,
    LONG,
    MEDIUM,
    SHORT
}
