/*
 * Three condition kinds, each returning its fixed index 0, 1 or 2 as its code.
 */
package unnamed;

public enum ConditionType implements CodedValue {
    CONCLUSION_CONDITION(0),
    RETURNS_CONDITION(1),
    HOLDSIN_CONDITION(2);

    public final int index;

    private ConditionType(int index) {
        this.index = index;
    }

    @Override
    public int getCode() {
        return this.index;
    }
}
