/*
 * Represents the interrupted state as a SerializableState: any InterruptedState equals any other
 * and all share one constant hash, and each one serializes to a JSON object whose "type" field is
 * "interrupted".
 */
package unnamed;

import com.urbanairship.json.JsonValue;

public final class InterruptedState extends SerializableState {
    public static final InterruptedState INSTANCE = new InterruptedState(3);

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof InterruptedState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1217856915;
    }

    @Override
    public final JsonValue toJsonValue() {
        return JsonValue.Companion.j(MapUtils.mapOf(new LayoutPair("type", "interrupted")));
    }

    @Override
    public final String toString() {
        return "Interrupted";
    }

    /**
     * The int goes straight to SerializableState; INSTANCE passes 3.
     */
    public InterruptedState(int i) {
        super(i);
    }
}
