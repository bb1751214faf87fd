/*
 * Immutable key pairing an int with a boolean; two keys are equal exactly when both fields match.
 */
package unnamed;

public final class IndexFlagKey {
    public final int index;
    public final boolean flag;

    public IndexFlagKey(int index, boolean flag) {
        this.index = index;
        this.flag = flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        IndexFlagKey that = (IndexFlagKey) o;

        return index == that.index && flag == that.flag;
    }

    @Override
    public int hashCode() {
        // Example: index 3 with flag true hashes to 94, and with flag false to 93.
        return 31 * index + (flag ? 1 : 0);
    }
}
