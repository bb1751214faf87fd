/*
 * Builds a lookup table from TriState ordinals to switch case labels, so a switch can find a
 * constant's case number by its ordinal.
 */
package unnamed;

public abstract class SwitchMapHolder2 {
    public static final int[] $SwitchMap$unnamed$TriState;

    // Maps constant ordinals to switch case labels.
    static {
        // Ordinals 0, 1 and 2 map to labels 1, 2 and 3; any slot left unset stays 0.
        int[] map = new int[TriState.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$TriState = map;
    }
}
