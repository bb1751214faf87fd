/*
 * An immutable path command that holds one point, with value-based equality, hashing and a
 * readable toString.
 */
package unnamed;

public final class ReflectiveQuadTo extends te7 {
    public final float quadX;

    public final float quadY;

    public ReflectiveQuadTo(float quadX, float quadY) {

        super(0b1);

        this.quadX = quadX;
        this.quadY = quadY;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReflectiveQuadTo)) return false;

        ReflectiveQuadTo that = (ReflectiveQuadTo) o;
        // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0 from -0.0, which
        // keeps equals consistent with hashCode.
        if (Float.compare(quadX, that.quadX) != 0) return false;

        return Float.compare(quadY, that.quadY) == 0;
    }

    @Override
    public final int hashCode() {
        // The usual 31-multiplier combination of the two float hashes.
        int x = Float.hashCode(quadX) * 31;
        int y = Float.hashCode(quadY);
        return x + y;
    }

    @Override
    public final String toString() {
        return StringFormatter.n(new StringBuilder("ReflectiveQuadTo(x=").append(quadX).append(", y="), quadY, ')');
    }
}
