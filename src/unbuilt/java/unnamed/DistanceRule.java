/*
 * Placement rule that always points AFTER and carries a given distance. Equality and hashing use
 * distance and direction; distanceValue holds the same number and is left out of both.
 */
package unnamed;

public final class DistanceRule implements PlacementRule {
    public final RuleDirection direction;
    public final int distance;
    public final int distanceValue;

    public DistanceRule(int distance) {
        this.distance = distance;
        this.direction = RuleDirection.AFTER;
        this.distanceValue = distance;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof DistanceRule) {
                DistanceRule distanceRule = (DistanceRule) obj;
                if (this.distance == distanceRule.distance && this.direction == distanceRule.direction) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash is the direction's hash plus 31 times the distance, so distance 2 gives
        // direction.hashCode() + 62, which agrees with equals.
        return this.direction.hashCode() + (Integer.hashCode(this.distance) * 31);
    }

    @Override
    public final String toString() {
        return "DistanceRule(distance=" + this.distance + ", direction=" + this.direction + ")";
    }
}
