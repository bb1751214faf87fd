/*
 * Immutable shadow description: a packed color, a packed offset and a blur radius. It has value
 * equality, a hash over all three fields, and a string form. DEFAULT has zero blur, zero offset
 * and the color built from 4278190080L.
 */
package unnamed;

public final class Shadow {
    public static final Shadow DEFAULT = new Shadow(0.0f, SessionCallbackBase.color(4278190080L), 0L);
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow(float blurRadius, long color, long offset) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof Shadow) {
                Shadow shadow = (Shadow) obj;
                // Color and offset are compared on their packed longs through helpers, and blur
                // with float ==, so a NaN blur never equals itself.
                return ColorUtils.equalsColor(this.color, shadow.color) && OffsetUtils.equals(this.offset, shadow.offset) && this.blurRadius == shadow.blurRadius;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int i = ColorUtils.hashSeed;
        // The hash is combineHash of the color hash times 31, with 31 and the offset, and then the
        // blur radius's Float.hashCode is added.
        int hash = StringFormatter.combineHash(Long.hashCode(this.color) * 31, 31, this.offset);
        return Float.hashCode(this.blurRadius) + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Shadow(color=");
        ColorFormatter.appendColor(this.color, ", offset=", sb);
        return StringFormatter.appendFloat(sb.append((Object) OffsetUtils.toString(this.offset)).append(", blurRadius="), this.blurRadius, ')');
    }
}
