/*
 * Builds the table that switch statements over ItemType use, from ordinal to case number.
 */
package unnamed;

public abstract class SwitchMapHolder {
    public static final int[] $SwitchMap$unnamed$ItemType;

    static {
        // Sized from ItemType.values(), so every ordinal has a slot. Example: ordinal 7 maps to
        // case 1 and ordinal 9 to case 10.
        int[] itemTypeMap = new int[ItemType.values().length];
        itemTypeMap[7] = 1;
        itemTypeMap[5] = 2;
        itemTypeMap[0] = 3;
        itemTypeMap[8] = 4;
        itemTypeMap[3] = 5;
        itemTypeMap[1] = 6;
        itemTypeMap[2] = 7;
        itemTypeMap[4] = 8;
        itemTypeMap[6] = 9;
        itemTypeMap[9] = 10;
        int[] displayModeMap = new int[DisplayMode.values().length];
        displayModeMap[1] = 1;
        displayModeMap[0] = 2;
        $SwitchMap$unnamed$ItemType = itemTypeMap;
    }
}
