/*
 * Holds a state predicate and a swipe direction as a value: equality and hashing use both fields,
 * and toJsonValue nests the direction under its own key. Instances are built once through the
 * constructor, and both fields are final.
 */
package unnamed;

import com.urbanairship.json.JsonValue;

/**
 * Serialises to {"when_state_matches": predicate, "directions": {"type": direction}}.
 */
public final class DisableSwipeSelector
implements JsonConvertible {
    public final StatePredicate predicate;
    public final SwipeDirection direction;

    public DisableSwipeSelector(StatePredicate statePredicate, SwipeDirection swipeDirection) {
        this.predicate = statePredicate;
        this.direction = swipeDirection;
    }

    @Override
    public final boolean equals(Object object) {
        // Same instance returns true at once. Any other object must be a DisableSwipeSelector with
        // matching fields.
        if (this != object) {
            if (object instanceof DisableSwipeSelector) {
                DisableSwipeSelector disableSwipeSelector = (DisableSwipeSelector)object;
                // The predicate is compared null-safely. Direction is compared by identity, which
                // suits an enum-like value.
                if (Checks.areEqual(this.predicate, disableSwipeSelector.predicate) && this.direction == disableSwipeSelector.direction) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        StatePredicate statePredicate = this.predicate;
        // A null predicate hashes as 0. direction must be non-null or hashCode throws.
        int n2 = statePredicate == null ? 0 : statePredicate.hashCode();
        // Worked example: a predicate hash of 5 and a direction hash of 7 give 5 * 31 + 7 = 162.
        n2 *= 31;
        return this.direction.hashCode() + n2;
    }

    @Override
    public final JsonValue toJsonValue() {
        KeyValue[] pairs = new KeyValue[2];
        pairs[0] = new KeyValue("when_state_matches", this.predicate);
        // The inner map has the single key type.
        JsonObjectMap directions = JsonMaps.mapOf(new KeyValue("type", this.direction));
        pairs[1] = new KeyValue("directions", directions);
        JsonObjectMap map = JsonMaps.mapOf(pairs);
        return JsonValue.Companion.j(map);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder("DisableSwipeSelector(predicate=");
        Object value = this.predicate;
        // StringBuilder.append(Object) writes a null predicate as the text null, so toString does
        // not throw on it.
        stringBuilder.append(value);
        stringBuilder.append(", direction=");
        value = this.direction;
        stringBuilder.append(value);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
