/*
 * Value object that pairs a shadow color with an elevation and bases equality and hashing on both.
 */
package unnamed;

public final class ElevationShadow {
    public final ShadowColor color;
    public final float elevation;

    public ElevationShadow(ShadowColor shadowColor, float elevation) {
        this.color = shadowColor;
        this.elevation = elevation;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ElevationShadow) {
                ElevationShadow shadow = (ElevationShadow) obj;
                // Colors are compared by reference, not with equals.
                if (this.color != shadow.color) {
                    return false;
                }
                // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
                // unlike ==.
                return Float.compare(this.elevation, shadow.elevation) == 0;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        ShadowColor shadowColor = this.color;
        // Calls color.hashCode directly, so a null color throws here.
        return Float.hashCode(this.elevation) + (shadowColor.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "ElevationShadow(color=" + this.color + ", elevation=" + this.elevation + ")";
    }
}
