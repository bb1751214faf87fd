/*
 * Immutable pair of a rollout id and a variant id, with equality and hashing based on both values
 * and a readable string form.
 */
package unnamed;

public final class RolloutVariant extends VariantBase {
    public final String rolloutId;
    public final String variantId;

    public RolloutVariant(String rolloutId, String variantId) {
        this.rolloutId = rolloutId;
        this.variantId = variantId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof VariantBase) {
            RolloutVariant rolloutVariant = (RolloutVariant) obj;
            return this.rolloutId.equals(rolloutVariant.rolloutId) && this.variantId.equals(rolloutVariant.variantId);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both ids are combined with the multiplier 1000003. Both ids must be non-null, because
        // equals and hashCode call methods on them directly.
        return ((this.rolloutId.hashCode() ^ 1000003) * 1000003) ^ this.variantId.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("RolloutVariant{rolloutId=");
        sb.append(this.rolloutId);
        sb.append(", variantId=");
        return StringHelpers.appendAndClose(sb, this.variantId, "}");
    }
}
