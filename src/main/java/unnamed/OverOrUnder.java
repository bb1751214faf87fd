/*
 * Two-valued enum with the constants OVER and UNDER and no further state.
 */
package unnamed;

public enum OverOrUnder {
    OVER,
    UNDER,
}
