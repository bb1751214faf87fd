/*
 * Holds two int slots filled by update, which records the raw pair, sets updated, and routes first
 * to valueA and second to valueB, or crosswise when swapped is true.
 */
package unnamed;

public final class DualSlotValue {

    public int valueB;
    public int cachedA;
    public int lastFirst;
    public int lastSecond;
    public int valueA;
    public boolean updated;
    public int cachedB;
    public boolean swapped;

    public final void update(int first, int second) {
        this.lastFirst = first;
        this.lastSecond = second;
        this.updated = true;
        if (this.swapped) {
            // Integer.MIN_VALUE means no value for that slot: with swapped set, update(5,
            // Integer.MIN_VALUE) keeps valueA and sets valueB to 5.
            if (second != Integer.MIN_VALUE) {
                this.valueA = second;
            }
            if (first != Integer.MIN_VALUE) {
                this.valueB = first;
            }
        } else {
            if (first != Integer.MIN_VALUE) {
                this.valueA = first;
            }
            if (second != Integer.MIN_VALUE) {
                this.valueB = second;
            }
        }
    }
}
