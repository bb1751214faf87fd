/*
 * Three filter modes, ALL, ONLY_NON_SYNTHESIZED and NONE, with no behavior attached.
 */
package unnamed;

public enum SynthesizedFilter {
    ALL,
    ONLY_NON_SYNTHESIZED,
    NONE;
}
